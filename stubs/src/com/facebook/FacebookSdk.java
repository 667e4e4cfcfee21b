/*
 * Stand-in for the Facebook SDK's entry point (Facebook's services are not rebuilt here): it only
 * remembers the application context that the SDK was initialized with.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	private static Context applicationContext;

	public static void sdkInitialize(Context context) {
		applicationContext = context;
	}

	public static boolean isInitialized() {
		return applicationContext != null;
	}
}

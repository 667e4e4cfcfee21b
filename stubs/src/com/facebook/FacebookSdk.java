/*
 * Stand-in for the Facebook SDK's entry point (Facebook's services are not rebuilt here): there is
 * nothing to set up.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	/**
	 * Empty here; Facebook's sdkInitialize sets up the SDK.
	 */
	public static void sdkInitialize(Context context) {
	}
}

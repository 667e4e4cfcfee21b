/*
 * Stand-in for the IgaWorks analytics SDK (an ad and analytics service, not rebuilt here): no
 * analytics server stands behind it, so its calls do nothing.
 */
package com.igaworks;

import android.app.Activity;

public class IgawCommon {
	public static void startApplication(Activity activity) {
	}

	public static void startSession(Activity activity) {
	}

	public static void endSession() {
	}

	public static void setUserId(String id) {
	}
}

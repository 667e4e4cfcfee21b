/*
 * Stand-in for the IgaWorks analytics SDK (an ad and analytics service, not rebuilt here): it only
 * keeps the user id and whether a session is open.
 */
package com.igaworks;

import android.app.Activity;

public class IgawCommon {
	private static String userId;
	private static boolean inSession;

	public static void startApplication(Activity activity) {
	}

	public static void startSession(Activity activity) {
		inSession = true;
	}

	public static void endSession() {
		inSession = false;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static String getUserId() {
		return userId;
	}
}

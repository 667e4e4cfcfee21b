/*
 * Stand-in for IgaWorks' LiveOps popups (an ad service, not rebuilt here): a popup is "shown" by
 * printing it and keeping its space key in a list, since there is no campaign server.
 */
package com.igaworks.liveops;

import android.app.Activity;
import android.content.Context;

import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

import java.util.ArrayList;
import java.util.List;

public class IgawLiveOps {
	/** The space keys of the popups shown, oldest first. */
	public static final List<String> shownPopups = new ArrayList<String>();
	private static boolean initialized;

	public static void initialize(Context context) {
		initialized = true;
	}

	public static void resume(Activity activity) {
	}

	/** No campaign server stands behind this: there is a resource once LiveOps is initialized. */
	public static void requestPopupResource(Context context, LiveOpsPopupResourceEventListener listener) {
		listener.onReceiveResource(initialized);
	}

	public static void showPopUp(Activity activity, String spaceKey, Object popupEventListener) {
		synchronized (shownPopups) {
			shownPopups.add(spaceKey);
		}
		System.out.println("IgaWorks popup: " + spaceKey);
	}
}

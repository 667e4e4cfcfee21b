package com.lorravel.skylinesdk.ui.impl.privacy;

import android.app.Activity;

import com.lorravel.skylinesdk.listener.SkyOnShowPrivacyListenner;

/**
 * 服务条款及隐私协议
 */
public class Privacy {
	public static void show(Activity activity, SkyOnShowPrivacyListenner listener) {
		// TODO issue 5
	}

	public static void show(SkyOnShowPrivacyListenner listener) {
		// TODO issue 5
	}
}

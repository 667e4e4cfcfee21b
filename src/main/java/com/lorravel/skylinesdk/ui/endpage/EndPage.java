package com.lorravel.skylinesdk.ui.endpage;

import android.app.Activity;

import com.lorravel.skylinesdk.listener.SkyOnShowEndPageListenner;

/**
 * 退出推荐页
 */
public class EndPage {
	public static void show(Activity activity, SkyOnShowEndPageListenner listener) {
		// TODO issue 4
	}
}

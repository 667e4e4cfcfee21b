package com.lorravel.skylinesdk.ui.notice;

import android.app.Activity;

import com.lorravel.skylinesdk.pay.listener.SkyOnNoticeListener;

/**
 * 公告
 */
public class Notice {
	public static void show(Activity activity, SkyOnNoticeListener listener) {
		// TODO issue 5
	}
}

/*
 * Shows the notice page from SkyGameSDK.notice_url in a titled dialog with an OK button. onFinish
 * runs only when OK is pressed, so closing the dialog with Back or an outside touch does not call
 * the listener.
 */
package com.lorravel.skylinesdk.ui.notice;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.pay.listener.SkyOnNoticeListener;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.SkyUiUtils;
import com.lorravel.skylinesdk.util.StringValues;

/**
 * 公告: 显示notice_url页面, 关闭时回调onFinish
 */
public class Notice {
	public static void show(Activity activity, final SkyOnNoticeListener listener) {
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle(StringValues.UINotice[SdkLanguage.INDEX]);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		WebView webView = new WebView(activity);
		webView.loadUrl(SkyGameSDK.notice_url);
		// The WebView height is 600 pixels at the 720-pixel reference; for example, it becomes 900
		// on a 1080-wide portrait screen.
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (600 * SkyUiUtils.getScale(activity))));
		Button close = new Button(activity);
		close.setText(StringValues.UIOK[SdkLanguage.INDEX]);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onFinish();
			}
		});
		layout.addView(close);
		dialog.setContentView(layout);
		dialog.show();
	}
}

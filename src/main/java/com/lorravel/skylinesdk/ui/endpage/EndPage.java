/*
 * Shows the address stored in SkyGameSDK.endpage_url in a full-screen dialog, with a close button
 * above the WebView. The listener is tied to dismissal rather than to the button, so it runs
 * however the dialog closes, including Back, since the dialog stays cancelable.
 */
package com.lorravel.skylinesdk.ui.endpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnShowEndPageListenner;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;

/**
 * 退出推荐页: 对话框中显示SkyGameSDK.endpage_url, 关闭时回调onFinish
 */
public class EndPage {
	public static void show(Activity activity, final SkyOnShowEndPageListenner listener) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button close = new Button(activity);
		close.setText(StringValues.UICANCEL[SdkLanguage.INDEX]);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing here also triggers the dismiss listener, so the button needs no call
				// of its own.
				dialog.dismiss();
			}
		});
		layout.addView(close);
		WebView webView = new WebView(activity);
		// Loads whatever endpage_url holds at this moment, so CmdEndPage must have finished first
		// for the page to appear.
		webView.loadUrl(SkyGameSDK.endpage_url);
		// MATCH_PARENT height lets the page fill the space below the button.
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dialog.setContentView(layout);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onFinish();
			}
		});
		dialog.show();
	}
}

/*
 * Shows the terms and privacy text in a non-cancelable dialog. The agree button does nothing until
 * the checkbox is ticked; then it dismisses the dialog and calls onFinish. There is no decline
 * button and Back cannot close the dialog, so onFinish is the only way out.
 */
package com.lorravel.skylinesdk.ui.impl.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnShowPrivacyListenner;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;

/**
 * 服务条款及隐私协议: 勾选"我已阅读并同意"后点同意, 回调onFinish
 */
public class Privacy {
	public static void show(Activity activity, final SkyOnShowPrivacyListenner listener) {
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle(StringValues.UIprivacytitle[SdkLanguage.INDEX]);
		// Non-cancelable so that Back and outside touches cannot skip the agreement.
		dialog.setCancelable(false);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView terms = new TextView(activity);
		terms.setText(StringValues.UIUseagreement[SdkLanguage.INDEX] + "\n" + StringValues.UIPrivacyagreement[SdkLanguage.INDEX]);
		layout.addView(terms);
		final CheckBox check = new CheckBox(activity);
		check.setText(StringValues.UIcheckconfirm[SdkLanguage.INDEX]);
		layout.addView(check);
		Button agree = new Button(activity);
		agree.setText(StringValues.UIagree[SdkLanguage.INDEX]);
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An unticked box leaves the dialog open, with no message.
				if (check.isChecked()) {
					dialog.dismiss();
					// The dialog is dismissed first, so it is gone before the listener continues.
					listener.onFinish();
				}
			}
		});
		layout.addView(agree);
		dialog.setContentView(layout);
		dialog.show();
	}

	public static void show(SkyOnShowPrivacyListenner listener) {
		// Uses SkyGameSDK.context as the activity that hosts the dialog.
		show(SkyGameSDK.context, listener);
	}
}

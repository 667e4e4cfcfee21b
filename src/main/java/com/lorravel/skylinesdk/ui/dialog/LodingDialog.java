/*
 * Wraps one non-cancelable ProgressDialog with a localized loading message. show and hide may be
 * called repeatedly, and hide does nothing when the dialog is not showing.
 */
package com.lorravel.skylinesdk.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;

/**
 * 加载中对话框
 */
public class LodingDialog {
	private final ProgressDialog dialog;

	public LodingDialog(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(StringValues.UIloadingtip[SdkLanguage.INDEX]);
		dialog.setCancelable(false);
	}

	public void showLoadingDialog() {
		dialog.show();
	}

	public void hideLoadingDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}

package com.lorravel.skylinesdk.ui.dialog;

import android.content.Context;

/**
 * 加载中对话框
 */
public class LodingDialog {
	public LodingDialog(Context context) {
	}

	public void showLoadingDialog() {
		// TODO issue 5
	}

	public void hideLoadingDialog() {
		// TODO issue 5
	}
}

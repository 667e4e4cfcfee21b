package com.lorravel.skylinesdk.ui;

import android.app.Activity;

/**
 * 绑定界面
 */
public class BindActivity extends Activity {
	// TODO issue 5
}

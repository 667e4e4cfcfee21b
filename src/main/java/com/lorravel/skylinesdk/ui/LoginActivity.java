package com.lorravel.skylinesdk.ui;

import android.app.Activity;

/**
 * 登录界面
 */
public class LoginActivity extends Activity {
	// TODO issue 5
}

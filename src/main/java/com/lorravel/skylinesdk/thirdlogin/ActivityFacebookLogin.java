package com.lorravel.skylinesdk.thirdlogin;

import android.app.Activity;
import android.content.Context;

import com.lorravel.skylinelib.ThirdLogin.OnAutherComplete;
import com.lorravel.skylinelib.ThirdLogin.ThirdLoginInterface;
import com.lorravel.skylinelib.listener.ButtonClickListener;

/**
 * Facebook 登录
 */
public class ActivityFacebookLogin extends Activity implements ThirdLoginInterface {
	@Override
	public boolean isAavailably(Context context) {
		return true;
	}

	@Override
	public void show(Context context, int sdkProductId, int accountType, OnAutherComplete onAutherComplete, ButtonClickListener closeButtonClickListener) {
		// TODO issue 5
	}
}

/*
 * Shows three login buttons in a centered column. The guest button runs CmdGuestLogin, while
 * Google and Facebook run CmdThirdLogin with account types 3 and 4. All of them report to the
 * SkyGameSDK instance as login listener.
 */
package com.lorravel.skylinesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.protocol.command.impl.CmdGuestLogin;
import com.lorravel.skylinesdk.protocol.command.impl.CmdThirdLogin;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.SkyUiUtils;
import com.lorravel.skylinesdk.util.StringValues;

/**
 * 登录界面: 快速登录(游客), Google, Facebook; 登录结果交给SkyGameSDK, 失败时它会重新打开本界面
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(createMyUi());
	}

	private View createMyUi() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(SkyUiUtils.Color_white);
		addButton(layout, StringValues.UIguestlogin[SdkLanguage.INDEX], 0);
		addButton(layout, "Google", 3);
		addButton(layout, "Facebook", 4);
		return layout;
	}

	private void addButton(LinearLayout layout, String text, final int accountType) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SkyGameSDK sdk = SkyGameSDK.getInstance(SkyGameSDK.context, SkyGameSDK.TESTMODE);
				// Type 0 is only this class's marker for guest login; guest login itself takes no
				// account type.
				if (accountType == 0) {
					CmdGuestLogin.getInstance(SkyGameSDK.context, sdk).doLogin();
				} else {
					CmdThirdLogin.getInstance(SkyGameSDK.context, sdk).doThirdLogin(accountType);
				}
				// The screen finishes right after starting the request, so it is already closed
				// while the request is in flight.
				finish();
			}
		});
		// Uses the same scaled 500-pixel width as the bind screen, so the buttons keep a constant
		// share of the shorter screen side.
		layout.addView(button, new LinearLayout.LayoutParams((int) (500 * SkyUiUtils.getScale(this)), LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}

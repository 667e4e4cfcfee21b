/*
 * Shows a centered column with a tip and three buttons, each identified by the integer id captured
 * in its click listener. Google and Facebook run CmdThirdBind on the SDK instance with ids 1 and
 * 2, and cancel calls OnCancel. Every press closes the screen.
 */
package com.lorravel.skylinesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.protocol.command.impl.CmdThirdBind;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.SkyUiUtils;
import com.lorravel.skylinesdk.util.StringValues;

/**
 * 绑定界面: 游客账号绑定Google(1)或Facebook(2)账号, 取消时回调OnCancel
 */
public class BindActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(SkyUiUtils.Color_white);
		TextView tips = new TextView(this);
		tips.setText(StringValues.UIBINDTIPS[SdkLanguage.INDEX]);
		layout.addView(tips);
		addButton(layout, "Google", 1);
		addButton(layout, "Facebook", 2);
		addButton(layout, StringValues.UICANCEL[SdkLanguage.INDEX], 0);
		setContentView(layout);
	}

	private void addButton(LinearLayout layout, String text, final int thirdId) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The SDK instance is fetched at click time and passed to the bind command.
				SkyGameSDK sdk = SkyGameSDK.getInstance(SkyGameSDK.context, SkyGameSDK.TESTMODE);
				// Id 0 is only this class's marker for the cancel button and is never passed to
				// the bind command.
				if (thirdId == 0) {
					sdk.OnCancel();
				} else {
					CmdThirdBind.getInstance(sdk).doThirdBind(thirdId);
				}
				// The screen finishes right after the bind request starts, so it is already gone
				// when the result arrives.
				finish();
			}
		});
		// The width is 500 pixels at the 720-pixel reference; for example, it becomes 750 on a
		// 1080-wide portrait screen, where getScale is 1.5.
		layout.addView(button, new LinearLayout.LayoutParams((int) (500 * SkyUiUtils.getScale(this)), LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}

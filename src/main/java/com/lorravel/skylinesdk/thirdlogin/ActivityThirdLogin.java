/*
 * Runs Google login through a web page. show stores the callbacks statically and starts the
 * activity with the product id. onCreate then loads the login page in a JavaScript-enabled
 * WebView, and a WebViewClient watches navigations for the back page. When it sees that address,
 * it reads user_id and email from the query, passes them to onAutherComplete and finishes. Every
 * other URL loads normally.
 */
package com.lorravel.skylinesdk.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorravel.skylinelib.ThirdLogin.OnAutherComplete;
import com.lorravel.skylinelib.ThirdLogin.ThirdLoginInterface;
import com.lorravel.skylinelib.ThirdLogin.ThirdUserInfo;
import com.lorravel.skylinelib.listener.ButtonClickListener;
import com.lorravel.skylinesdk.protocol.base.SkyAddress;

/**
 * Google 网页登录: SKY服务器的登录页登录完成后跳转到 googleloginback?user_id=..&email=..
 */
public class ActivityThirdLogin extends Activity implements ThirdLoginInterface {
	public static final String LOGINPAGE = "googlelogin", BACKPAGE = "googleloginback";
	private static OnAutherComplete mOnAutherComplete;
	private static ButtonClickListener mCloseButtonClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load the page itself. Only the back page is
				// intercepted, and it is never loaded.
				if (!url.startsWith(SkyAddress.ACCOUNTURL + BACKPAGE)) {
					return false;
				}
				Uri uri = Uri.parse(url);
				ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
				thirdUserInfo.setUser_id(param(uri, "user_id"));
				thirdUserInfo.setEmail(param(uri, "email"));
				mOnAutherComplete.onAutherReturn(thirdUserInfo);
				finish();
				return true;
			}
		});
		setContentView(webView);
		// For example, product id 7 loads ACCOUNTURL + "googlelogin?sdkproductid=7"; a missing
		// extra gives 0.
		webView.loadUrl(SkyAddress.ACCOUNTURL + LOGINPAGE + "?sdkproductid=" + getIntent().getIntExtra("sdkProductId", 0));
	}

	private static String param(Uri uri, String name) {
		// Missing parameters become empty strings; for example, a back URL with only user_id=42
		// gives an email of "".
		return uri.getQueryParameter(name) == null ? "" : uri.getQueryParameter(name);
	}

	@Override
	public void onBackPressed() {
		// Back only notifies the close listener, and no user info is delivered.
		mCloseButtonClickListener.onButtonClick("");
		finish();
	}

	@Override
	public boolean isAavailably(Context context) {
		return true;
	}

	@Override
	public void show(Context context, int sdkProductId, int accountType, OnAutherComplete onAutherComplete, ButtonClickListener closeButtonClickListener) {
		mOnAutherComplete = onAutherComplete;
		mCloseButtonClickListener = closeButtonClickListener;
		context.startActivity(new Intent(context, ActivityThirdLogin.class).putExtra("sdkProductId", sdkProductId));
	}
}

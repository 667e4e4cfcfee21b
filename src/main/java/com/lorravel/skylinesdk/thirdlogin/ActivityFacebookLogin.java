/*
 * Runs Facebook login inside its own activity. show stores the two callbacks in static fields and
 * starts the activity. onCreate registers a Facebook callback and starts the read-permission
 * login, and onActivityResult feeds the result into the CallbackManager. On success, the user id
 * comes from the access token and a Graph me request adds the email before onAutherComplete
 * receives the info. Cancel, error and Back all go through close, which notifies the close
 * listener.
 */
package com.lorravel.skylinesdk.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lorravel.skylinelib.ThirdLogin.OnAutherComplete;
import com.lorravel.skylinelib.ThirdLogin.ThirdLoginInterface;
import com.lorravel.skylinelib.ThirdLogin.ThirdUserInfo;
import com.lorravel.skylinelib.listener.ButtonClickListener;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;
import com.lorravel.skylinesdk.util.ToastUtil;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook 登录: 用户id(有邮箱时连同邮箱)交给onAutherComplete, 取消或出错时回调关闭监听
 */
public class ActivityFacebookLogin extends Activity implements ThirdLoginInterface {
	/**
	 * Static because show runs on whatever object the caller holds, while the system creates the
	 * activity instance that uses these callbacks. A later show overwrites them.
	 */
	private static OnAutherComplete mOnAutherComplete;
	private static ButtonClickListener mCloseButtonClickListener;
	private CallbackManager callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				final ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
				thirdUserInfo.setUser_id(loginResult.getAccessToken().getUserId());
				GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						// A null object means the Graph request gave no data. The user id alone is
						// still delivered, with the email left unset.
						if (object != null) {
							thirdUserInfo.setEmail(object.optString("email"));
						}
						mOnAutherComplete.onAutherReturn(thirdUserInfo);
						// The activity finishes only after the asynchronous Graph call returns, so
						// it stays open while the email is being fetched.
						finish();
					}
				}).executeAsync();
			}

			@Override
			public void onCancel() {
				close(StringValues.UIFBCANCEL[SdkLanguage.INDEX]);
			}

			@Override
			public void onError(FacebookException error) {
				close(StringValues.UIFBERROR[SdkLanguage.INDEX]);
			}
		});
		// Asking for email lets the Graph me request return it. If the response lacks the field,
		// optString gives an empty string.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login result arrives through the activity result, so without this forwarding the
		// registered Facebook callback never fires.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		close("");
	}

	private void close(String msg) {
		// Back passes an empty message, so the activity closes without a toast.
		if (!msg.isEmpty()) {
			ToastUtil.showToast(this, msg);
		}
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
		// Starts a new activity instance from the caller's context. The object show is called on
		// is not the one that runs the login.
		context.startActivity(new Intent(context, ActivityFacebookLogin.class));
	}
}

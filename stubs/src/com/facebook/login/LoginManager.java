/*
 * Stand-in for Facebook's login manager (Facebook login is a sign-in service, not rebuilt here):
 * logging in picks the account that the system properties standin.facebook.id and
 * standin.facebook.email name (the email only when the "email" permission is asked for) and
 * answers the registered callback on the main thread; an empty id cancels the login.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	/**
	 * The callbackManager is ignored and results go straight to callback, unlike Facebook's, which
	 * delivers them through the manager's onActivityResult.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		final FacebookCallback<LoginResult> answer = callback;
		final String id = System.getProperty("standin.facebook.id", "fb-100001");
		final String email = permissions.contains("email") ? System.getProperty("standin.facebook.email", "player@facebook.example") : "";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (id.isEmpty()) {
					answer.onCancel();
				} else {
					answer.onSuccess(new LoginResult(new AccessToken(id, email)));
				}
			}
		});
	}
}

/*
 * Stand-in for Google's account picker (Google sign-in is a sign-in service, not rebuilt here):
 * it picks the account that the system properties standin.google.id and standin.google.email
 * name and returns it at once; an empty id cancels the sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GoogleSignInStandInActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String id = pickedId();
		if (id.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			data.putExtra(GoogleSignInApi.EXTRA_ID, id);
			data.putExtra(GoogleSignInApi.EXTRA_EMAIL, pickedEmail());
			setResult(RESULT_OK, data);
		}
		finish();
	}

	/** The id of the account it picks; empty: the sign-in is cancelled. */
	public static String pickedId() {
		return System.getProperty("standin.google.id", "g-100001");
	}

	public static String pickedEmail() {
		return System.getProperty("standin.google.email", "player@gmail.example");
	}
}

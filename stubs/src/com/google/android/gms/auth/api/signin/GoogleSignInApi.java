/*
 * Stand-in for Google's sign-in API (Google sign-in is a sign-in service, not rebuilt here). The
 * sign-in intent opens GoogleSignInStandInActivity, which answers with the account that its
 * settings name; the result intent carries that account back as on Android.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
	static final String EXTRA_ID = "googleSignInAccountId";
	static final String EXTRA_EMAIL = "googleSignInAccountEmail";
	private static final int SIGN_IN_REQUIRED = 4;

	/**
	 * Kept only in memory, so silentSignIn fails after a restart, unlike Google's, which remembers
	 * the last signed-in account.
	 */
	private GoogleSignInAccount signedIn;

	public Intent getSignInIntent(GoogleApiClient client) {
		return new Intent(client.getContext(), GoogleSignInStandInActivity.class);
	}

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		String id = data == null ? null : data.getStringExtra(EXTRA_ID);
		if (TextUtils.isEmpty(id)) {
			return new GoogleSignInResult(null, new Status(Status.CANCELED));
		}
		signedIn = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_EMAIL));
		return new GoogleSignInResult(signedIn, new Status(Status.SUCCESS));
	}

	public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
		if (signedIn != null) {
			return new OptionalPendingResult<GoogleSignInResult>(new GoogleSignInResult(signedIn, new Status(Status.SUCCESS)), true);
		}
		return new OptionalPendingResult<GoogleSignInResult>(new GoogleSignInResult(null, new Status(SIGN_IN_REQUIRED)), false);
	}

	public PendingResult<Status> signOut(GoogleApiClient client) {
		signedIn = null;
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}
}

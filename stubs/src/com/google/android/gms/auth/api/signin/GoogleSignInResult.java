/*
 * Stand-in for a Google sign-in result (Google sign-in is a sign-in service, not rebuilt here).
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult implements Result {
	private final Status status;
	private final GoogleSignInAccount account;

	public GoogleSignInResult(GoogleSignInAccount account, Status status) {
		this.account = account;
		this.status = status;
	}

	public boolean isSuccess() {
		return status.isSuccess();
	}

	public GoogleSignInAccount getSignInAccount() {
		return account;
	}

	@Override
	public Status getStatus() {
		return status;
	}
}

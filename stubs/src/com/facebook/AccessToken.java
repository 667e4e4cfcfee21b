/*
 * Stand-in for Facebook's access token (Facebook login is a sign-in service, not rebuilt here):
 * it names the signed-in user and keeps the email that the stand-in Graph "me" request returns.
 */
package com.facebook;

public class AccessToken {
	private final String userId;
	/**
	 * Facebook's AccessToken holds no email; only this stub keeps one.
	 */
	final String email;

	public AccessToken(String userId, String email) {
		this.userId = userId;
		this.email = email;
	}

	public String getUserId() {
		return userId;
	}
}

/* Stand-in for Facebook's login result (Facebook login is a sign-in service, not rebuilt here). */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Holds only the token; Facebook's also lists recently granted and denied permissions.
 */
public class LoginResult {
	private final AccessToken accessToken;

	LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}
}

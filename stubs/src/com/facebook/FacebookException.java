/* Stand-in for Facebook's error type (Facebook login is a sign-in service, not rebuilt here). */
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}

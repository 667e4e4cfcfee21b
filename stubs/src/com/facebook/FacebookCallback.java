/* Stand-in for Facebook's login callback (Facebook login is a sign-in service, not rebuilt here). */
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}

/*
 * Stand-in for Facebook's callback manager (Facebook login is a sign-in service, not rebuilt
 * here): the stand-in LoginManager answers at once, so no activity result is ever pending.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					// Always false here; Facebook's returns true when it handles a pending login
					// result.
					return false;
				}
			};
		}
	}
}

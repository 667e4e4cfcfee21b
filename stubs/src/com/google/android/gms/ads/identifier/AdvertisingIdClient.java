/*
 * Stand-in for Google Play services' advertising-id client (an ad service, not rebuilt here): with
 * Play services installed, the device's advertising id is a random UUID made once and kept in the
 * stand-in's own preferences; without them it throws as the real client does.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.UUID;

public class AdvertisingIdClient {
	public static final class Info {
		private final String id;

		Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	/**
	 * Runs on any thread here, whereas Google's throws IllegalStateException on the main thread;
	 * its Info also has isLimitAdTrackingEnabled.
	 */
	public static Info getAdvertisingIdInfo(Context context) throws GooglePlayServicesNotAvailableException {
		int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (code != ConnectionResult.SUCCESS) {
			throw new GooglePlayServicesNotAvailableException(code);
		}
		SharedPreferences preferences = context.getSharedPreferences("standin_advertising_id", Context.MODE_PRIVATE);
		String id = preferences.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			preferences.edit().putString("id", id).commit();
		}
		return new Info(id);
	}
}

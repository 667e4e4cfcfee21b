/*
 * Stand-in for Google Play services' API client (Google Play services are not rebuilt here): an
 * auto-managed client connects when it is built if Play services are available on the device,
 * and otherwise reports the failure to its listener on the main thread.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GoogleApiClient {
	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final Context context;
	private boolean connected;

	private GoogleApiClient(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public boolean isConnected() {
		return connected;
	}

	public static final class Builder {
		private final Context context;
		private OnConnectionFailedListener autoManageListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
			autoManageListener = listener;
			return this;
		}

		public <O> Builder addApi(Api<O> api, O options) {
			return this;
		}

		public GoogleApiClient build() {
			GoogleApiClient client = new GoogleApiClient(context);
			if (autoManageListener != null) {
				final int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
				if (code == ConnectionResult.SUCCESS) {
					// Connected at once in build, while Google's auto-managed client connects
					// asynchronously once the activity starts; a client built without
					// enableAutoManage is never connected here.
					client.connected = true;
				} else {
					final OnConnectionFailedListener listener = autoManageListener;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.onConnectionFailed(new ConnectionResult(code));
						}
					});
				}
			}
			return client;
		}
	}
}

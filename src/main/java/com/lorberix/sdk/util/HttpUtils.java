/*
 * Sends a form-encoded HTTP POST off the main thread and hands back either the body or a failure.
 * postAsync starts a new thread for each call and runs the blocking post there. It then posts
 * exactly one of the two listener callbacks through a main-looper Handler.
 */
package com.lorberix.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * Posts the params form-encoded on a background thread. The response body goes to onResponse,
	 * any failure (no connection, an HTTP error status) to onCancelled, both on the main thread.
	 */
	public static void postAsync(final String url, final Map<String, String> params, final HttpListener listener) {
		// Created on the caller's thread but bound to the main looper, so callbacks land on the
		// main thread whichever thread calls this.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = post(url, params);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onResponse(result);
						}
					});
				} catch (Exception e) {
					// Every exception ends here and becomes onCancelled, including a null params
					// map and a non-200 status.
					Log.e("LorbeRix-Dgs-EDLOG", "post " + url + " failed: " + e);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onCancelled();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Builds the body as key=value pairs joined by '&', with each side URL-encoded in UTF-8 and
	 * null values sent as empty. For example a→"x y" and b→null give "a=x+y&b=", in the map's
	 * iteration order.
	 */
	private static String post(String url, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Only 200 counts as success; any other status, even 201 or 204, throws and so reaches
			// onCancelled.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				result.write(buffer, 0, n);
			}
			in.close();
			return result.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}

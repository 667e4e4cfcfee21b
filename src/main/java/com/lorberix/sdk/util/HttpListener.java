/*
 * Callback pair that HttpUtils.postAsync reports the outcome of one HTTP POST to.
 */
package com.lorberix.sdk.util;

/**
 * Both callbacks run on the main thread.
 */
public interface HttpListener {
	public void onResponse(String result);
	public void onCancelled();
}

/*
 * Pairs a billing response code with a message. Only 0 is success, so both negative helper codes
 * and positive service codes are failures.
 */
package com.lorravel.skylinegppay.util;

/**
 * 一次billing操作的结果
 */
public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (" + mResponse + ")";
	}
}

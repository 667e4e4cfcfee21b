package com.lorravel.skylinegppay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;

/**
 * Google Play 应用内购买(billing v3)
 */
public class IabHelper {
	// TODO issue 6

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable, String tag) {
	}

	public void SetLoglisener(Loglisener loglisener) {
	}

	public IInAppBillingService getService() {
		return null;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
	}

	public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}

/*
 * Drives the Google Play billing service (API version 3, in-app items) through a bound service
 * connection. startSetup must run first because it sets mService, which every later call uses.
 * Inventory queries and consumes run on new threads and deliver results through mHandler on the
 * main thread. A purchase starts in launchPurchaseFlow and completes only when the activity result
 * is passed to handleActivityResult. Returned purchase data is checked with verifyPurchase against
 * the constructor's public key, and dispose releases the binding and pending state.
 */
package com.lorravel.skylinegppay.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Google Play 应用内购买(billing v3)
 */
public class IabHelper {
	/**
	 * Codes 0 and 3 come from the billing service; the negative codes are made by this class, so
	 * they never clash with service codes.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	static final String ITEM_TYPE_INAPP = "inapp";

	Context mContext;
	String mSignatureBase64;
	boolean mDebugLog = false;
	String mDebugTag = "IabHelper";
	Loglisener mLoglisener;
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	/**
	 * Request code of the pending purchase; results with any other code are ignored.
	 */
	int mRequestCode;
	/**
	 * Set by launchPurchaseFlow and cleared on the first matching result, so each purchase reports
	 * to its listener once.
	 */
	OnIabPurchaseFinishedListener mPurchaseListener;
	Handler mHandler = new Handler(Looper.getMainLooper());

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
		mContext = context.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable, String tag) {
		mDebugLog = enable;
		mDebugTag = tag;
	}

	public void SetLoglisener(Loglisener loglisener) {
		mLoglisener = loglisener;
	}

	/**
	 * Also called from worker threads, so a set Loglisener may receive text off the main thread.
	 */
	void logDebug(String msg) {
		if (mDebugLog) {
			Log.d(mDebugTag, msg);
			if (mLoglisener != null) {
				mLoglisener.logText(msg);
			}
		}
	}

	public IInAppBillingService getService() {
		return mService;
	}

	/**
	 * The listener is called right away if binding fails, otherwise from onServiceConnected once
	 * isBillingSupported answers.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				logDebug("Billing service disconnected.");
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Assigned before the support check, so mService is set even when billing turns
				// out unsupported.
				mService = IInAppBillingService.Stub.asInterface(service);
				int response;
				try {
					response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
				} catch (Exception e) {
					// Any failure of the check is reported as IABHELPER_REMOTE_EXCEPTION.
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				logDebug("Billing setup response: " + response);
				listener.onIabSetupFinished(new IabResult(response, response == 0 ? "Setup successful." : "Billing v3 not supported"));
			}
		};
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			// Cleared so dispose does not unbind a connection that never bound.
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	/**
	 * getPurchases is called once with a null continuation token and no follow-up call.
	 */
	public void queryInventoryAsync(final boolean querySkuDetails, final QueryInventoryFinishedListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Inventory inv = new Inventory();
				// Starts as success and is replaced by any later failure, while purchases verified
				// so far stay in inv.
				IabResult result = new IabResult(0, "Inventory refresh successful.");
				try {
					String pkg = mContext.getPackageName();
					Bundle owned = mService.getPurchases(3, pkg, ITEM_TYPE_INAPP, null);
					int response = responseCode(owned);
					if (response != 0) {
						result = new IabResult(response, "Error refreshing inventory (querying owned items).");
					} else {
						ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
						// The two lists are read in parallel by index. If either list is missing,
						// the resulting exception becomes IABHELPER_REMOTE_EXCEPTION.
						for (int i = 0; i < data.size(); i++) {
							if (verifyPurchase(data.get(i), signatures.get(i))) {
								Purchase p = new Purchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i));
								inv.mPurchaseMap.put(p.getSku(), p);
							} else {
								// A bad signature marks the whole query as failed, but the loop
								// goes on, so later verified items are still added.
								result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Error refreshing inventory (verifying purchase signatures).");
							}
						}
						// Details are fetched only for owned skus, so an empty inventory skips
						// this call.
						if (querySkuDetails && !inv.mPurchaseMap.isEmpty()) {
							Bundle query = new Bundle();
							query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(inv.mPurchaseMap.keySet()));
							List<String> details = mService.getSkuDetails(3, pkg, ITEM_TYPE_INAPP, query).getStringArrayList("DETAILS_LIST");
							for (int i = 0; details != null && i < details.size(); i++) {
								SkuDetails d = new SkuDetails(details.get(i));
								inv.mSkuMap.put(d.getSku(), d);
							}
						}
					}
				} catch (Exception e) {
					// Also catches a null mService before setup and JSON errors from Purchase or
					// SkuDetails, so the listener is always called.
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory: " + e);
				}
				logDebug("Query inventory: " + result);
				final IabResult finalResult = result;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(finalResult, inv);
					}
				});
			}
		}).start();
	}

	/**
	 * A null mService or a remote failure gives IABHELPER_REMOTE_EXCEPTION instead of throwing to
	 * the caller.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int response;
				try {
					response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
				} catch (Exception e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				logDebug("Consume " + purchase.getSku() + ": " + response);
				final IabResult result = new IabResult(response, response == 0 ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onConsumeFinished(purchase, result);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns once the Play purchase UI is started. The activity must pass its onActivityResult
	 * data, with the same requestCode, to handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		logDebug("Constructing buy intent for " + sku);
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = responseCode(buyIntentBundle);
			if (response != 0) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Saved only after a valid buy intent, so an early failure leaves the earlier pending
			// state unchanged.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			// Covers a null mService, a missing BUY_INTENT and a failed send.
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent: " + e), null);
		}
	}

	/**
	 * Returns true when the result belonged to the pending purchase and was reported, and false
	 * when the caller should handle it.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before any callback, so a repeated delivery of the same result returns false.
		mPurchaseListener = null;
		int response = data == null ? IABHELPER_BAD_RESPONSE : responseCode(data.getExtras());
		logDebug("Purchase result: " + resultCode + ", response " + response);
		if (resultCode != Activity.RESULT_OK || response != 0) {
			// A non-OK activity result with code 0 becomes IABHELPER_USER_CANCELLED, so a failure
			// never carries 0. For example, RESULT_CANCELED with code 0 gives -1005, while a
			// nonzero code passes through unchanged.
			listener.onIabPurchaseFinished(new IabResult(response == 0 ? IABHELPER_USER_CANCELLED : response, "Purchase failed or cancelled."), null);
			return true;
		}
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		try {
			if (purchaseData == null || !verifyPurchase(purchaseData, signature)) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), null);
				return true;
			}
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(ITEM_TYPE_INAPP, purchaseData, signature));
		} catch (org.json.JSONException e) {
			// Only Purchase's constructor throws this, when the verified data is not valid JSON.
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
		}
		return true;
	}

	/** SHA1withRSA 签名校验, 公钥为 base64 的 X.509 编码 */
	boolean verifyPurchase(String data, String signature) {
		// The key is decoded and rebuilt on every call. A malformed key or signature, or a
		// mismatch, returns false instead of throwing.
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(data.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			logDebug("Signature verification failed: " + e);
			return false;
		}
	}

	/**
	 * A null bundle or an absent key counts as 0. A value that is present must be a Number, or the
	 * cast throws.
	 */
	static int responseCode(Bundle b) {
		Object o = b == null ? null : b.get("RESPONSE_CODE");
		return o == null ? 0 : ((Number) o).intValue();
	}

	/**
	 * Unbinds only when a binding is held, then clears the service and any pending purchase
	 * listener.
	 */
	public void dispose() {
		logDebug("Disposing.");
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
			mServiceConn = null;
		}
		mService = null;
		mPurchaseListener = null;
	}
}

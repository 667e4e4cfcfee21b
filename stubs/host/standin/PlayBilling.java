/*
 * Stand-in for Google Play's in-app billing service (Play is not rebuilt here), served for the
 * app's billing bind: products on sale and owned purchases in memory, set by the run. The Play
 * purchase screen it stands in for always answers "cancelled by the user" (unpaid). It holds no
 * signing key: no purchase it hands out passes the app's signature check.
 */
package standin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.lorravel.skylinegppay.SkyGooglePlayActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

public class PlayBilling extends IInAppBillingService.Stub {
	/** Products on sale: their details JSON by sku. */
	public final Map<String, String> products = new LinkedHashMap<String, String>();
	/** Owned purchases not yet consumed: their purchase JSON by token. */
	public final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
	/** Every call, "method argument", oldest first. */
	public final List<String> calls = new ArrayList<String>();
	private int nextToken = 1;
	private String buying;

	/** A new store, served for the app's billing bind. */
	public static PlayBilling register() {
		PlayBilling store = new PlayBilling();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		return store;
	}

	public synchronized void sell(String sku, String price, String currency) throws JSONException {
		products.put(sku, new JSONObject().put("productId", sku).put("type", "inapp").put("price", price)
				.put("price_currency_code", currency).put("title", sku).put("description", sku).toString());
	}

	/** Makes sku owned (as after a paid purchase); returns the purchase JSON. */
	public synchronized String own(String sku, String payload) throws JSONException {
		String token = "token-" + nextToken++;
		JSONObject json = new JSONObject().put("orderId", "GPA." + token).put("packageName", RuntimeEnvironment.getApplication().getPackageName())
				.put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
				.put("developerPayload", payload).put("purchaseToken", token);
		owned.put(token, json);
		return json.toString();
	}

	@Override
	public synchronized int isBillingSupported(int apiVersion, String packageName, String type) {
		calls.add("isBillingSupported " + type);
		// Only "inapp" is supported. For "subs" this answers 3 (billing unavailable), where Play
		// on a device that offers subscriptions answers 0.
		return "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		calls.add("getSkuDetails " + skusBundle.getStringArrayList("ITEM_ID_LIST"));
		ArrayList<String> details = new ArrayList<String>();
		// The type argument is ignored: a "subs" query also returns these in-app products, whereas
		// Play returns only products of the type asked for.
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (products.containsKey(sku)) {
				details.add(products.get(sku));
			}
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		calls.add("getBuyIntent " + sku);
		Bundle answer = new Bundle();
		for (JSONObject json : owned.values()) {
			if (json.optString("productId").equals(sku)) {
				answer.putInt("RESPONSE_CODE", 7); // item already owned
				return answer;
			}
		}
		if (!products.containsKey(sku)) {
			answer.putInt("RESPONSE_CODE", 4); // item unavailable
			return answer;
		}
		buying = sku;
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
				.putExtra("sku", sku).putExtra("developerPayload", developerPayload);
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, screen, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		calls.add("getPurchases " + type);
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		// Every owned purchase is returned in one page, whatever the type. continuationToken is
		// ignored and no continuation token is ever set, whereas Play can split a long list into
		// pages.
		for (JSONObject json : owned.values()) {
			skus.add(json.optString("productId"));
			data.add(json.toString());
			signatures.add("");
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		calls.add("consumePurchase " + purchaseToken);
		return owned.remove(purchaseToken) != null ? 0 : 8; // 8: item not owned
	}

	/** The Play purchase screen for the activity's pending buy intent: the user cancels. */
	public boolean answerPurchase(Activity activity) {
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		if (request == null || buying == null) {
			return false;
		}
		System.out.println("PlayBilling: purchase of " + buying + " cancelled by the user");
		buying = null;
		shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		return true;
	}

	/** The intent a game starts the pay screen with; its broadcasts are printed. */
	public static Intent payIntent(String sku, String price, String cporderid, String timestamp) {
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("broadcast " + intent.getAction() + ": loginstate=" + intent.getStringExtra("loginstate"));
			}
		}, new IntentFilter("com.lorravel.sdk.googleplay." + timestamp), Context.RECEIVER_NOT_EXPORTED);
		// The game's public key is not held here.
		return new Intent(UnityPlayer.currentActivity, SkyGooglePlayActivity.class).putExtra("productId", sku).putExtra("cporderid", cporderid)
				.putExtra("price", price).putExtra("merpriv", "merpriv-" + timestamp).putExtra("timestamp", timestamp)
				.putExtra("base64EncodedPublicKey", "no-key");
	}

	/** Host command "pay <productId> <price> <currency>": sells it, opens the pay screen, answers the buy. */
	public UnityHost.Command payCommand(final Device device) {
		return new UnityHost.Command() {
			@Override
			public void run(String args) throws Exception {
				String[] words = args.split("\\s+");
				sell(words[0], words[1], words[2]);
				String timestamp = String.valueOf(System.currentTimeMillis());
				if (open(device, payIntent(words[0], words[1], "cp" + timestamp, timestamp))) {
					answerPurchase(device.foreground());
				}
			}
		};
	}

	/** Starts the pay screen and runs the device; true when it then waits on the purchase screen. */
	public boolean open(Device device, Intent pay) throws InterruptedException {
		buying = null;
		UnityPlayer.currentActivity.startActivity(pay);
		device.settle();
		return buying != null;
	}
}

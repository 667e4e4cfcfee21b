/*
 * Drives the Google Play pay screen against PlayBilling's store, which logs its calls and keeps a
 * map of owned purchases, and SkyServer, which keeps every request and each order's state. Each
 * test opens the screen with a pay intent tagged by a timestamp, answers it and lets the device
 * settle. It then checks the broadcasts for that timestamp, the last par of a command, the saved
 * exit range and what the store still owns. openStore runs first, so the SDK instance exists and
 * gem100 is sold, while gem404 is not.
 */
package com.lorravel.skylinegppay;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorravel.skylinegppay.util.IabResult;
import com.lorravel.skylinegppay.util.Purchase;
import com.lorravel.skylinesdk.SkyGameSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PlayBilling;
import standin.SkyServer;
import standin.StartedAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SkyGooglePlayTest extends StartedAppTest {
	private PlayBilling store;

	@Before
	public void openStore() throws Exception {
		store = PlayBilling.register();
		SkyGameSDK.getInstance(activity, false);
		store.sell("gem100", "$0.99", "USD");
	}

	@Test
	public void unpaidPurchaseEndsFailedAndClosedWithTheOrderSubmittedAndPayFinishSent() throws Exception {
		// open returns true when the screen goes on towards a purchase and false when it stops
		// early, as the next test shows. answerPurchase replies to whatever screen is in front.
		assertTrue(store.open(device, PlayBilling.payIntent("gem100", "0.99", "cp-1", "1")));
		store.answerPurchase(device.foreground());
		device.settle();

		// The states follow broadcast order: the failure is reported before the close.
		assertEquals(Arrays.asList("failed", "closed"), broadcasts("1"));
		JSONObject order = par("submitorder");
		// The five fields are joined so one assertion checks them all. The price keeps its symbol,
		// and currencycode is expected as the bare symbol.
		assertEquals("cp-1 gem100 $0.99 USD $", order.getString("cporderid") + " " + order.getString("productid") + " "
				+ order.getString("price") + " " + order.getString("currency") + " " + order.getString("currencycode"));
		SharedPreferences exit = activity.getSharedPreferences("exit", 0);
		// The exit preferences keep a start and an end order id. Both are equal here, so the range
		// covers just this order, which the server holds as submitted.
		assertEquals("submitted", SkyServer.INSTANCE.orders.get(exit.getString("start", "")));
		assertEquals(exit.getString("start", ""), exit.getString("end", ""));
		// Result "1" in the payfinish event is this failed outcome. The verified purchase below
		// expects "0".
		assertEquals("1", par("statisticsevent").getJSONObject("data").getString("result"));
		assertEquals("inner_payfinish", par("statisticsevent").getString("event"));
		assertFalse(device.foreground() instanceof SkyGooglePlayActivity);
	}

	@Test
	public void unsoldProductOrRefusedOrderStopsWithAMessage() throws Exception {
		// gem404 is not sold, so open stops at the product lookup and shows the message before any
		// order is asked for, which is why no submitorder par exists.
		assertFalse(store.open(device, PlayBilling.payIntent("gem404", "0.99", "cp-2", "2")));
		assertEquals("Not found gem404", message());
		assertNull(par("submitorder"));
		// The failed and closed states are broadcast only once the dialog is dismissed with ok.
		device.tap("ok");
		device.settle();
		assertEquals(Arrays.asList("failed", "closed"), broadcasts("2"));

		// With a null cp order id the order request is refused and its error message shown.
		// getBuyIntent is never called, so no purchase starts.
		assertFalse(store.open(device, PlayBilling.payIntent("gem100", "0.99", null, "3")));
		assertEquals("向服務器申請訂單號時出錯！", message());
		assertFalse(store.calls.toString(), store.calls.contains("getBuyIntent gem100"));
	}

	@Test
	public void leftoverOwnedPurchaseIsConsumedBeforeThePriceLookup() throws Exception {
		// A purchase is left owned before the screen opens, and its payload marker names a
		// different order.
		store.own("gem100", "com.skylinematrix.googplay_old");

		assertTrue(store.open(device, PlayBilling.payIntent("gem100", "0.99", "cp-4", "4")));
		assertTrue(store.owned.isEmpty());
		// Order is checked by positions in the call log. A missing consume would give -1 and still
		// pass, so the isEmpty check above is what proves the consume happened.
		assertTrue(store.calls.toString(), store.calls.indexOf("consumePurchase token-1") < store.calls.indexOf("getSkuDetails [gem100]"));
	}

	@Test
	public void verifiedPurchaseIsAckedAndConsumedAndOneWithoutTheMarkerRefused() throws Exception {
		// Begins behind the signature check: the purchase is handed to the screen's listener as verified.
		assertTrue(store.open(device, PlayBilling.payIntent("gem100", "0.99", "cp-5", "5")));
		// own stores a purchase whose marker names order cp-5 and returns the data handed to
		// Purchase. The listener is called directly, so the signature step is skipped.
		String paid = store.own("gem100", "com.skylinematrix.googplay_cp-5");
		((SkyGooglePlayActivity) device.foreground()).mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "verified"),
				new Purchase("inapp", paid, ""));
		device.settle();

		// ok followed by closed is the success sequence.
		assertEquals(Arrays.asList("ok", "closed"), broadcasts("5"));
		JSONObject ack = par("orderstatus");
		assertEquals("paid", SkyServer.INSTANCE.orders.get(ack.getString("orderid")));
		// The third-party order id is expected as the token with a "GPA." prefix.
		assertEquals("GPA.token-1 token-1", ack.getString("thirdorderid") + " " + ack.getString("purchasetoken"));
		assertTrue(store.calls.contains("consumePurchase token-1"));
		assertTrue(store.owned.isEmpty());
		assertEquals("0", par("statisticsevent").getJSONObject("data").getString("result"));

		// This purchase's marker does not name the order. It must be refused with no new
		// orderstatus request and stay unconsumed in the store under the next token.
		assertTrue(store.open(device, PlayBilling.payIntent("gem100", "0.99", "cp-6", "6")));
		String foreign = store.own("gem100", "another-game");
		((SkyGooglePlayActivity) device.foreground()).mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "verified"),
				new Purchase("inapp", foreign, ""));
		device.settle();

		assertEquals(Arrays.asList("failed", "closed"), broadcasts("6"));
		// An unchanged last orderstatus par shows that the refused purchase sent no
		// acknowledgement.
		assertEquals(ack.toString(), par("orderstatus").toString());
		assertTrue(store.owned.containsKey("token-2"));
	}

	/**
	 * Collects the loginstate extra of every broadcast whose action ends in the given timestamp,
	 * in the order sent. Each test uses its own timestamps, so the states of its opens stay apart.
	 */
	private List<String> broadcasts(String timestamp) {
		List<String> states = new ArrayList<String>();
		for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			if (intent.getAction().equals("com.lorravel.sdk.googleplay." + timestamp)) {
				states.add(intent.getStringExtra("loginstate"));
			}
		}
		return states;
	}

	/** The par of the last request of that command to the SKY server, or null. */
	private static JSONObject par(String command) throws Exception {
		JSONObject last = null;
		// The list is iterated while holding its own monitor, as every reader of it in these tests
		// does.
		synchronized (SkyServer.INSTANCE.received) {
			for (Map<String, String> request : SkyServer.INSTANCE.received) {
				// Each match replaces the one before, so the result is the last request of that
				// command. Unlike SkyLoginTest.lastPar, a missing par is not replaced with an
				// empty object.
				if (command.equals(request.get("command"))) {
					last = new JSONObject(request.get("par"));
				}
			}
		}
		return last;
	}

	private static String message() {
		// Null when no alert dialog has been shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}
}

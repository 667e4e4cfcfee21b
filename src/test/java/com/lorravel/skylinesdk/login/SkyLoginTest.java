/*
 * Drives the login window, third-party sign-ins, binding, sign-out, privacy and pop-ups through
 * SkyGameSDK, recording every login and bind callback as a line in calls. listen runs before each
 * test: it sets a fresh Facebook id through a system property and registers the listeners. reset
 * clears the properties and restores the static product and IgaWorks flags. Tests settle the
 * device after each step, then check calls, a command's last par on SkyServer, the saved account
 * list and the activity in front.
 */
package com.lorravel.skylinesdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.igaworks.liveops.IgawLiveOps;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnBindListenner;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.listener.SkyOnShowPrivacyListenner;
import com.lorravel.skylinesdk.protocol.base.SkyAddress;
import com.lorravel.skylinesdk.protocol.base.info.AccountListHistory;
import com.lorravel.skylinesdk.protocol.base.info.SdkInfo;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.thirdlogin.ActivityThirdLogin;
import com.lorravel.skylinesdk.thirdlogin.Skygoogleplus;
import com.lorravel.skylinesdk.ui.LoginActivity;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.SkyServer;
import standin.StartedAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SkyLoginTest extends StartedAppTest {
	private final List<String> calls = new ArrayList<String>();
	private SkyGameSDK sdk;
	private String fbId;

	@Before
	public void listen() {
		// nanoTime makes the id differ between tests, so a par left by an earlier test cannot
		// match.
		fbId = "fb-" + System.nanoTime();
		// The Facebook sign-in takes this property as its user id, as the thirdlogin and bind
		// checks show.
		System.setProperty("standin.facebook.id", fbId);
		sdk = SkyGameSDK.getInstance(activity, false);
		sdk.setSkyOnLoginListener(new SkyOnLoginListener() {
			@Override
			public void onLoginSuccess(String uid, boolean isguest, boolean isAllowthridpay, String sign, String timestamp) {
				calls.add("login " + uid + " " + isguest);
			}

			@Override
			public void onLoginError(int code, String msg) {
				calls.add("error " + code + " " + msg);
			}
		});
		sdk.setSkyOnBindListenner(new SkyOnBindListenner() {
			@Override
			public void OnSuccess(boolean isGuest) {
				calls.add("bind " + isGuest);
			}

			@Override
			public void OnError(String errorMsg) {
				calls.add("bind error " + errorMsg);
			}

			@Override
			public void OnCancel() {
				calls.add("bind cancel");
			}
		});
	}

	@After
	public void reset() {
		System.clearProperty("standin.facebook.id");
		// Both are static, so a change made by one test would carry into the next without this
		// reset.
		SkyGameSDK.SDKPRODUCTID = SdkInfo.EN;
		SkyGameSDK.useIgaWorks = false;
	}

	/**
	 * Leaves a logged-in guest and a clean slate: the callbacks so far are cleared and everything
	 * shown so far is taken. Later takeShown calls then see only what follows.
	 */
	private void guestLogin() throws Exception {
		sdk.guestLogin();
		device.settle();
		calls.clear();
		device.takeShown();
	}

	/** The par of the last request with that command. */
	private static JSONObject lastPar(String command) throws Exception {
		JSONObject par = null;
		synchronized (SkyServer.INSTANCE.received) {
			for (Map<String, String> request : SkyServer.INSTANCE.received) {
				if (command.equals(request.get("command"))) {
					// A request without par is read as an empty object, so a bare command still
					// counts as sent. The result is null only when the command was never sent.
					par = new JSONObject(request.get("par") == null ? "{}" : request.get("par"));
				}
			}
		}
		return par;
	}

	@Test
	public void guestLoginCallsBackAsGuestSavesTheAccountAndShowsTheNotice() throws Exception {
		SkyServer.INSTANCE.noticeUrl = "http://127.0.0.1:18081/notice.html";
		sdk.guestLogin();
		device.settle();

		String uid = ServiceInfo.getInstance().getUid();
		assertFalse(uid.isEmpty());
		assertEquals("[login " + uid + " true]", calls.toString());
		// After a guest login the newest saved account has type 0; the Facebook login below saves
		// type 4.
		assertEquals(0, AccountListHistory.getList().get(0).getAccounttype());
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		// The notice's page is found by searching the window's whole view tree.
		assertEquals(SkyServer.INSTANCE.noticeUrl, shadowOf(findWebView(notice.getWindow().getDecorView())).getLastLoadedUrl());
	}

	@Test
	public void newLoginLogsTheNewestSavedAccountInAgainWithItsType() throws Exception {
		// A guest login followed by a Facebook login leaves Facebook as the newest account.
		// Clearing received means the par read afterwards comes only from newLogin.
		guestLogin();
		sdk.login();
		device.settle();
		device.tap("Facebook");
		device.settle();
		calls.clear();
		synchronized (SkyServer.INSTANCE.received) {
			SkyServer.INSTANCE.received.clear();
		}

		sdk.newLogin(true);
		device.settle();

		JSONObject par = lastPar("thirdlogin");
		// Facebook logs in with logintype "2" and Google with "1". The absent guestlogin shows
		// that newLogin used the newest account, not the guest.
		assertEquals("2", par.getString("logintype"));
		assertEquals(fbId, par.getString("user_id"));
		assertEquals(null, lastPar("guestlogin"));
		assertEquals("[login " + ServiceInfo.getInstance().getUid() + " false]", calls.toString());
		assertFalse(device.foreground() instanceof LoginActivity);
	}

	@Test
	public void newLoginWithoutDvkShowsTheNetworkTipAndTheLoginWindow() throws Exception {
		// No login came first, so there is no saved dvk: newLogin shows the network tip and opens
		// the window instead.
		sdk.newLogin(true);
		device.settle();

		// The toast text joins entry 0 of NETERROR and the active-language entry with a space.
		assertTrue(device.takeShown().contains("toast \"" + StringValues.NETERROR[0] + " " + StringValues.NETERROR[SdkLanguage.INDEX] + "\""));
		assertTrue(device.foreground() instanceof LoginActivity);
	}

	@Test
	public void loginWindowLogsInWithFacebookAndClosesItself() throws Exception {
		sdk.login();
		device.settle();
		assertTrue(device.foreground() instanceof LoginActivity);

		assertTrue(device.tap("Facebook"));
		device.settle();

		assertEquals("[login " + ServiceInfo.getInstance().getUid() + " false]", calls.toString());
		assertEquals(fbId, lastPar("thirdlogin").getString("user_id"));
		assertEquals(4, AccountListHistory.getList().get(0).getAccounttype());
		// A first login leaves exactly one saved account.
		assertEquals(1, AccountListHistory.getList().size());
		assertFalse(device.foreground() instanceof LoginActivity);
	}

	@Test
	public void googleWebLoginEndsOnTheRedirectAndBackReopensTheWindow() throws Exception {
		// An empty Google id sends the Google button down the web login path, as the URL check
		// shows.
		System.setProperty("standin.google.id", "");
		try {
			sdk.login();
			device.settle();
			device.tap("Google");
			device.settle();
			ActivityThirdLogin web = (ActivityThirdLogin) device.foreground();
			assertTrue(shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl().startsWith(SkyAddress.ACCOUNTURL + "googlelogin"));

			// Back on the web page reports error -1 "close" and brings the login window back.
			web.onBackPressed();
			device.settle();
			assertEquals("[error -1 close]", calls.toString());
			assertTrue(device.foreground() instanceof LoginActivity);

			// a web login that comes back without a user id ends as a close too
			device.tap("Google");
			device.settle();
			WebView page = findWebView(device.foreground().getWindow().getDecorView());
			// The redirect is handed to the client directly. It carries an email but no user id,
			// so it ends like a back press.
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SkyAddress.ACCOUNTURL + ActivityThirdLogin.BACKPAGE + "?email=a@b.example");
			device.settle();
			assertEquals("[error -1 close, error -1 close]", calls.toString());

			// With both properties set, the same button completes a login. The success is at index
			// 2 because the two closes came first.
			System.setProperty("standin.google.id", "g-7");
			System.setProperty("standin.google.email", "a@b.example");
			device.tap("Google");
			device.settle();

			JSONObject par = lastPar("thirdlogin");
			assertEquals("1", par.getString("logintype"));
			assertEquals("g-7", par.getString("user_id"));
			assertEquals("a@b.example", par.getString("email"));
			assertEquals("login " + ServiceInfo.getInstance().getUid() + " false", calls.get(2));
		} finally {
			System.clearProperty("standin.google.id");
			System.clearProperty("standin.google.email");
		}
	}

	@Test
	public void googleSignInThroughPlayServicesReachesTheLoginCommand() throws Exception {
		// With the VI product, Google sign-in goes through Skygoogleplus while
		// com.google.android.gms is installed. Removing that package sends it through
		// ActivityThirdLogin instead.
		SkyGameSDK.SDKPRODUCTID = SdkInfo.VI;
		System.setProperty("standin.google.id", "g-play-1");
		try {
			sdk.login();
			device.settle();
			device.tap("Google");
			device.settle();

			assertEquals("[login " + ServiceInfo.getInstance().getUid() + " false]", calls.toString());
			assertEquals("g-play-1", lastPar("thirdlogin").getString("user_id"));
			assertTrue(String.valueOf(device.takeShown()).contains(Skygoogleplus.class.getName()));

			shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
			sdk.login();
			device.settle();
			device.tap("Google");
			device.settle();
			assertTrue(String.valueOf(device.takeShown()).contains(ActivityThirdLogin.class.getName()));

			// the account picker answers OK but the sign-in failed: the window closes as cancelled
			calls.clear();
			// The activity is built directly and its onActivityResult is called through
			// reflection, with request code 9001, RESULT_OK and an empty intent.
			Skygoogleplus plus = Robolectric.buildActivity(Skygoogleplus.class).create().get();
			Method onActivityResult = Skygoogleplus.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			onActivityResult.setAccessible(true);
			onActivityResult.invoke(plus, 9001, Activity.RESULT_OK, new Intent());
			assertEquals("[error -1 close]", calls.toString());
			assertTrue(plus.isFinishing());
		} finally {
			System.clearProperty("standin.google.id");
		}
	}

	@Test
	public void bindguestBindsOnceThenTellsTheAccountExistedAndCancelCancels() throws Exception {
		guestLogin();
		String guest = ServiceInfo.getInstance().getUid();
		sdk.bindguest();
		device.settle();
		device.tap("Facebook");
		device.settle();

		// The bind par carries the guest's uid, bindtype "2" and the Facebook id as thirduid.
		JSONObject par = lastPar("bind");
		assertEquals(guest, par.getString("uid"));
		assertEquals("2", par.getString("bindtype"));
		assertEquals(fbId, par.getString("thirduid"));
		assertEquals("[bind false]", calls.toString());
		assertTrue(device.takeShown().contains("toast \"" + StringValues.UIBINDSUCCESS[SdkLanguage.INDEX] + "\""));

		// Binding the same Facebook id again reports that the account exists through OnError and
		// shows the same text as a toast.
		sdk.bindguest();
		device.settle();
		device.tap("Facebook");
		device.settle();
		assertEquals("[bind false, bind error " + StringValues.UIBINDEXIST[SdkLanguage.INDEX] + "]", calls.toString());
		assertTrue(device.takeShown().contains("toast \"" + StringValues.UIBINDEXIST[SdkLanguage.INDEX] + "\""));

		sdk.bindguest();
		device.settle();
		// Cancelling the window reports OnCancel, not an error.
		device.tap(StringValues.UICANCEL[SdkLanguage.INDEX]);
		device.settle();
		assertEquals("[bind false, bind error " + StringValues.UIBINDEXIST[SdkLanguage.INDEX] + ", bind cancel]", calls.toString());
	}

	@Test
	public void signoutClearsTheSavedAccountsSoNewLoginOpensTheWindow() throws Exception {
		guestLogin();
		assertEquals(1, AccountListHistory.getList().size());

		// signout empties the list at once. The static list is then cleared and reloaded, and it
		// is still empty, so the saved copy was cleared as well.
		sdk.signout();
		assertTrue(AccountListHistory.getList().isEmpty());
		set("com.lorravel.skylinesdk.protocol.base.info.AccountListHistory.list", null);
		assertTrue(AccountListHistory.getList().isEmpty());

		// With no saved account, newLogin opens the window and calls no listener.
		sdk.newLogin(true);
		device.settle();
		assertTrue(device.foreground() instanceof LoginActivity);
		assertTrue(calls.isEmpty());
	}

	@Test
	public void privacyFinishesOnlyOnceAgreedAndNoticeCloses() throws Exception {
		sdk.showPrivacy(new SkyOnShowPrivacyListenner() {
			@Override
			public void onFinish() {
				calls.add("privacy");
			}
		});
		// Agree does nothing until the confirm box has been ticked.
		device.tap(StringValues.UIagree[SdkLanguage.INDEX]);
		assertTrue(calls.isEmpty());
		device.tap(StringValues.UIcheckconfirm[SdkLanguage.INDEX]);
		device.tap(StringValues.UIagree[SdkLanguage.INDEX]);
		assertEquals("[privacy]", calls.toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		sdk.showNotice();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		device.tap(StringValues.UIOK[SdkLanguage.INDEX]);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void krProductShowsPrivacyBeforeLoggingIn() throws Exception {
		guestLogin();
		// KR is set after the guest login, so only newLogin sees it. Privacy is shown first, and
		// the saved guest logs in only after confirm and agree.
		SkyGameSDK.SDKPRODUCTID = SdkInfo.KR;
		sdk.newLogin(true);
		device.settle();
		assertTrue(calls.isEmpty());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		device.tap(StringValues.UIcheckconfirm[SdkLanguage.INDEX]);
		device.tap(StringValues.UIagree[SdkLanguage.INDEX]);
		device.settle();
		assertEquals("[login " + ServiceInfo.getInstance().getUid() + " true]", calls.toString());
	}

	@Test
	public void popWindowShowsOnlyAfterLoginWithIgaWorks() throws Exception {
		// With IgaWorks on but no login yet, no popup is shown. Clearing after guestLogin keeps
		// only what showPopWindow adds.
		SkyGameSDK.useIgaWorks = true;
		IgawLiveOps.shownPopups.clear();
		sdk.showPopWindow();
		assertTrue(IgawLiveOps.shownPopups.isEmpty());

		guestLogin();
		IgawLiveOps.shownPopups.clear();
		sdk.showPopWindow();
		assertEquals("[defence]", IgawLiveOps.shownPopups.toString());
	}

	/**
	 * Depth-first search that returns the first WebView in child order, or null when there is
	 * none.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

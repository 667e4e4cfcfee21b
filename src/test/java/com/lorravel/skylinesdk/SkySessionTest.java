/*
 * Follows the SDK session as the game drives it: getInstance, initialize, the lifecycle calls and
 * setUserInfo. Every request is checked through commands(), which turns SkyServer's received list
 * into "command par" strings in arrival order. Each test settles the device after a call so that
 * the requests it starts are recorded before they are read. Calls share state through the saved
 * preferences, CrashLog's stored log and the SkyGameSDK static fields filled from the initialize
 * reply.
 */
package com.lorravel.skylinesdk;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.appsflyer.AppsFlyerLib;
import com.lorravel.skylinesdk.protocol.base.info.CrashLog;
import com.lorravel.skylinesdk.protocol.base.info.DeviceInfo;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.SkyServer;
import standin.StartedAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK session as the game drives it. */
public class SkySessionTest extends StartedAppTest {

	/** The SKY server's requests so far, "command par" each. */
	static List<String> commands() {
		// SkyProtocolTest reuses this for its checks. A request without par appears with "null"
		// after the space.
		List<String> all = new ArrayList<String>();
		synchronized (SkyServer.INSTANCE.received) {
			for (Map<String, String> request : SkyServer.INSTANCE.received) {
				all.add(request.get("command") + " " + request.get("par"));
			}
		}
		return all;
	}

	@Test
	public void crashIsStoredThenReportedOnceByInitializeAndCleared() throws Exception {
		// The crash is an uncaught exception on a fresh thread. join waits until that thread has
		// ended, so the log is written before it is read.
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crashing.start();
		crashing.join();
		assertTrue(CrashLog.getLog().contains("IllegalStateException: boom"));

		SkyGameSDK sdk = SkyGameSDK.getInstance(activity, false);
		// Two initializes in a row: the first sends the stored crash as reporterr and clears it,
		// so the second has nothing to send, which the count of one proves.
		sdk.initialize();
		device.settle();
		sdk.initialize();
		device.settle();

		List<String> reports = new ArrayList<String>();
		for (String command : commands()) {
			if (command.startsWith("reporterr ")) {
				reports.add(command);
			}
		}
		assertEquals(1, reports.size());
		assertTrue(reports.get(0).contains("boom"));
		assertEquals("", CrashLog.getLog());
	}

	@Test
	public void initializeSavesTheDeviceThenFetchesTheEndPage() throws Exception {
		// These set what the server's initialize reply carries. The method's last three assertions
		// read them back from SkyGameSDK's static fields, with "1" turning into true.
		SkyServer.INSTANCE.endPageUrl = "http://127.0.0.1:18081/end.html";
		SkyServer.INSTANCE.noticeUrl = "http://127.0.0.1:18081/notice.html";
		SkyServer.INSTANCE.allowThirdPay = "1";

		SkyGameSDK.getInstance(activity, false).initialize();
		device.settle();

		// recommendgame follows initialize, and its serviceinfo already carries the saved uid, so
		// the initialize reply is saved before the second request goes out.
		assertEquals(Arrays.asList("initialize {}", "recommendgame {}"), commands());
		SharedPreferences saved = activity.getSharedPreferences("skyline_serviceInfo", 0);
		assertTrue(saved.getString("dvk", "").startsWith("dvk-"));
		assertFalse(saved.getString("uid", "").isEmpty());
		assertFalse(saved.getString("activeTime", "").isEmpty());
		assertFalse(saved.getString("dvkmask", "").isEmpty());
		JSONObject sentFrom = new JSONObject(SkyServer.INSTANCE.received.get(1).get("serviceinfo"));
		assertEquals(saved.getString("uid", ""), sentFrom.getString("uid"));
		// This local device hides the inherited device field for the rest of the method.
		JSONObject device = new JSONObject(SkyServer.INSTANCE.received.get(0).get("deviceinfo"));
		assertFalse(device.getString("osversion").isEmpty());
		assertFalse(device.getString("width").equals("0"));
		assertFalse(device.getString("idfa").isEmpty());
		// without READ_PHONE_STATE the phone ids are left out; with it they are read
		assertEquals("", device.getString("imei"));
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		set("com.lorravel.skylinesdk.protocol.base.info.DeviceInfo.instance", null);
		assertEquals("358240051111110", DeviceInfo.getInstance().getImei());
		assertEquals("http://127.0.0.1:18081/end.html", SkyGameSDK.endpage_url);
		assertEquals("http://127.0.0.1:18081/notice.html", SkyGameSDK.notice_url);
		assertTrue(SkyGameSDK.isAllowthridpay);
	}

	@Test
	public void lifecycleSendsTimeLengthsAndExitShowsTheEndPage() throws Exception {
		SkyServer.INSTANCE.endPageUrl = "http://127.0.0.1:18081/end.html";
		SkyGameSDK sdk = SkyGameSDK.getInstance(activity, false);
		sdk.initialize();
		device.settle();

		sdk.onResume();
		device.settle();
		sdk.onPause();
		device.settle();
		sdk.onExit();
		device.settle();

		List<String> commands = commands();
		// Index 2, because initialize and recommendgame are always the first two requests. timelen
		// depends on elapsed time, so only its digits-only form is matched.
		assertEquals("statisticsevent {\"event\":\"onresume\",\"data\":{}}", commands.get(2));
		assertTrue(commands.get(3), commands.get(3).matches("statisticsevent \\{\"event\":\"onpause\",\"data\":\\{\"timelen\":\"\\d+\"}}"));
		assertTrue(commands.get(4), commands.get(4).matches("statisticsevent \\{\"event\":\"onexit\",\"data\":\\{\"timelen\":\"\\d+\"}}"));
		Dialog endPage = ShadowDialog.getLatestDialog();
		assertTrue(endPage.isShowing());
		ViewGroup content = endPage.findViewById(android.R.id.content);
		// The page is found by position, as the second child of the content's first child; a
		// different dialog layout breaks this cast.
		WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
		assertEquals("http://127.0.0.1:18081/end.html", shadowOf(page).getLastLoadedUrl());
		// The cancel text is taken for the active language through SdkLanguage.INDEX.
		assertTrue(device.tap(StringValues.UICANCEL[SdkLanguage.INDEX]));
		assertFalse(endPage.isShowing());
	}

	@Test
	public void setUserInfoBeforeInitializeRunsInitializeFirstThenSendsTheRole() throws Exception {
		// initialize was never called, yet it is the first request: setUserInfo starts it and
		// sends the role only afterwards.
		SkyGameSDK.getInstance(activity, false).setUserInfo("1", "5", "r1", "Bob", "a1", "0");
		device.settle();

		assertEquals(Arrays.asList("initialize {}", "statisticsevent {\"event\":\"setuserinfo\",\"data\":{\"gameserverid\":\"1\","
				+ "\"gamelevel\":\"5\",\"gameroleid\":\"r1\",\"gamerolename\":\"Bob\",\"gameaccountid\":\"a1\",\"gameviplv\":\"0\"}}"), commands());
		// The setuserinfo request's accountinfo already holds the new role.
		JSONObject account = new JSONObject(SkyServer.INSTANCE.received.get(1).get("accountinfo"));
		assertEquals("Bob", account.getString("gamerolename"));
		// The last tracked AppsFlyer event must be the level event carrying level 5.
		List<String> events = AppsFlyerLib.getInstance().events;
		assertTrue(events.get(events.size() - 1).startsWith("af_level_achieved"));
		assertTrue(events.get(events.size() - 1).contains("level=5"));

		// An empty level is still sent, as an empty string. It lands at index 2, so initialize is
		// not sent again.
		SkyGameSDK.getInstance(activity, false).setUserInfo("1", "", "r1", "Bob", "a1", "0");
		device.settle();
		assertTrue(commands().get(2).contains("\"gamelevel\":\"\""));
	}
}

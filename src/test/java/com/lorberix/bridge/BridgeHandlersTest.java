/*
 * Robolectric tests for the native bridge. Unity messages and NativeBridge calls are sent in, and
 * device.settle lets the queued work finish. The assertions then read the server's records and
 * posts, what UnityPlayer received, the toasts from device.takeShown and the started activities.
 * The server and the handler list are shared statics, so clear resets the records before each
 * test.
 */
package com.lorberix.bridge;

import android.content.Intent;
import android.util.Log;

import com.lorberix.message.Message;
import com.lorberix.message.MessageContentManager;
import com.lorberix.message.MessageHandler;
import com.lorberix.message.MessageUnity2Java;
import com.lorberix.sdk.bridge.NativeBridge;
import com.lorberix.util.MetadataUtility;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.GameServer;
import standin.StartedAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BridgeHandlersTest extends StartedAppTest {
	/** Every message the recording handler got, as "method type data"; it is registered once. */
	private static final List<String> handled = new ArrayList<String>();
	/**
	 * Static because JUnit makes a new test instance per test; the flag makes sure only one
	 * recording handler is ever registered.
	 */
	private static boolean recording;

	@Before
	public void clear() {
		if (!recording) {
			recording = true;
			MessageContentManager.addMessageHandler(new MessageHandler() {
				@Override
				public void handleMessage(Message msg) {
					handled.add(msg.method + " " + msg.type + " " + msg.data);
				}
			});
		}
		// Emptied before every test, so each assertion sees only that test's messages.
		handled.clear();
		// Clears under the server instance's lock, so clearing does not interleave with other code
		// holding that lock.
		synchronized (GameServer.INSTANCE) {
			GameServer.INSTANCE.records.clear();
		}
	}

	@Test
	public void loginCheckSendsUnityTheServersLogin() throws Exception {
		// The token is the third argument. settle lets the login request and its reply finish
		// before the checks run.
		MessageUnity2Java.ListenMessageFromUnity("LoginCheck", null, "tok123");
		device.settle();

		Map<String, String> post = GameServer.INSTANCE.received.get(0);
		assertEquals("connect", post.get("mt"));
		assertEquals("tok123", post.get("sdkx_token"));
		assertEquals("101", post.get("gid"));
		assertEquals(1, UnityPlayer.received.size());
		assertTrue(UnityPlayer.received.get(0), UnityPlayer.received.get(0).startsWith("Sdk.OnLogin: "));
		// The text after the prefix is parsed as JSON; for example, "Sdk.OnLogin: {...}" yields
		// the login object.
		JSONObject login = new JSONObject(UnityPlayer.received.get(0).substring("Sdk.OnLogin: ".length()));
		assertEquals(1000, login.getInt("channel"));
		assertFalse(login.getString("access_token").isEmpty());
		assertFalse(login.getString("userid").isEmpty());
	}

	@Test
	public void loginCheckFailuresShowTipsOrOnlyLog() throws Exception {
		// An empty token fails before any request is made and shows a toast.
		MessageUnity2Java.ListenMessageFromUnity("LoginCheck", null, "");
		device.settle();
		assertEquals(Arrays.asList("toast \"empty sdkx_token\""), device.takeShown());

		MessageUnity2Java.ListenMessageFromUnity("LoginCheck", null, "bad token");
		device.settle();
		assertEquals(Arrays.asList("toast \"Fatal error: malformed sdkx_token\""), device.takeShown());

		// Port 1 on localhost is expected to refuse connections, which forces the HTTP error path
		// that only logs.
		MetadataUtility.getInstance().loginUrl = "http://127.0.0.1:1/game.php";
		MessageUnity2Java.ListenMessageFromUnity("LoginCheck", null, "tok123");
		device.settle();
		assertTrue(device.takeShown().isEmpty());
		assertTrue(UnityPlayer.received.isEmpty());
		boolean logged = false;
		// Scans the debug log for the error line, since this failure shows no toast and sends
		// nothing to Unity.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LorbeRix-Dgs-EDLOG")) {
			logged |= item.type == Log.DEBUG && item.msg.equals("login http error!");
		}
		assertTrue(logged);
	}

	@Test
	public void downloadInterfaceViewsTheUrl() {
		// Interface 10000 with a downloadurl must start a view intent for exactly that URL.
		NativeBridge.OnUserInterface(10000, "{\"downloadurl\":\"http://127.0.0.1/a.apk\"}");

		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/a.apk", intent.getDataString());
	}

	@Test
	public void userInterfaceStartsNothingWithoutAUsableDownloadUrl() {
		// Three cases that must start nothing: truncated JSON, a different interface id, and a
		// missing downloadurl key.
		NativeBridge.OnUserInterface(10000, "{\"downloadurl\":");
		NativeBridge.OnUserInterface(10001, "{\"downloadurl\":\"http://127.0.0.1/a.apk\"}");
		NativeBridge.OnUserInterface(10000, "{\"url\":\"http://127.0.0.1/a.apk\"}");

		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void logDataPostsTheSignedStepPointAndTheErrorLog() throws Exception {
		// Type 11 carries the step point and 12 the error log. Settling after each call keeps the
		// two records in call order.
		NativeBridge.OnLogData(11, "{\"actId\":5,\"actState\":1}");
		device.settle();
		NativeBridge.OnLogData(12, "{\"errorType\":\"1\",\"errorCode\":\"2\",\"errorContent\":\"x\"}");
		device.settle();

		assertEquals(Arrays.asList("step 5 state 1 device 358240051111110 sign ok", "error type 1 error_code 2 content x"),
				GameServer.INSTANCE.records);
	}

	@Test
	public void logDataPostsNothingForSkippedOrIncompleteData() throws Exception {
		// Each call has a skipped value or lacks a needed field: state 2, actId 101, no actId, no
		// errorContent, and the unhandled type 13.
		NativeBridge.OnLogData(11, "{\"actId\":5,\"actState\":2}");
		NativeBridge.OnLogData(11, "{\"actId\":101,\"actState\":1}");
		NativeBridge.OnLogData(11, "{\"actState\":1}");
		NativeBridge.OnLogData(12, "{\"errorType\":\"1\",\"errorCode\":\"2\"}");
		NativeBridge.OnLogData(13, "{\"actId\":5,\"errorType\":\"1\",\"errorCode\":\"2\",\"errorContent\":\"x\"}");
		device.settle();

		// A received count of zero shows that no request was sent at all.
		assertEquals(0, GameServer.INSTANCE.receivedCount());
	}

	@Test
	public void otherBridgeCallsReachEveryHandlerAsMessages() throws Exception {
		// These calls are turned into Message objects, whose method, type and data the recording
		// handler stores.
		NativeBridge.OnStart();
		NativeBridge.OnLogin();
		NativeBridge.OnLogout();
		NativeBridge.OnPay("{\"id\":1}");
		NativeBridge.OnExit();
		NativeBridge.OnFocus(true);
		NativeBridge.OnReport("{\"r\":2}");
		NativeBridge.OnKeyDown(4);
		NativeBridge.OnLocalNotification(3, "{\"n\":3}");
		device.settle();

		// Each string follows the pattern method, type, data, with null for missing parts; for
		// example, OnFocus(true) gives "OnFocus true null".
		assertEquals(Arrays.asList("OnStart null null", "OnLogin null null", "OnLogout null null", "OnPay null {\"id\":1}",
				"OnExit null null", "OnFocus true null", "OnReport null {\"r\":2}", "OnKeyDown 4 null", "OnLocalNotification 3 {\"n\":3}"), handled);
		// None of these calls reach the server or Unity.
		assertEquals(0, GameServer.INSTANCE.receivedCount());
		assertTrue(UnityPlayer.received.isEmpty());
	}
}

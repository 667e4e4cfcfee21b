/*
 * Checks what app start leaves behind for the Unity bridge and what NativeBridge.OnCDN sends to
 * Unity. After start, the started activity must be UnityPlayer.currentActivity and the message
 * manager's handler list must hold both handler classes. OnCDN must add exactly two messages to
 * UnityPlayer.received, in order: the other-params JSON first, then the game-info URL.
 */
package com.lorberix.bridge;

import com.lorberix.handler.SeverMessageHandler;
import com.lorberix.handler.YetologMessageHandler;
import com.lorberix.sdk.bridge.NativeBridge;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import standin.StartedAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class BridgeStartTest extends StartedAppTest {

	@Test
	public void appStartRegistersTheManifestsHandlersAndTheUnityActivity() throws Exception {
		assertSame(activity, UnityPlayer.currentActivity);
		List<Class<?>> registered = new ArrayList<Class<?>>();
		// The handler list is read through the inherited get helper by a dotted class-and-field
		// path, not an accessor. Only the handlers' classes are compared, so their order and any
		// extra handlers do not matter.
		for (Object handler : (List<?>) get("com.lorberix.message.MessageContentManager.mMsgHandler")) {
			registered.add(handler.getClass());
		}
		assertTrue(registered.contains(SeverMessageHandler.class));
		assertTrue(registered.contains(YetologMessageHandler.class));
	}

	@Test
	public void onCdnSendsOtherParamsThenTheGameInfoUrl() throws Exception {
		NativeBridge.OnCDN();

		assertEquals(2, UnityPlayer.received.size());
		String params = UnityPlayer.received.get(0);
		assertTrue(params, params.startsWith("Sdk.OnOtherParams: "));
		// The prefix is cut off by its length so that only the JSON body is parsed. A message
		// without the prefix has already failed the assertion above, which shows the whole
		// message.
		JSONObject json = new JSONObject(params.substring("Sdk.OnOtherParams: ".length()));
		assertEquals(101, json.getInt("gameId"));
		assertEquals(1000, json.getInt("sdkId"));
		assertEquals("gp", json.getString("channel"));
		assertEquals("1.0", json.getString("appVersion"));
		assertEquals(activity.getPackageName(), json.getString("packetName"));
		assertEquals("Sdk.OnCDN: http://127.0.0.1:18080/game.php?mt=gameinfo&gid=101&sdkid=1000&cdn=cdn.studio.example/Release/",
				UnityPlayer.received.get(1));
	}
}

/*
 * Gives every test a freshly started app whose only leftovers are its own actions. startApp first
 * puts the SDK's statics and the SkyServer settings back to their first values, then starts the
 * Device and settles it, and only then throws away what startup showed and every message and
 * request logged so far. The set and get helpers reach private static fields by a single
 * "package.Class.field" string, so the reset list stays a plain array of names.
 */
package standin;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests: the app started as the launcher starts it, on a fresh Robolectric device,
 * with the stand-in servers running. Singletons and the SDK's statics survive from one test to the
 * next in the same JVM, so they are set back to their first values before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedAppTest {
	protected Device device;
	protected UnityPlayerActivity activity;

	@Before
	public void startApp() throws Exception {
		for (String singleton : new String[] {"com.lorberix.util.DeviceUtility.mInstance", "com.lorberix.util.MetadataUtility.mInstance",
				"com.lorberix.util.PackageUtility.mInstance", "com.lorravel.skylinesdk.SkyGameSDK.instance", "com.lorravel.skylinesdk.SkyGameSDK.context",
				"com.lorravel.skylinesdk.SkyGameSDK.mSkyOnLoginListener", "com.lorravel.skylinesdk.SkyGameSDK.mSkyOnBindListenner",
				"com.lorravel.skylinesdk.protocol.base.info.ServiceInfo.instance", "com.lorravel.skylinesdk.protocol.base.info.DeviceInfo.instance",
				"com.lorravel.skylinesdk.protocol.base.info.AccountInfo.instance", "com.lorravel.skylinesdk.protocol.base.info.SdkInfo.instance",
				"com.lorravel.skylinesdk.protocol.base.info.AccountListHistory.list", "com.lorravel.skylinesdk.util.FacebookFactory.instance"}) {
			set(singleton, null);
		}
		for (String empty : new String[] {"com.lorravel.skylinesdk.SkyGameSDK.uid", "com.lorravel.skylinesdk.SkyGameSDK.notice_url",
				"com.lorravel.skylinesdk.SkyGameSDK.endpage_url"}) {
			set(empty, "");
		}
		set("com.lorravel.skylinesdk.protocol.base.info.GetIdfa.getFinish", false);
		// These settings are set before device.start because the app's first "initialize" request
		// is answered from them: allowThirdPay becomes the answer's "allowthridpay" and noticeUrl
		// its "announcement_url". endPageUrl is read later, by "recommendgame".
		SkyServer.INSTANCE.noticeUrl = "";
		SkyServer.INSTANCE.endPageUrl = "";
		SkyServer.INSTANCE.allowThirdPay = "0";
		device = new Device();
		activity = device.start();
		// Startup runs in the background, so settle must return before the logs are cleared;
		// otherwise late startup requests would land in the test's counts.
		device.settle();
		// The result is dropped so that the test's own takeShown returns only what its steps
		// caused, not the startup's toasts, intents and dialogs.
		device.takeShown();
		// Each log is cleared while holding the list itself as its lock.
		synchronized (UnityPlayer.received) {
			UnityPlayer.received.clear();
		}
		synchronized (GameServer.INSTANCE.received) {
			GameServer.INSTANCE.received.clear();
		}
		synchronized (SkyServer.INSTANCE.received) {
			SkyServer.INSTANCE.received.clear();
		}
	}

	/** Sets a static field, named "package.Class.field". */
	protected static void set(String staticField, Object value) throws Exception {
		// The last dot splits the class from the field: "a.b.C.f" gives class a.b.C and field f. A
		// nested class would have to be written with '$', not '.'.
		int dot = staticField.lastIndexOf('.');
		Field field = Class.forName(staticField.substring(0, dot)).getDeclaredField(staticField.substring(dot + 1));
		field.setAccessible(true);
		// The null receiver is only valid for a static field; an instance field named here throws
		// NullPointerException.
		field.set(null, value);
	}

	/** Reads a static field, named "package.Class.field". */
	protected static Object get(String staticField) throws Exception {
		int dot = staticField.lastIndexOf('.');
		Field field = Class.forName(staticField.substring(0, dot)).getDeclaredField(staticField.substring(dot + 1));
		field.setAccessible(true);
		return field.get(null);
	}
}

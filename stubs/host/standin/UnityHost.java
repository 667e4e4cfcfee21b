/*
 * The Unity stand-in host (Unity is not rebuilt here): it starts the stand-in servers and the app
 * under Robolectric, then reads lines from standard input and makes the calls that Unity's scripts
 * would make, printing what comes back. Started by stubs/unity. A line is
 *   <Class> <method> [args]   a public method of NativeBridge or MessageUnity2Java (static), or of
 *                             SkyGameSDK (on its instance); args are typed by the method's
 *                             parameters (int, boolean, String, null, "" for an empty string), the
 *                             last one taking the rest of the line
 *   <Class> SetStatic <field> <value>  sets that public static field (as Unity's
 *                             AndroidJavaClass.SetStatic), the value typed by the field's type
 *   tap <text>                clicks the view with that text on the foreground screen or dialog
 *   server <setting> <value>  sets a setting of the SKY-server stand-in (endPageUrl, noticeUrl,
 *                             allowThirdPay; "" for empty)
 *   pay <sku> <price> <cur>   the stand-in Play store sells sku at that price (e.g. $0.99 USD); the
 *                             Google Play pay screen opens for it and the purchase is answered
 * and # starts a comment.
 */
package standin;

import android.app.Activity;

import com.lorberix.message.Message;
import com.lorberix.message.MessageContentManager;
import com.lorberix.message.MessageHandler;
import com.lorberix.message.MessageUnity2Java;
import com.lorberix.sdk.bridge.NativeBridge;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnBindListenner;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	public interface Command {
		void run(String args) throws Exception;
	}

	private final Device device = new Device();
	private final Map<String, Command> commands = new TreeMap<String, Command>();

	public static void main(String[] args) {
		Result result = new JUnitCore().run(UnityHost.class);
		if (!result.wasSuccessful()) {
			System.err.println(result.getFailures());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void host() throws Exception {
		final Activity activity = device.start();
		final SkyGameSDK sdk = SkyGameSDK.getInstance(UnityPlayer.currentActivity, false);
		sdk.setSkyOnLoginListener(new SkyOnLoginListener() {
			@Override
			public void onLoginSuccess(String uid, boolean isguest, boolean isAllowthridpay, String sign, String timestamp) {
				System.out.println("login listener: onLoginSuccess(" + uid + ", " + isguest + ", " + isAllowthridpay + ", " + sign + ", " + timestamp + ")");
			}

			@Override
			public void onLoginError(int code, String msg) {
				System.out.println("login listener: onLoginError(" + code + ", " + msg + ")");
			}
		});
		sdk.setSkyOnBindListenner(new SkyOnBindListenner() {
			@Override
			public void OnSuccess(boolean isGuest) {
				System.out.println("bind listener: OnSuccess(" + isGuest + ")");
			}

			@Override
			public void OnError(String errorMsg) {
				System.out.println("bind listener: OnError(" + errorMsg + ")");
			}

			@Override
			public void OnCancel() {
				System.out.println("bind listener: OnCancel()");
			}
		});
		// shows each message from Unity as every registered handler gets it
		MessageContentManager.addMessageHandler(new MessageHandler() {
			@Override
			public void handleMessage(Message msg) {
				System.out.println("handlers <- Message(" + msg.method + ", " + msg.type + ", " + msg.data + ")");
			}
		});
		commands.put("NativeBridge", staticCalls(NativeBridge.class));
		commands.put("MessageUnity2Java", staticCalls(MessageUnity2Java.class));
		commands.put("SkyGameSDK", calls(SkyGameSDK.class, sdk));
		commands.put("pay", PlayBilling.register().payCommand(device));
		commands.put("tap", new Command() {
			@Override
			public void run(String text) {
				if (!device.tap(text)) {
					System.out.println("nothing to tap: " + text);
				}
			}
		});
		commands.put("server", new Command() {
			@Override
			public void run(String line) throws Exception {
				String[] words = line.split("\\s+", 2);
				SkyServer.class.getField(words[0]).set(SkyServer.INSTANCE, value(String.class, words.length > 1 ? words[1] : ""));
			}
		});
		device.settle();
		report();
		System.out.println("ready: " + activity.getClass().getName() + "; commands: " + commands.keySet());

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] words = line.split("\\s+", 2);
			Command command = commands.get(words[0]);
			try {
				if (command == null) {
					System.out.println("unknown: " + words[0] + " (" + commands.keySet() + ")");
				} else {
					command.run(words.length > 1 ? words[1] : "");
				}
			} catch (InvocationTargetException e) {
				System.out.println("threw " + e.getCause());
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			device.settle();
			report();
		}
	}

	private void report() {
		for (String shown : device.takeShown()) {
			System.out.println(shown);
		}
	}

	private static Command staticCalls(Class<?> type) {
		return calls(type, null);
	}

	/** "method args": calls the public method of that name whose parameters the args fill. */
	private static Command calls(final Class<?> type, final Object target) {
		return new Command() {
			@Override
			public void run(String line) throws Exception {
				String[] words = line.split("\\s+", 2);
				String rest = words.length > 1 ? words[1] : "";
				if (words[0].equals("SetStatic")) {
					String[] setting = rest.split("\\s+", 2);
					// getField reaches only public fields, while Unity's SetStatic goes through
					// JNI, which ignores Java access and so can set any static field.
					Field field = type.getField(setting[0]);
					field.set(null, value(field.getType(), setting.length > 1 ? setting[1] : ""));
					return;
				}
				Method chosen = null;
				String[] chosenArgs = null;
				// Of the same-named public methods, this takes the one with the most parameters
				// that the words fill. Unity's AndroidJavaClass.CallStatic instead finds the
				// method by the JNI signature built from the C# argument types, public or not.
				for (Method method : type.getMethods()) {
					if (!method.getName().equals(words[0]) || Modifier.isStatic(method.getModifiers()) != (target == null)) {
						continue;
					}
					int count = method.getParameterTypes().length;
					String[] args = count == 0 ? new String[0] : rest.split("\\s+", count);
					boolean fits = count == 0 ? rest.isEmpty() : args.length == count && !args[0].isEmpty();
					if (fits && (chosen == null || count > chosen.getParameterTypes().length)) {
						chosen = method;
						chosenArgs = args;
					}
				}
				if (chosen == null) {
					System.out.println("no " + type.getSimpleName() + "." + words[0] + " takes: " + rest);
					return;
				}
				Object[] values = new Object[chosenArgs.length];
				for (int i = 0; i < values.length; i++) {
					values[i] = value(chosen.getParameterTypes()[i], chosenArgs[i]);
				}
				chosen.invoke(target, values);
			}
		};
	}

	private static Object value(Class<?> type, String word) {
		if (type == int.class) {
			return Integer.parseInt(word);
		} else if (type == boolean.class) {
			return Boolean.parseBoolean(word);
		} else if (word.equals("null")) {
			return null;
		} else if (word.equals("\"\"")) {
			return "";
		}
		return word;
	}
}

/*
 * Part of the Unity stand-in host (Unity is not rebuilt here): it plays the Android device around
 * the app under Robolectric. It starts the app as the launcher would, runs the main looper and
 * the app's background work until things are quiet, opens each activity the app starts and hands
 * results back to the activity that asked for them, clicks views by their text, and reports what
 * the app showed (toasts, started intents, dialogs) since the last report. It is a phone with
 * Google Play (the Play services package installed), and it plays its WebViews' browser: a page
 * loaded from the stand-in servers on this machine is fetched, and a redirect handed to the page's
 * WebViewClient.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class Device {
	/** The open activities, the launcher's first, the foreground one last. */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** The intent each open activity was started with (null for the launcher's). */
	private final List<Intent> intents = new ArrayList<Intent>();
	private int toastsSeen;
	private Dialog dialogSeen;
	/** The page each WebView was last fetched for, so that each load is fetched once. */
	private final Map<WebView, String> browsed = new WeakHashMap<WebView, String>();
	/** What was shown since the last report, one line each. */
	private final List<String> shown = new ArrayList<String>();

	/** Starts the servers and the app: the launcher activity, after the Application. */
	public UnityPlayerActivity start() throws Exception {
		GameServer.INSTANCE.start();
		SkyServer.INSTANCE.start();
		// a phone's IMEI, as the device id the bridge signs its log posts with
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
		// Google Play services, as on a phone with Google Play
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
		ActivityController<UnityPlayerActivity> launcher = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		stack.add(launcher);
		intents.add(null);
		toastsSeen = ShadowToast.shownToastCount();
		return launcher.get();
	}

	public Activity foreground() {
		return stack.get(stack.size() - 1).get();
	}

	/**
	 * Runs the main looper (advancing its clock) and lets background work finish: returns once
	 * nothing has happened for a while, or after 15 seconds.
	 */
	public void settle() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 15000;
		long quietSince = System.currentTimeMillis();
		int lastState = -1;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			boolean busy = openStartedActivities() | closeFinishedActivities() | collectToasts() | collectDialog() | browse(foreground().getWindow().getDecorView());
			Dialog dialog = ShadowDialog.getLatestDialog();
			busy |= dialog != null && dialog.isShowing() && browse(dialog.getWindow().getDecorView());
			int state = GameServer.INSTANCE.receivedCount() + SkyServer.INSTANCE.receivedCount() + UnityPlayer.received.size();
			if (busy || state != lastState || !shadowOf(Looper.getMainLooper()).isIdle() || appThreadsRunning()) {
				lastState = state;
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 300) {
				return;
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Fetches the page newly loaded in each WebView under the view, when a stand-in server on this
	 * machine serves it, and hands a redirect to the page's WebViewClient, as a browser does; a
	 * redirect it doesn't take is loaded. Returns whether any page was fetched.
	 */
	private boolean browse(View view) {
		if (view instanceof WebView) {
			WebView webView = (WebView) view;
			String url = shadowOf(webView).getLastLoadedUrl();
			if (url == null || url.equals(browsed.put(webView, url)) || !url.startsWith("http://127.0.0.1:")) {
				return false;
			}
			String location = null;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setInstanceFollowRedirects(false);
				if (connection.getResponseCode() / 100 == 3) {
					location = new URL(new URL(url), connection.getHeaderField("Location")).toString();
				}
				connection.disconnect();
			} catch (IOException e) {
				// not reachable: the page is left as it is
			}
			WebViewClient client = shadowOf(webView).getWebViewClient();
			if (location != null && (client == null || !client.shouldOverrideUrlLoading(webView, location))) {
				webView.loadUrl(location);
			}
			return true;
		}
		boolean any = false;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			any |= browse(((ViewGroup) view).getChildAt(i));
		}
		return any;
	}

	/** Whether a thread the app started for background work (unnamed: "Thread-N") still runs. */
	private static boolean appThreadsRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Thread-") && !thread.isDaemon()) {
				return true;
			}
		}
		return false;
	}

	/** The lines shown since the last call (toasts, started intents, dialogs), then forgets them. */
	public List<String> takeShown() {
		List<String> lines = new ArrayList<String>(shown);
		shown.clear();
		return lines;
	}

	private boolean openStartedActivities() {
		boolean any = false;
		ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		while ((intent = application.getNextStartedActivity()) != null) {
			any = true;
			shown.add("started " + intent + (intent.getData() == null ? "" : " " + intent.getDataString()));
			Class<? extends Activity> activityClass = activityClass(intent);
			if (activityClass != null) {
				stack.add(Robolectric.buildActivity(activityClass, intent).setup());
				intents.add(intent);
			}
		}
		return any;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		if (intent.getComponent() == null) {
			return null;
		}
		try {
			Class<?> found = Class.forName(intent.getComponent().getClassName());
			return Activity.class.isAssignableFrom(found) ? (Class<? extends Activity>) found : null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** Closes finished activities; a result goes back to the activity below, if it asked. */
	private boolean closeFinishedActivities() {
		boolean any = false;
		for (int i = stack.size() - 1; i > 0; i--) {
			Activity activity = stack.get(i).get();
			if (!activity.isFinishing()) {
				continue;
			}
			any = true;
			ActivityController<? extends Activity> controller = stack.remove(i);
			Intent intent = intents.remove(i);
			controller.pause().stop().destroy();
			Activity caller = stack.get(i - 1).get();
			try {
				shadowOf(caller).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
			} catch (RuntimeException notStartedForResult) {
				// started with startActivity: nobody waits for a result
			}
			if (i == stack.size()) {
				stack.get(i - 1).resume();
			}
		}
		return any;
	}

	private boolean collectToasts() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		boolean any = false;
		while (toastsSeen < toasts.size()) {
			shown.add("toast \"" + textOf(toasts.get(toastsSeen++)) + "\"");
			any = true;
		}
		return any;
	}

	/** A newly shown dialog: its texts and web pages. */
	private boolean collectDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || dialog == dialogSeen || !dialog.isShowing()) {
			return false;
		}
		dialogSeen = dialog;
		shown.add("dialog" + contents(dialog.getWindow().getDecorView()));
		return true;
	}

	private static String contents(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		} else if (view instanceof WebView) {
			return " [page " + shadowOf((WebView) view).getLastLoadedUrl() + "]";
		} else if (view instanceof TextView) {
			return " \"" + ((TextView) view).getText() + "\"";
		}
		String all = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all += contents(((ViewGroup) view).getChildAt(i));
		}
		return all;
	}

	/** The text a toast was made with (ShadowToast keeps it in a private field). */
	public static String textOf(Toast toast) {
		try {
			Field text = ShadowToast.class.getDeclaredField("text");
			text.setAccessible(true);
			return String.valueOf(text.get(shadowOf(toast)));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Clicks the view whose text is the given text (or, failing that, contains it): first in the
	 * dialog on top, then in the foreground activity. Returns false when there is none.
	 */
	public boolean tap(String text) {
		List<View> roots = new ArrayList<View>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			roots.add(dialog.getWindow().getDecorView());
		}
		roots.add(foreground().getWindow().getDecorView());
		for (boolean exact : new boolean[] {true, false}) {
			for (View root : roots) {
				View view = find(root, text, exact);
				if (view != null) {
					view.performClick();
					return true;
				}
			}
		}
		return false;
	}

	private static View find(View view, String text, boolean exact) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView) {
			String own = ((TextView) view).getText().toString();
			if (exact ? own.equals(text) : own.contains(text)) {
				return view;
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text, exact);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

/*
 * Stand-in for Facebook's app-events logger (Facebook's services are not rebuilt here): events are
 * printed and kept in memory instead of being sent.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
	/** Every event logged, as "name {params}", oldest first. */
	public static final List<String> events = new ArrayList<String>();

	public static void activateApp(Application application) {
		log("fb_mobile_activate_app", null);
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName, Bundle parameters) {
		// Nothing is sent; Facebook's logger queues events and flushes them to its servers.
		log(eventName, parameters);
	}

	private static void log(String eventName, Bundle parameters) {
		StringBuilder line = new StringBuilder(eventName);
		if (parameters != null) {
			line.append(" {");
			for (String key : parameters.keySet()) {
				line.append(key).append('=').append(parameters.get(key)).append(' ');
			}
			line.append('}');
		}
		synchronized (events) {
			events.add(line.toString());
		}
		System.out.println("Facebook event: " + line);
	}
}

/*
 * Stand-in for the AppsFlyer attribution SDK (an ad-tracking service, not rebuilt here): it keeps
 * the customer user id and prints and records each event instead of sending it.
 */
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	/** Every event logged, as "name {values}", oldest first. */
	public final List<String> events = new ArrayList<String>();
	private String customerUserId;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void init(String devKey, Context context) {
	}

	public void setCustomerUserId(String id) {
		customerUserId = id;
	}

	/**
	 * Empty here, so no launch is recorded; AppsFlyer's start begins tracking and reports the
	 * launch.
	 */
	public void start(Context context) {
	}

	public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
		String line = eventName + " " + eventValues;
		synchronized (events) {
			events.add(line);
		}
		System.out.println("AppsFlyer event (" + customerUserId + "): " + line);
	}
}

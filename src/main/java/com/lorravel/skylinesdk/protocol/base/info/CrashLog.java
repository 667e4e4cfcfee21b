/*
 * Keeps one crash log string in a private SharedPreferences file under a single key, where it can
 * be read, overwritten or removed. save replaces any earlier log rather than appending to it.
 */
package com.lorravel.skylinesdk.protocol.base.info;

import android.content.SharedPreferences;

import com.lorravel.skylinesdk.SKYApplication;

/**
 * 崩溃日志, CrashHandler写入, initialize时上报后清除
 */
public class CrashLog {
	private static final String PREFERENCES = "skyline_crashlog";
	private static final String KEY = "log";

	private static SharedPreferences getPreferences() {
		return SKYApplication.skyApplication.getSharedPreferences(PREFERENCES, SKYApplication.MODE_PRIVATE);
	}

	public static String getLog() {
		// Returns an empty string when nothing has been saved, so callers can test isEmpty before
		// reporting.
		return getPreferences().getString(KEY, "");
	}

	public static void save(String log) {
		// commit writes synchronously, so the log is on disk before save returns.
		getPreferences().edit().putString(KEY, log).commit();
	}

	public static void clear() {
		getPreferences().edit().remove(KEY).commit();
	}
}

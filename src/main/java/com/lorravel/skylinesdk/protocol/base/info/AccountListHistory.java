/*
 * Keeps the remembered accounts as one JSON array string under a single preferences key, mirrored
 * by a static list loaded on first use. save rewrites the whole array each time.
 */
package com.lorravel.skylinesdk.protocol.base.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.util.GLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 登录过的账号列表, 最近登录的在最前面, 保存在SharedPreferences
 */
public class AccountListHistory {
	private static final String PREFERENCES = "skyline_accounthistory";
	private static final String KEY = "accounts";
	/**
	 * Loaded once and then reused, so getList returns this same list object rather than a copy.
	 */
	private static List<AccountHistoryInfo> list = null;

	private static SharedPreferences getPreferences() {
		// SkyGameSDK.context must be set before first use.
		return SkyGameSDK.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static synchronized List<AccountHistoryInfo> getList() {
		if (list == null) {
			list = new ArrayList<AccountHistoryInfo>();
			try {
				JSONArray array = new JSONArray(getPreferences().getString(KEY, "[]"));
				for (int i = 0; i < array.length(); i++) {
					list.add(AccountHistoryInfo.fromJSON(array.getJSONObject(i)));
				}
			} catch (JSONException e) {
				// A corrupt entry stops loading, keeping only the entries before it.
				e.printStackTrace();
				GLog.d(e.getMessage());
			}
		}
		return list;
	}

	/**
	 * 放到最前面, 同一账号只留一条
	 */
	public static synchronized void save(AccountHistoryInfo accountHistoryInfo) {
		List<AccountHistoryInfo> accounts = getList();
		// Walks backwards so that removing an element does not shift the indexes still to be
		// checked.
		for (int i = accounts.size() - 1; i >= 0; i--) {
			if (accounts.get(i).isSameAccount(accountHistoryInfo)) {
				accounts.remove(i);
			}
		}
		accounts.add(0, accountHistoryInfo);
		JSONArray array = new JSONArray();
		try {
			for (AccountHistoryInfo info : accounts) {
				array.put(info.toJSON());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			GLog.d(e.getMessage());
		}
		// commit writes synchronously, so the caller waits for the write to finish.
		getPreferences().edit().putString(KEY, array.toString()).commit();
	}

	/**
	 * 删除保存的列表
	 */
	public static synchronized void delete() {
		getPreferences().edit().remove(KEY).commit();
	}
}

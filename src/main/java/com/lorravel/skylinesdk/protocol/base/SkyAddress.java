/*
 * Reads the server URL once, when the class loads, from the application's manifest meta-data.
 */
package com.lorravel.skylinesdk.protocol.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lorravel.skylinesdk.SKYApplication;
import com.lorravel.skylinesdk.util.GLog;

/**
 * SKY服务器地址, 在AndroidManifest的meta-data SKY_ACCOUNT_URL中配置
 */
public class SkyAddress {
	public static final String ACCOUNTURL = readMetaData("SKY_ACCOUNT_URL");

	private static String readMetaData(String key) {
		try {
			// SKYApplication.skyApplication must be set before this class is first used. If it is
			// not, the result is an empty string, as it is for missing meta-data or a missing key.
			ApplicationInfo appInfo = SKYApplication.skyApplication.getPackageManager().getApplicationInfo(
					SKYApplication.skyApplication.getPackageName(), PackageManager.GET_META_DATA);
			return appInfo.metaData.getString(key, "");
		} catch (Exception e) {
			e.printStackTrace();
			GLog.d("请在Manifest配置" + key);
			return "";
		}
	}
}

/*
 * Scans the application's manifest meta-data for keys containing "AppStart_Init" and loads each
 * named class by reflection, which runs its static initializer. Success or a missing class is
 * logged per entry.
 */
package com.lorberix.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class LoadSdkToMgr
{
	public static void LoadFromMetadata(Application app)
	{
		try
		{
			ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			// Any exception while reading, including from a null bundle, ends the whole scan in
			// the outer catch.
			for (String key : bundle.keySet())
			{
				// This is a substring match, so a key such as "a.AppStart_Init.b" qualifies. Its
				// value must be a fully qualified class name.
				if(key.contains("AppStart_Init"))
				{
					String className = bundle.getString(key);
					try
					{
						// Loading the class runs its static initializer
						Class.forName(className);
						Log.i("LorbeRix-Dgs-EDLOG", "LoadSdkToMgr : 成功初始化 : "+className);
					}
					catch (ClassNotFoundException e)
					{
						e.printStackTrace();
						Log.i("LorbeRix-Dgs-EDLOG", "LoadSdkToMgr : 初始化失败 : "+className+" 原因是你在AndroidManifest配置AppStart_Init标志的meta-data了但未找到该类。");
					}
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.i("LorbeRix-Dgs-EDLOG", "LoadSdkToMgr : 无法获得ApplicationInfo");
		}
	}
}

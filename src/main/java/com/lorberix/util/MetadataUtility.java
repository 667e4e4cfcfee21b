/*
 * Reads game settings from the manifest meta-data of the current Unity activity's package into
 * public fields. A singleton is created on first use and reads them only then. Any key that is
 * absent keeps the built-in default. The game ID, SDK ID and login URL show a toast when missing;
 * the other URLs and the channel are optional overrides.
 */
package com.lorberix.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class MetadataUtility
{
	private static MetadataUtility mInstance = null;
	
	/**
	 * These defaults stay in effect when a key is missing or the meta-data cannot be read.
	 */
	public int gameId = 101;
	public int sdkId = 1000;
	public String channel = "0";
	public String cdnUrl = "cdn.studio.example/Release/";
	public String launchUrl = "http://s.game-server.example/game.php";
	public String serverListUrl = "http://s.game-server.example/game.php";
	public String loginUrl = "http://s.game-server.example/game.php";
	public String logDataServerUrl = "http://s.game-server.example/game.php";
	
	private MetadataUtility()
	{
		Init();
	}
	
	public static MetadataUtility getInstance()
	{
		if(mInstance == null) mInstance = new MetadataUtility();
		return mInstance;
	}
	
	private void Init()
	{
		String packetName = UnityPlayer.currentActivity.getPackageName();
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		try
		{
			ApplicationInfo appInfo = pm.getApplicationInfo(packetName, PackageManager.GET_META_DATA);
			if(appInfo.metaData.containsKey("LORBERIX_GID"))
			{
				// getInt with a default falls back to the current value if the entry is not stored
				// as an int.
				gameId = appInfo.metaData.getInt("LORBERIX_GID", gameId);
			}
			else
			{
				TipsUtility.ShowTips("请在Manifest配置YETOGAME_GID");
			}
			if(appInfo.metaData.containsKey("LORBERIX_SDKID"))
			{
				sdkId = appInfo.metaData.getInt("LORBERIX_SDKID", sdkId);
			}
			else
			{
				TipsUtility.ShowTips("请在Manifest配置YETOGAME_SDKID");
			}
			if(appInfo.metaData.containsKey("LORBERIX_LOGIN_URL"))
			{
				// The login URL seeds the other three URLs, so the specific keys below must be
				// read after it to override it. For example, with only LORBERIX_LOGIN_URL set, all
				// four fields end up equal to it.
				loginUrl = appInfo.metaData.get("LORBERIX_LOGIN_URL").toString();
				launchUrl = loginUrl;
				serverListUrl = loginUrl;
				logDataServerUrl = loginUrl;
			}
			else
			{
				TipsUtility.ShowTips("请在Manifest配置YETOGAME_LOGIN_URL");
			}
			if(appInfo.metaData.containsKey("LORBERIX_SERVER_LIST_URL"))
			{
				serverListUrl = appInfo.metaData.get("LORBERIX_SERVER_LIST_URL").toString();
			}
			if(appInfo.metaData.containsKey("LORBERIX_LOGDATA_URL"))
			{
				logDataServerUrl = appInfo.metaData.get("LORBERIX_LOGDATA_URL").toString();
			}
			
			if(appInfo.metaData.containsKey("LORBERIX_LAUNCH_URL"))
			{
				launchUrl = appInfo.metaData.get("LORBERIX_LAUNCH_URL").toString();
			}

			if(appInfo.metaData.containsKey("LORBERIX_CHANNEL_ID"))
			{
				// toString turns a numeric meta-data value into its decimal text.
				channel = appInfo.metaData.get("LORBERIX_CHANNEL_ID").toString();
			}
		}
		catch (Exception e)
		{
			// A failure stops reading at that point: fields already set keep their values, and the
			// rest keep their defaults.
			e.printStackTrace();
		}		
	}
}

/*
 * Captures the package name and version name of the current Unity activity through a singleton.
 * Both values are read only once, on first access.
 */
package com.lorberix.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class PackageUtility
{
	private static PackageUtility mInstance = null;
	
	public String packetName = null;
	public String versionName = "0";
	
	private PackageUtility()
	{
		InitInfo();
	}
	
	public static PackageUtility getInstance()
	{
		if(mInstance == null) mInstance = new PackageUtility();
		return mInstance;
	}
	
	private void InitInfo()
	{
		packetName = UnityPlayer.currentActivity.getPackageName();
		
		try
		{
			PackageInfo info = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(packetName, 0);
			
			// The version stays "0" only if the lookup throws; a null version name is stored as
			// is.
			versionName = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}

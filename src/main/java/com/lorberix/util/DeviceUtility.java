/*
 * Reads the Wi-Fi MAC address and the telephony device ID from the current Unity activity, and
 * turns them into a JSON string. A singleton is created on first use, and it reads the values only
 * at that point. Each of the two lookups fails on its own, so one failing keeps its "0" default
 * without affecting the other.
 */
package com.lorberix.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtility
{
	private static DeviceUtility mInstance = null;
	
	/**
	 * Stays "0" only if the lookup throws; whatever getMacAddress returns, including null, is
	 * stored.
	 */
	public String macAddress = "0";
	public String deviceId = "0";
	
	private DeviceUtility()
	{
		InitInfo();
	}
	
	public static DeviceUtility getInstance()
	{
		// Only the first call reads device info; later calls return the same snapshot without
		// reading again.
		if(mInstance == null) mInstance = new DeviceUtility();
		return mInstance;
	}
	
	private void InitInfo()
	{
		try
		{
			WifiManager wifi =  (WifiManager) UnityPlayer.currentActivity.getApplicationContext()
			        	   .getSystemService(Context.WIFI_SERVICE);  
			WifiInfo winfo = wifi.getConnectionInfo();
			macAddress =  winfo.getMacAddress();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		try
		{
			TelephonyManager telephonyManager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
			String id = telephonyManager.getDeviceId();
			// A null ID keeps the "0" default.
			if(id != null) deviceId = id;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public String getDeviceInfoJsonStr()
	{
		JSONObject json = new JSONObject();
		try
		{
			// If both lookups failed, both values here are "0".
			json.put("deviceId", deviceId);
			json.put("mac", macAddress);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
}

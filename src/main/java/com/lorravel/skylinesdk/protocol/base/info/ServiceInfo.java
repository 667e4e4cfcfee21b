/*
 * Keeps server-issued session values in a singleton that is loaded from a private
 * SharedPreferences file when it is created and written back by save. toJSON sends the current
 * values plus the app package name, so SkyGameSDK.context must be set before getInstance or toJSON
 * is called. guestid is held only in memory, because read and save both skip it, so it starts
 * empty in each new process.
 */
package com.lorravel.skylinesdk.protocol.base.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.util.GLog;
import com.lorravel.skylinesdk.util.SkyUiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInfo {
	
	/**
	 * Loading happens here once per instance, so later changes to the stored file are not reread.
	 */
	private ServiceInfo() {	read(); }
	private static ServiceInfo instance =null;

	public String getGuestid() {
		return guestid;
	}
	public void setGuestid(String guestid) {
		this.guestid = guestid;
	}
	public static synchronized ServiceInfo getInstance()
	{
		if(instance==null)
		{
			instance = new ServiceInfo();
		}
		return instance;
	}
	String activeTime = "";
	String dvk        = "";
	String dvkmask    = "";	
	String uid        = "";	
	String gamestatus = "";	
	String guestid    = "";

	
	public String getGamestatus() {
		return gamestatus;
	}
	public void setGamestatus(String gamestatus) {
		this.gamestatus = gamestatus;
	}
	public String getActiveTime() {
		return activeTime;
	}
	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}
	public String getDvk() {
		return dvk;
	}
	public void setDvk(String dvk) {
		this.dvk = dvk;
	}
	public String getDvkmask() {
		return dvkmask;
	}
	public void setDvkmask(String dvkmask) {
		this.dvkmask = dvkmask;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * 将对象转化为json对象
	 * **/
	public JSONObject toJSON()
	{
		JSONObject json = new JSONObject();
		try {
			json.put("activetime", activeTime);
			json.put("dvk", dvk);
			json.put("uid", uid);
			json.put("dvkmask", dvkmask);
			json.put("gamestatus", gamestatus);
			json.put("guestid", guestid);
			json.put("packagename", SkyGameSDK.context.getPackageName());
		} catch (JSONException e) {
			e.printStackTrace();
			GLog.d(e.getMessage());
		}
		
		return json;
	}
	


	public static SharedPreferences getShareUserPreferences(){
		return SkyGameSDK.context.getSharedPreferences(SkyUiUtils.SharedPreferences_skyline_serviceInfo, Context.MODE_PRIVATE);
	}
	/**
	 * Writes only non-empty fields, so setting a field to "" does not erase its stored value, and
	 * the next read brings the old value back.
	 */
	public void save(){
		SharedPreferences sp = getShareUserPreferences();
		SharedPreferences.Editor   editor = sp.edit();
		if(!TextUtils.isEmpty(activeTime)){
			editor.putString("activeTime",activeTime);
		}
		if(!TextUtils.isEmpty(dvk)){
			editor.putString("dvk",dvk);
		}
		if(!TextUtils.isEmpty(dvkmask)){
			editor.putString("dvkmask",dvkmask);
		}
		if(!TextUtils.isEmpty(uid)){
			editor.putString("uid",uid);
		}
		if(!TextUtils.isEmpty(gamestatus)){
			editor.putString("gamestatus",gamestatus);
		}
		// commit writes synchronously, so the values are on disk when save returns.
		editor.commit();
	}
	/**
	 * Any key that is not stored yet reads as "".
	 */
	private void read(){
		SharedPreferences sp =getShareUserPreferences();
		activeTime = sp.getString("activeTime","");
		dvk =sp.getString("dvk","");
		dvkmask = sp.getString("dvkmask","");
		uid = sp.getString("uid","");
		gamestatus= sp.getString("gamestatus","");
	}
	
}

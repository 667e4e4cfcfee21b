/*
 * Supplies the SDK product id, platform name and version, read from SkyGameSDK, as a JSON object
 * in which every number is sent as a string.
 */
package com.lorravel.skylinesdk.protocol.base.info;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.util.GLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInfo {
	private SdkInfo() {	}
	private static SdkInfo instance =null;

	public static synchronized SdkInfo getInstance()
	{
		if(instance==null)
		{
			instance = new SdkInfo();
		}
		return instance;
	}

	/**
	 * Copied once when the singleton is built, so later changes to SDKPRODUCTID are not seen,
	 * whereas the version getters read SkyGameSDK on every call.
	 */
	int productId = SkyGameSDK.SDKPRODUCTID;
	String platformId = "android";
	/**
	 * These public mutable static ints are not read by any method here.
	 */
	public static int VI = 9001;
	public static int KR = 9003;
	public static int TH = 9005;
	public static int SG = 9007;
	public static int EN = 9009;


	public int getProductId() {
		return productId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public String getVersionName() {
		return SkyGameSDK.VersionName;
	}
	public int getVersionCode() {
		return SkyGameSDK.VersionCode;
	}
	/**
	 * 将对象转化为Jsons对象
	 * **/
	public JSONObject toJSON()
	{
		JSONObject json = new JSONObject();
		try {
			// A product id of 5, for example, is sent as the string "5".
			json.put("productid", ""+productId);
			json.put("platformid", platformId);
			json.put("versionname", getVersionName());
			json.put("versioncode", ""+getVersionCode());
		} catch (JSONException e) {
			e.printStackTrace();
			GLog.d(e.getMessage());
		}
		
		return json;
	}




}

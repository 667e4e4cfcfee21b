/*
 * Gathers device identifiers, screen size, OS and locale data once, when the singleton is first
 * created, and serves them through getters and toJSON. Field initializers run before the
 * constructor body, so countryCode, language and context are all set before initData reads the
 * phone ids, Android ID, model, OS version and display metrics. SkyGameSDK.context must be
 * non-null before the first getInstance call, or initData fails and its fields keep their
 * defaults. Only idfa has a setter, and getWifiMac and getMac return their values without storing
 * them in macAddr.
 */
package com.lorravel.skylinesdk.protocol.base.info;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.lorravel.skylinesdk.PermissionsChecker;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.util.GLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

	/**
	 * Data is collected here once, so later locale or permission changes are not reflected in the
	 * cached values.
	 */
	private DeviceInfo() {
		initData();
	}

	private static DeviceInfo instance = null;

	public static synchronized DeviceInfo getInstance() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	String macAddr = ""; // Mac地址;

	String pbStatus = ""; // 是否passbook;
	String imei = ""; // imei号;
	String model = ""; // 机型名称；
	String devToken = ""; // APNS Devtoken;
	String imsi = ""; // 硬件上获取的IMSI;
	String dvid = "";
	int width = 0;
	int height = 0;
	/**
	 * Lowercased, so for example a country of "CN" becomes "cn", which is the form language()
	 * compares against.
	 */
	String countryCode = Locale.getDefault().getCountry()
			.toLowerCase(); // 国家码;
	/**
	 * Must stay declared after countryCode, because initializers run in order and language() reads
	 * countryCode.
	 */
	String language = language(); // 游戏语系标识；
	String idfa = ""; // 苹果IDFA;
	String osName = "android"; // 操作系统.
	String osVersion = ""; // 操作系统版本号;
	String dtn = ""; // 设备型号;
	String androidId="";
	public String getMacAddr() {
		return macAddr;
	}

	public String getPbStatus() {
		return pbStatus;
	}

	public String getImei() {
		return imei;
	}

	public String getModel() {
		return model;
	}

	public String getDevToken() {
		return devToken;
	}

	public String getImsi() {
		return imsi;
	}

	public String getDvid() {
		return dvid;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getLanguage() {
		return language;
	}

	public String getIdfa() {
		return idfa;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
		GLog.d("getidfa set idfa " + idfa);
	}

	public String getOsName() {
		return osName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getDtn() {
		return dtn;
	}

	/**
	 * 将对象转化为Jsons对象
	 * **/
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("macaddr", macAddr);
			json.put("pbstatus", pbStatus);
			json.put("imei", imei);
			json.put("model", model);
			json.put("devtoken", devToken);
			json.put("imsi", imsi);
			json.put("dvid", dvid);
			json.put("android_id", androidId);
			json.put("width", ""+width);
			json.put("height", ""+height);
			json.put("countrycode", countryCode);
			json.put("language", language);
			json.put("idfa", idfa);
			json.put("osname", osName);
			json.put("osversion", osVersion);
			json.put("dtn", dtn);
		} catch (JSONException e) {
			e.printStackTrace();
			GLog.d(e.getMessage());
		}

		return json;
	}

	/**
	 * Assigned during construction, before initData runs, from the SDK-wide context.
	 */
	Context context = SkyGameSDK.context;

	/**
	 * Returns the MAC reported by WifiManager, or "" when there is no connection info, no address,
	 * or any exception.
	 */
	public String getWifiMac(Context context){
		try{
			WifiManager wm = (WifiManager) context .getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			if(wi==null) return "";
			if(wi.getMacAddress()==null)
				return "";
			else
				return wi.getMacAddress();
		}
		catch(Exception e)
		{
			return "";
		}
	}
	// 读取 wlan0 的 MAC 地址
	public String getMac() {
		String str = "";
		String macSerial = null;
		try {
			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			for (; null != str;) {
				str = input.readLine();
				if (str != null) {
					macSerial = str.trim();// 去空格
					break;
				}
			}
			input.close();
			pp.destroy();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return macSerial;
	}

	/**
	 * Callers must hold READ_PHONE_STATE, and initData calls this only after that permission check
	 * passes. A null IMEI or IMSI is stored as "".
	 */
	public void iniIMEI() {
		// 获取一个TelephonyManager的一个实例;
		// Context.TELEPHONY_SERVICE表示获取的就是一个管理电话的实例
		TelephonyManager mTelephonyMgr = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);

		imei = mTelephonyMgr.getDeviceId();
		imei = imei == null ? "" : imei;
		imsi = mTelephonyMgr.getSubscriberId();
		imsi = imsi == null ? "" : imsi;
	}

	/**
	 * Maps Chinese to a script tag by country, so locale zh_CN gives "zh-hans" and zh_TW or zh_HK
	 * gives "zh-hant". Any other language returns its bare code, such as "en".
	 */
	private String language() {
		String retValue;

		retValue = Locale.getDefault().getLanguage();
		if (retValue.equals("zh")) {
			if (countryCode.equals("cn")) {
				retValue = "zh-hans";
			} else {
				retValue = "zh-hant";
			}

		}

		return retValue;
	}

	// 初始化其余数据
	private void initData() {
		try {
			this.androidId=Settings.Secure.getString(this.context.getContentResolver(),Settings.Secure.ANDROID_ID);
			this.dtn = Build.MODEL == null ? "" : Build.MODEL;
			PermissionsChecker permissionsChecker =new PermissionsChecker(context);
			if (!permissionsChecker.lacksPermissions(Manifest.permission.READ_PHONE_STATE) ) {
				TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
				// String concatenation stores a null device id as the text "null", while iniIMEI
				// maps a null imei to "".
				this.dvid = "" + tm.getDeviceId();
				this.iniIMEI();
			}else{
				dvid ="";
				imei="";
			}

			// 操作系统版本号
			this.osVersion = Build.VERSION.RELEASE;

			this.osVersion = this.osVersion == null ? "" : this.osVersion;
			// 获取到 DisplayMetrics
			DisplayMetrics dm = this.context.getApplicationContext().getResources().getDisplayMetrics();

			// These are the raw pixel sizes of the current display, for example 1080 by 1920 on a
			// portrait phone, which toJSON later sends as "1080" and "1920".
			this.width = dm.widthPixels;
			this.height = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
			GLog.d(e.getMessage());
		}

	}

}

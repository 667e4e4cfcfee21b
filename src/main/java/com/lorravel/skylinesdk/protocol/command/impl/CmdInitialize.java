/*
 * Sends the initialize request to the account address as soon as it is constructed, then stores
 * what the response returns. The game status and device activation data go into the ServiceInfo
 * singleton and are saved, while the third-party payment flag and announcement URL are written to
 * static fields on SkyGameSDK.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.protocol.base.SkyAddress;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.protocol.command.CmdListener;
import com.lorravel.skylinesdk.protocol.command.Command;
import com.lorravel.skylinesdk.util.GLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化
 */
public class CmdInitialize extends CommandBase {

	/**
	 * The name and listener are set before doCommand because the request starts inside the
	 * constructor, with no parameters.
	 */
	public CmdInitialize(CmdListener listener) {
		super(SkyAddress.ACCOUNTURL);
		setCommandName(Command.INITIALIZE);
		setCommandListener(listener);
		setParJSONObject(null);
		doCommand();
	}

	@Override
	void preprocessInfo(JSONObject result) {
		GLog.d("init result---->" + result.toString());
		ServiceInfo serviceInfo = ServiceInfo.getInstance();
		serviceInfo.setGamestatus(result.optString("gamestatus"));
		// 保存初始化返回的设备信息
		if (result.has("initinfo")) {
			try {
				JSONObject initinfo = result.getJSONObject("initinfo");
				// Device data is saved only when all four keys are present; a partial initinfo
				// leaves ServiceInfo's earlier values in place. The uid is also stored as the
				// guest id.
				if (initinfo.has("dvk") && initinfo.has("dvkmask") && initinfo.has("uid") && initinfo.has("activetime")) {
					serviceInfo.setActiveTime(initinfo.getString("activetime"));
					serviceInfo.setDvk(initinfo.getString("dvk"));
					serviceInfo.setDvkmask(initinfo.getString("dvkmask"));
					serviceInfo.setUid(initinfo.getString("uid"));
					serviceInfo.setGuestid(initinfo.optString("uid"));
					serviceInfo.save();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				GLog.d(e.getMessage());
			}
		}
		
		if(result.has("allowthridpay")){
			try {
				String allowthridpay=result.getString("allowthridpay");
				// Only the exact string "1" enables third-party payment; a missing key leaves the
				// previous flag unchanged.
				if(allowthridpay.equals("1")){
					SkyGameSDK.isAllowthridpay=true;
				}else{
					SkyGameSDK.isAllowthridpay=false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 初始化获取公告url
		if (result.has("announcement_url")) {
			try {
				SkyGameSDK.notice_url = result.getString("announcement_url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
}

/*
 * Builds a form with the command, its par JSON and four info snapshots, then posts it with
 * HttpUtils.postAsync as soon as the object is constructed.
 */
package com.lorravel.skylinesdk.protocol.base;

import com.lorberix.sdk.util.HttpListener;
import com.lorberix.sdk.util.HttpUtils;
import com.lorravel.skylinelib.http.HttpCallBackListener;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.protocol.base.info.AccountInfo;
import com.lorravel.skylinesdk.protocol.base.info.DeviceInfo;
import com.lorravel.skylinesdk.protocol.base.info.SdkInfo;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.util.GLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 向SKY服务器发送一条命令: 命令名, 参数和sdk/设备/服务/账号信息, 回调都在主线程
 */
public class SkyRequest {

	public SkyRequest(boolean isFailedNeedToSave, String url, String command, JSONObject par, final HttpCallBackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("command", command);
		// A null par is sent as the empty object "{}".
		params.put("par", par == null ? "{}" : par.toString());
		// The info singletons are serialized now, so later changes do not affect this request.
		params.put("sdkinfo", SdkInfo.getInstance().toJSON().toString());
		params.put("deviceinfo", DeviceInfo.getInstance().toJSON().toString());
		params.put("serviceinfo", ServiceInfo.getInstance().toJSON().toString());
		params.put("accountinfo", AccountInfo.getInstance().toJSON().toString());
		if (SkyGameSDK.PRINTREQUESTJSON) {
			// Logs the full form, including account info, only when PRINTREQUESTJSON is on.
			GLog.d("request " + url + " " + params);
		}
		HttpUtils.postAsync(url, params, new HttpListener() {
			@Override
			public void onResponse(String result) {
				listener.onCompleted(result);
			}

			@Override
			public void onCancelled() {
				// Every network or HTTP failure becomes one message that names the command.
				listener.onException("network error: " + command);
			}
		});
	}
}

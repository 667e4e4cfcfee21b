/*
 * Turns OnLogData messages from Unity into analytics posts to the log server. Type 11 reports a
 * step point with a short MD5-based sign, and type 12 reports an error; other types are only
 * logged. Both go through httpPost, which adds the game, sdk, device and channel fields and posts
 * asynchronously with one shared listener that only logs the outcome.
 */
package com.lorberix.handler;

import android.util.Log;

import com.lorberix.message.Message;
import com.lorberix.message.MessageContentManager;
import com.lorberix.message.MessageHandler;
import com.lorberix.sdk.util.HttpListener;
import com.lorberix.sdk.util.HttpUtils;
import com.lorberix.util.DeviceUtility;
import com.lorberix.util.MetadataUtility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YetologMessageHandler extends MessageHandler{
	static {
		MessageContentManager.addMessageHandler(new YetologMessageHandler());
	}	
    /**
     * Shared by every post from this handler; responses are logged, never parsed.
     */
    private HttpListener logListener = new HttpListener() {
		
		@Override
		public void onResponse(String result) {
			Log.i("LorbeRix-Dgs-EDLOG","HttpListener:" + result);
		}
		
		@Override
		public void onCancelled() {
			Log.e("LorbeRix-Dgs-EDLOG","HttpListener error!!!");
		}
	};
	@Override
	public void handleMessage(Message msg) {
		 switch(msg.method){
		 case "OnLogData":
			 // msg.type must be a decimal integer string, as the bridge sends it; a null or other
			 // value makes parseInt throw.
			 Log(Integer.parseInt(msg.type), (String)msg.data);
			 break;
		 }
		
	}
	
	public void Log(int type,String jsonStr){
		Log.i("LorbeRix-Dgs-EDLOG","YetoLog: type=" + type +" jsonStr=" + jsonStr);
		switch(type){
		case 11:
			try {
				stepPoint(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 12:
			try {
				error(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;			
		}
	}
	
	private void stepPoint(String jsonStr) throws JSONException{
		JSONObject json = new JSONObject(jsonStr);
		int step = json.getInt("actId");
		
		// Only action ids up to 100 are reported; a missing actId throws, and Log catches it.
		if(step > 100){
			return;
		}
		
		int state = 0;
		// A missing or null actState counts as state 0.
		if(!json.isNull("actState")){
			state = json.getInt("actState");
		}
		switch(state){
		// State 2 is not reported; every other state is posted.
		case 2:
			break;
		default:
			// The sign covers step, state and device id; for example, step 5 and state 0 give
			// "5,0," followed by the device id before hashing.
			String code = step + "," + state +
					"," + DeviceUtility.getInstance().deviceId;
			code = getMD5(code);
			// Keeps the last 10 characters; the digest string has at least one character per byte,
			// 16 or more in all, so the cut always fits.
			code = code.substring(code.length()-10,code.length());
			Map<String, String> postParams = new HashMap<String, String>();
			postParams.put("step", ""+step);
			postParams.put("state",""+state);
			postParams.put("sign", code);
			httpPost(MetadataUtility.getInstance().logDataServerUrl
	    			+ "?action=api.Point!stepStart",postParams);
			break;
		}
		
	}
	
	private void error(String jsonStr) throws JSONException{
		JSONObject json = new JSONObject(jsonStr);
		
		Map<String, String> postParams = new HashMap<String, String>();
		// getString throws if any of the three keys is missing, and then nothing is posted.
		postParams.put("type",json.getString("errorType"));
		postParams.put("error_code",json.getString("errorCode"));
		postParams.put("content",json.getString("errorContent"));
		httpPost(MetadataUtility.getInstance().logDataServerUrl
    			+ "?action=api.Error!setError",postParams);
	}
	
	private void httpPost(String url,Map<String, String> postParams){
		// Adds the common fields into the caller's map and replaces any entries that have these
		// names.
		postParams.put("gid", "" + MetadataUtility.getInstance().gameId);
		postParams.put("sdkid", "" + MetadataUtility.getInstance().sdkId);
		postParams.put("deviceid", DeviceUtility.getInstance().deviceId);
		postParams.put("channel", MetadataUtility.getInstance().channel);
		HttpUtils.postAsync(url, postParams, logListener);
	}
	
    public String getMD5(String val) {
        MessageDigest md5;
    	String str="0000000000000000000000000000000";
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(val.getBytes());
	        byte[] m = md5.digest();
	        // digest bytes are appended as signed decimal numbers
	        StringBuffer sb=new StringBuffer();
	        for(int i = 0; i < m.length; i++){
	        	sb.append(m[i]);
	        }
	        str=sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
        
        return str;
    }	
}

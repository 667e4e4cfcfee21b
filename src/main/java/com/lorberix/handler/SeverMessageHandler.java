/*
 * Handles Unity messages that need game metadata or the login server. On "OnCdn" it first sends
 * Unity a JSON bundle of paths, ids and device info as "OnOtherParams", then sends the game info
 * URL as "OnCDN". On "LoginCheck" it posts the token with game, sdk, channel and device fields to
 * the login URL asynchronously, and turns the reply into an "OnLogin" message or a tip. An
 * "OnUserInterface" message with type "10000" opens its data as a download URL.
 */
package com.lorberix.handler;

import android.os.Environment;
import android.util.Log;

import com.lorberix.message.Message;
import com.lorberix.message.MessageContentManager;
import com.lorberix.message.MessageHandler;
import com.lorberix.message.MessageJava2Unity;
import com.lorberix.sdk.util.HttpListener;
import com.lorberix.sdk.util.HttpUtils;
import com.lorberix.util.DeviceUtility;
import com.lorberix.util.MetadataUtility;
import com.lorberix.util.PackageUtility;
import com.lorberix.util.TipsUtility;
import com.lorberix.util.UpdateApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SeverMessageHandler extends MessageHandler{
	static {
		MessageContentManager.addMessageHandler(new SeverMessageHandler());
	}	
	@Override
	public void handleMessage(Message msg) {
		// Every registered handler sees every message, so methods not matched here are ignored
		// rather than treated as errors.
		switch (msg.method) {
		case "OnCdn":
			OnCdn();
			break;
		case "LoginCheck":
			LoginCheck((String)msg.data);
			break;
		case "OnUserInterface":
			// The type arrives as the decimal string of the int passed to the bridge, so
			// OnUserInterface(10000, url) matches here.
			if("10000".equals(msg.type)){
				downloadNewApp((String)msg.data);
			}
		default:
			break;
		}
	}
	
	public void OnCdn(){
		// Runs first so Unity is sent the parameters before the CDN URL.
		setOtherParams();
		String url = MetadataUtility.getInstance().loginUrl
    			+ "?mt=gameinfo&gid=" + MetadataUtility.getInstance().gameId
    			+ "&sdkid=" + MetadataUtility.getInstance().sdkId
    			+ "&cdn=" + MetadataUtility.getInstance().cdnUrl;
		
		MessageJava2Unity.sendMessageToUnity("OnCDN", url);		
	}
	
	private void setOtherParams()
	{
		JSONObject jsonObject = new JSONObject();
		// The storage paths are added only when external storage is mounted; otherwise Unity gets
		// the object without persistentDataPath and sdcardPath.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		try{
			if (sdCardExist) {
				File sdDir = Environment.getExternalStorageDirectory();//get dir
				if(sdDir != null) {
					jsonObject.put("persistentDataPath", sdDir.toString() + "/Android/data/" + PackageUtility.getInstance().packetName + "/files" );
					jsonObject.put("sdcardPath", sdDir.toString());
				}
			}
			jsonObject.put("packetName", PackageUtility.getInstance().packetName);
			jsonObject.put("gameId", MetadataUtility.getInstance().gameId);
			jsonObject.put("sdkId", MetadataUtility.getInstance().sdkId);
			jsonObject.put("channel", MetadataUtility.getInstance().channel);
			jsonObject.put("appVersion", PackageUtility.getInstance().versionName);
			jsonObject.put("sdkServerUrl", MetadataUtility.getInstance().serverListUrl);
            jsonObject.put("extra",DeviceUtility.getInstance().getDeviceInfoJsonStr());
		}catch (JSONException e) {
			e.printStackTrace();
		}

		MessageJava2Unity.sendMessageToUnity("OnOtherParams", jsonObject.toString());
	}

    
    public void LoginCheck(String jsonStr){
    	// The raw string from Unity becomes the sdkx_token parameter; the overload adds the
    	// remaining fields.
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("sdkx_token", jsonStr);
    	
    	LoginCheck(params);	
    }
    
    private void LoginCheck(Map<String, String> params) {
    	params.put("mt", "connect");
    	// The empty-string prefix turns the metadata value into a String whatever its type.
    	params.put("gid", "" + MetadataUtility.getInstance().gameId);
    	params.put("sdkid", "" + MetadataUtility.getInstance().sdkId);
        params.put("extra",DeviceUtility.getInstance().getDeviceInfoJsonStr());
        params.put("channel", MetadataUtility.getInstance().channel);
    	
    	// only the parameter names are logged, the token must not end up in the log
    	Log.i("LorbeRix-Dgs-EDLOG", "Login Check   url : " + MetadataUtility.getInstance().loginUrl + " params : " + params.keySet());
    	
    	HttpUtils.postAsync(MetadataUtility.getInstance().loginUrl, params, 
    			new HttpListener(){
					@Override
					public void onResponse(String result) {
						Log.i("LorbeRix-Dgs-EDLOG", "login relust received");

		        		try {
		        			JSONObject json = new JSONObject(result);
		        			// Both keys must be present to report a login; a reply with neither
		        			// them nor errMsg is dropped without telling Unity or the user.
		        			if(json.has("access_token")&&json.has("uid")){
		        				String accessToken = json.getString("access_token");
		        				String userId = json.getString("uid");
		        				
		        				JSONObject login = new JSONObject();
		        				// The Unity payload labels the sdk id as channel, not the metadata
		        				// channel sent in the request.
		        				login.put("channel", MetadataUtility.getInstance().sdkId);
		        				login.put("access_token", accessToken);
		        				login.put("userid", userId);
		        								        				
		        				MessageJava2Unity.sendMessageToUnity("OnLogin", login.toString());
		        			}else if(json.has("errMsg")){
		        				TipsUtility.ShowTips(json.getString("errMsg"));
		        			}
		        		} catch (JSONException e) {
		        			e.printStackTrace();
		        			// A body that is not valid JSON is shown to the user as it is.
		        			TipsUtility.ShowTips(result);
		        		}						
					}

					@Override
					public void onCancelled() {
						// Only logged; no message reaches Unity on this path.
						Log.d("LorbeRix-Dgs-EDLOG", "login http error!");
					}    		
    	});
    }
    
    private void downloadNewApp(String url){
    	UpdateApp.getInstance().openDownloadUrl(url);
    }
}

/*
 * Binds a Google or Facebook account to the current uid. doThirdBind opens the matching
 * authorisation screen, onAutherReturn receives the third-party user and triggers the bind request
 * through a CmdLoginAndRegBase named THIRD_BIND, and that base object reports back through the
 * SkyOnLoginListener methods here, which turn into SkyOnBindListenner callbacks. The third-party
 * user is kept in a field between the screen returning and the request being built.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import android.text.TextUtils;

import com.lorravel.skylinelib.ThirdLogin.OnAutherComplete;
import com.lorravel.skylinelib.ThirdLogin.ThirdLoginInterface;
import com.lorravel.skylinelib.ThirdLogin.ThirdUserInfo;
import com.lorravel.skylinelib.listener.ButtonClickListener;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnBindListenner;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.protocol.base.info.SdkInfo;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.protocol.command.Command;
import com.lorravel.skylinesdk.thirdlogin.ActivityFacebookLogin;
import com.lorravel.skylinesdk.thirdlogin.ActivityThirdLogin;
import com.lorravel.skylinesdk.thirdlogin.Skygoogleplus;
import com.lorravel.skylinesdk.util.AppFlyersFactory;
import com.lorravel.skylinesdk.util.GLog;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;
import com.lorravel.skylinesdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CmdThirdBind implements SkyOnLoginListener,OnAutherComplete{

	ThirdLoginInterface thirdLogin;
	ThirdUserInfo thirdUserInfo;
	CmdLoginAndRegBase cmdLoginBase;
	private static CmdThirdBind instance=null;
	SkyOnBindListenner skyOnBindListenner;
	int accountType;
	private AppFlyersFactory appFlyersFactory = AppFlyersFactory.getInstance();
	
	
	private CmdThirdBind(SkyOnBindListenner skyOnBindListenner) {
		this.skyOnBindListenner=skyOnBindListenner;
		cmdLoginBase=new CmdLoginAndRegBase(SkyGameSDK.context, this);
		cmdLoginBase.setCommandName(Command.THIRD_BIND);
	}
	/**
	 * Each call builds and stores a new object for the given listener rather than returning an
	 * existing one.
	 */
	public static synchronized CmdThirdBind getInstance(SkyOnBindListenner skyOnBindListenner){
		instance=new CmdThirdBind(skyOnBindListenner);
		return instance;
	}
	
	public void doThirdBind(int  thirdId){
		// thirdId 1 maps to accountType 3 with Google login; any other value maps to 4 with
		// ActivityFacebookLogin. KR and VI products try Skygoogleplus first; if it reports itself
		// unavailable, or anything throws, ActivityThirdLogin is used instead.
		if(thirdId==1){
			accountType=3;
			try {
				if(SkyGameSDK.SDKPRODUCTID==SdkInfo.KR || SkyGameSDK.SDKPRODUCTID==SdkInfo.VI){
					thirdLogin=new Skygoogleplus();
				}else {
					thirdLogin=new ActivityThirdLogin();
				}
				if(!thirdLogin.isAavailably(SkyGameSDK.context)){
					thirdLogin=new ActivityThirdLogin();
					GLog.d("google web login1");
				}else {
					GLog.d("google sdk plus login");
				}

			} catch (Exception e) {
				e.printStackTrace();
				thirdLogin=new ActivityThirdLogin();
				GLog.d("google web login2");
			}
		}else{
			accountType=4;
			thirdLogin=new ActivityFacebookLogin();
		}
		thirdLogin.show(SkyGameSDK.context, SkyGameSDK.SDKPRODUCTID, accountType, this, new ButtonClickListener() {
			
			@Override
			public void onButtonClick(String value) {
				// Closing the screen through its button counts as a cancel, not an error.
				skyOnBindListenner.OnCancel();
			}
		});
	}
	
	/**
	 * Maps accountType to the server's bindtype: 3 gives "1", 4 gives "2", 6 gives "6", and any
	 * other value leaves it empty. The current uid from ServiceInfo identifies the account to bind
	 * to.
	 */
	private void doCommand(){
        JSONObject parJSON=new JSONObject();
        try {
        	String bindtype="";
        	if(accountType==3){
        		bindtype="1";
        	}else if (accountType==4) {
				bindtype="2";
			}else if (accountType==6) {
				bindtype="6";
			}
			parJSON.put("email", thirdUserInfo.getEmail());
			parJSON.put("thirduid", thirdUserInfo.getUser_id());
			parJSON.put("bindtype", bindtype);
			parJSON.put("uid", ServiceInfo.getInstance().getUid());
			
			// Copied onto the base object so its history entry records the third-party id and
			// email after a successful bind.
			cmdLoginBase.thirdUid=thirdUserInfo.getUser_id();
        	cmdLoginBase.thirdAccountName=thirdUserInfo.getEmail();
			
			cmdLoginBase.setParJSONObject(parJSON);
			cmdLoginBase.doCommand();
		} catch (JSONException e) {
			e.printStackTrace();
			GLog.d(e.getMessage());
			skyOnBindListenner.OnError(StringValues.LOCALJSONERROR[SdkLanguage.INDEX]);
		}
	}
	
	

	@Override
	public void onLoginSuccess(String uid, boolean isguest, boolean isAllowthridpay, String sign, String timestamp) {
		skyOnBindListenner.OnSuccess(false);
	}

	@Override
	public void onLoginError(int code, String msg) {
		// Code -3 is shown with the localized UIBINDEXIST text instead of the server message;
		// every error is toasted and then passed to OnError.
		if(code==-3){
			msg=StringValues.UIBINDEXIST[SdkLanguage.INDEX];
		}
		ToastUtil.showToast(SkyGameSDK.context, msg);
		skyOnBindListenner.OnError(msg);
	}
	@Override
	public void onAutherReturn(ThirdUserInfo thirdUserInfo) {
		this.thirdUserInfo=thirdUserInfo;
		// An empty user id from the authorisation screen is treated as a cancel, so no request is
		// sent.
		if(!TextUtils.isEmpty(thirdUserInfo.getUser_id())){
			doCommand();
		}else {
			skyOnBindListenner.OnCancel();
		}
	}
}

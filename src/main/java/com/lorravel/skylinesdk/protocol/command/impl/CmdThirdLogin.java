/*
 * Logs in with a Google or Facebook account. doThirdLogin shows an authorisation screen whose
 * result arrives in onAutherReturn, or doThirdLoginNoUi supplies the user directly; either way
 * doCommand builds the user's profile into a THIRD_LOGIN request run by a CmdLoginAndRegBase. That
 * base object calls back into the SkyOnLoginListener methods here, which start AppFlyersFactory
 * tracking when enabled and forward the result to the outside listener.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lorravel.skylinelib.ThirdLogin.OnAutherComplete;
import com.lorravel.skylinelib.ThirdLogin.ThirdLoginInterface;
import com.lorravel.skylinelib.ThirdLogin.ThirdUserInfo;
import com.lorravel.skylinelib.listener.ButtonClickListener;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.protocol.base.info.SdkInfo;
import com.lorravel.skylinesdk.protocol.command.Command;
import com.lorravel.skylinesdk.thirdlogin.ActivityFacebookLogin;
import com.lorravel.skylinesdk.thirdlogin.ActivityThirdLogin;
import com.lorravel.skylinesdk.thirdlogin.Skygoogleplus;
import com.lorravel.skylinesdk.util.AppFlyersFactory;
import com.lorravel.skylinesdk.util.GLog;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登陆
 */
public class CmdThirdLogin implements SkyOnLoginListener, OnAutherComplete {

	ThirdLoginInterface thirdLogin;
	ThirdUserInfo thirdUserInfo;
	CmdLoginAndRegBase cmdLoginBase;
	private static CmdThirdLogin instance = null;
	SkyOnLoginListener skyOnLoginListener;
	int accountType;
	private AppFlyersFactory appFlyersFactory = AppFlyersFactory.getInstance();

	private CmdThirdLogin(Context context, SkyOnLoginListener skyOnLoginListener) {
		this.skyOnLoginListener = skyOnLoginListener;
		cmdLoginBase = new CmdLoginAndRegBase(context, this);
		cmdLoginBase.setCommandName(Command.THIRD_LOGIN);
	}

	public static synchronized CmdThirdLogin getInstance(Context context,
			SkyOnLoginListener skyOnLoginListener) {
		instance = new CmdThirdLogin(context, skyOnLoginListener);
		return instance;
	}
	
	/**
	 * Uses the context and login listener held in SkyGameSDK's static fields; like the other
	 * overload, it replaces the stored instance with a new one.
	 */
	public static synchronized CmdThirdLogin getInstance() {
		instance = new CmdThirdLogin(SkyGameSDK.context, SkyGameSDK.mSkyOnLoginListener);
		return instance;
	}


	/**
	 * 第三方登录
	 * 
	 * @param thirdId
	 */
	public void doThirdLogin(int thirdId) {
		// thirdId is stored as the account type unchanged, so 3 selects Google and any other value
		// selects ActivityFacebookLogin; unlike the bind flow, 1 is not mapped.
		accountType = thirdId;
		if (accountType == 3) {
			try {
				// Outside KR and VI nothing is assigned here, so thirdLogin keeps any earlier
				// value; if it is still null, the availability call throws and the catch picks
				// ActivityThirdLogin.
				if (SkyGameSDK.SDKPRODUCTID == SdkInfo.KR || SkyGameSDK.SDKPRODUCTID == SdkInfo.VI) {
					thirdLogin = new Skygoogleplus();
				}
				if (!thirdLogin.isAavailably(SkyGameSDK.context)) {
					thirdLogin = new ActivityThirdLogin();
					GLog.d("google web login1");
				} else {
					GLog.d("google sdk plus login");
				}
			} catch (Exception e) {
				e.printStackTrace();
				thirdLogin = new ActivityThirdLogin();
				GLog.d("google web login2");
			}
		} else {
			thirdLogin = new ActivityFacebookLogin();
		}
		thirdLogin.show(SkyGameSDK.context, SkyGameSDK.SDKPRODUCTID, accountType, this,
				new ButtonClickListener() {
					@Override
					public void onButtonClick(String value) {
						// Closing the screen is reported as code -1 with the message "close", the
						// same as an empty user id in onAutherReturn.
						skyOnLoginListener.onLoginError(-1,"close");
					}
				});
	}
	
	/**
	 * 不显示界面，直接用已有的第三方用户信息登录
	 * @param thirdId 登录类型
	 * @param thirdUserInfo 第三方用户信息
	 */
	public void doThirdLoginNoUi(int thirdId,ThirdUserInfo thirdUserInfo){
		// Skips the authorisation screen; thirdUserInfo must be non-null, since doCommand reads
		// its fields directly.
		this.accountType=thirdId;
		this.thirdUserInfo=thirdUserInfo;
		doCommand();
	}
	
	/**
	 * logintype follows the same mapping as the bind flow: 3 gives "1", 4 gives "2", 6 gives "6",
	 * others empty. Example: doThirdLoginNoUi(4, user) sends logintype "2".
	 */
	private void doCommand() {
        JSONObject parJSON=new JSONObject();
        try {
        	String logintype="";
        	if(accountType==3){
    			logintype="1";
    		}else if (accountType==4) {
    			logintype="2";
    		}else if (accountType==6) {
    			logintype="6";
    		}
			parJSON.put("email", thirdUserInfo.getEmail());
			parJSON.put("user_id", thirdUserInfo.getUser_id());
			parJSON.put("gender", thirdUserInfo.getGender());
			parJSON.put("age", thirdUserInfo.getAge());
			parJSON.put("local", thirdUserInfo.getLocal());
			parJSON.put("user_name", thirdUserInfo.getName());
			parJSON.put("logintype", logintype);
        	
			cmdLoginBase.thirdUid=thirdUserInfo.getUser_id();
        	cmdLoginBase.thirdAccountName=thirdUserInfo.getEmail();
			
			cmdLoginBase.setParJSONObject(parJSON);
			cmdLoginBase.doCommand();
		} catch (JSONException e) {
			e.printStackTrace();
			GLog.d(e.getMessage());
			// A local JSON failure uses the code parsed from LOCALJSONERROR[0] and the message for
			// the current language.
			skyOnLoginListener.onLoginError(Integer.parseInt(StringValues.LOCALJSONERROR[0]),
					StringValues.LOCALJSONERROR[SdkLanguage.INDEX]);
		}
	}

	@Override
	public void onLoginSuccess(String uid, boolean isguest, boolean isAllowthridpay, String sign, String timestamp) {
		// When useAppFlyer is set, the uid is handed to AppFlyersFactory before tracking starts
		// and the login is logged. The guest flag is always forwarded as false; the base object's
		// value is only logged.
		if (SkyGameSDK.useAppFlyer) {
			appFlyersFactory.setSkyuid(uid);
			appFlyersFactory.appFlyersStartTracking();
			appFlyersFactory.appFlyersLogin();

		}
		skyOnLoginListener.onLoginSuccess(uid, false,isAllowthridpay, sign, timestamp);
		GLog.d("isguest---->" + isguest);
	}

	@Override
	public void onLoginError(int code, String msg) {
		skyOnLoginListener.onLoginError(code, msg);
	}

	@Override
	public void onAutherReturn(ThirdUserInfo thirdUserInfo) {
		this.thirdUserInfo = thirdUserInfo;
		if (!TextUtils.isEmpty(thirdUserInfo.getUser_id())) {
			doCommand();
		} else {
			skyOnLoginListener.onLoginError(-1, "close");
		}
	}
}

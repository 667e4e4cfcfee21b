/*
 * Shared request class for login and registration commands: it shows a loading dialog while the
 * account request runs, stores the response in AccountInfo, ServiceInfo and the local account
 * history, and reports the result to an outside SkyOnLoginListener. It is its own CmdListener, so
 * onSuccess and onError hide the dialog before forwarding. Callers set the command name, the
 * parameter JSON and the pwd, thirdUid or thirdAccountName fields before calling doCommand,
 * because preprocessInfo copies those fields into the saved history entry.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import android.content.Context;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.protocol.base.SkyAddress;
import com.lorravel.skylinesdk.protocol.base.info.AccountHistoryInfo;
import com.lorravel.skylinesdk.protocol.base.info.AccountInfo;
import com.lorravel.skylinesdk.protocol.base.info.AccountListHistory;
import com.lorravel.skylinesdk.protocol.base.info.LastLoginAccount;
import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;
import com.lorravel.skylinesdk.protocol.command.CmdListener;
import com.lorravel.skylinesdk.protocol.command.Command;
import com.lorravel.skylinesdk.ui.dialog.LodingDialog;
import com.lorravel.skylinesdk.util.GLog;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有登录和注册提取出来的基类，保证业务模块的统一 登录注册逻辑一致
 */
public class CmdLoginAndRegBase extends CommandBase implements CmdListener{

	/**
	 * 外部监听参数
	 */
	SkyOnLoginListener skyOnLoginListener;
	LodingDialog lodingDialog;
	/**
	 * Read only when the response is processed, so whatever these hold at that moment is what the
	 * history entry records.
	 */
	String accountName,pwd,thirdUid,thirdAccountName;
	int accountType;
	
	public CmdLoginAndRegBase(Context context, SkyOnLoginListener skyOnLoginListener) {
		super(SkyAddress.ACCOUNTURL);
		this.skyOnLoginListener=skyOnLoginListener;
		lodingDialog=new LodingDialog(context);
		setCommandListener(this);
	}

	/**
	 * A response carrying bounduid is treated as an account login and fills AccountInfo; a
	 * response carrying uid is treated as guest mode and saves an entry with an empty name and
	 * type 0. Both blocks run if both keys are present.
	 */
	@Override
	void preprocessInfo(JSONObject result) {
		GLog.d("login result--->"+result.toString());
		GLog.d("command ---->"+command);
		if(result.has("bounduid")){
			AccountInfo accountInfo=AccountInfo.getInstance();
			try {
				accountInfo.setBoundUid(result.optString("bounduid"));
				accountInfo.setAccountID(result.optString("accountid"));
				accountInfo.setAccountName(result.optString("accountname"));
				accountInfo.setAccountType(result.optString("accounttype"));
				accountInfo.setBoundMobile(result.optString("boundmobile"));
				accountInfo.setBoundEmail(result.optString("boundemail"));
				accountInfo.setLastLoginTime(result.optString("lastlogintime"));

				// For a bind, the server's newuid replaces both uid and guest id; for a
				// third-party login, the bound uid becomes the stored uid.
				if(command.equals(Command.THIRD_BIND)){
					ServiceInfo serviceInfo=ServiceInfo.getInstance();
					serviceInfo.setGuestid(result.optString("newuid"));
					serviceInfo.setUid(result.optString("newuid"));
					serviceInfo.save();
				}else if(command.equals(Command.THIRD_LOGIN)){
					ServiceInfo serviceInfo=ServiceInfo.getInstance();
					serviceInfo.setUid(result.optString("bounduid"));
					serviceInfo.save();
				}

				// History is skipped when isForKakao is set. getString throws if a key is missing,
				// which jumps to the catch after AccountInfo has already been updated, so no
				// history entry is saved in that case.
				if(!SkyGameSDK.isForKakao){
					//登录成功后历史记录
					AccountHistoryInfo  accountHistoryInfo = new AccountHistoryInfo();
					accountHistoryInfo.setAccountName(result.getString("accountname"));//账号名称
					accountHistoryInfo.setAccountType(Integer.parseInt(result.getString("accounttype")));//账号类型
					accountHistoryInfo.setPwd(pwd);//密码
					accountHistoryInfo.setThirdUid(thirdUid);
					accountHistoryInfo.setThirdAccountName(thirdAccountName);
					accountHistoryInfo.setBoundMobile(result.getString("boundmobile"));
					accountHistoryInfo.setBoundEmail(result.getString("boundemail"));
					AccountListHistory.save(accountHistoryInfo);
					LastLoginAccount.setAccountHistoryInfo(accountHistoryInfo);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				GLog.d(e.getMessage());
			}
		}

		//游客模式
		if(result.has("uid")){
			//缓存本地
			AccountHistoryInfo  accountHistoryInfo = new AccountHistoryInfo();
			accountHistoryInfo.setAccountName("");//账号名称
			accountHistoryInfo.setAccountType(0);//账号类型
			accountHistoryInfo.setPwd(pwd);//密码
			accountHistoryInfo.setThirdUid(thirdUid);
			accountHistoryInfo.setThirdAccountName(thirdAccountName);
			AccountListHistory.save(accountHistoryInfo);
			LastLoginAccount.setAccountHistoryInfo(accountHistoryInfo);
		}
	}

	@Override
	public void doCommand() {
		// Records the start time and shows the dialog before the request is sent; onSuccess and
		// onError both hide it again.
		startTime=System.currentTimeMillis();
		lodingDialog.showLoadingDialog();
		super.doCommand();
	}


	@Override
	public void onError(int errCode, String errMsg) {
		lodingDialog.hideLoadingDialog();
		skyOnLoginListener.onLoginError(errCode, errMsg);
	}

	@Override
	public void onSuccess(JSONObject data, String msg) {
		lodingDialog.hideLoadingDialog();
		try {
			// Example: {"bounduid":"88","accounttype":"1"} gives uid "88" and isGuest false, while
			// {"uid":"12"} gives uid "12" and isGuest true, since guest status depends only on
			// whether accounttype is absent.
			String uid="";
			if(data.has("bounduid")){
				uid=data.optString("bounduid");
			}else{
				uid=data.optString("uid");
			}
			boolean isGuest;
			if(!data.has("accounttype")){
				isGuest=true;
			}else{
				isGuest=false;
			}
			String sign = data.optString("sign");
			String timestamp = data.optString("timestamp");

			GLog.d("isGuest----->" + isGuest);
			skyOnLoginListener.onLoginSuccess(uid, isGuest,SkyGameSDK.isAllowthridpay,sign, timestamp);
		} catch (Exception e) {
			e.printStackTrace();
			GLog.d(e.getMessage());
			// A failure here is reported with the code parsed from the first entry of
			// RESPONSEJSONERROR and the message for the current language index.
			skyOnLoginListener.onLoginError(Integer.parseInt(StringValues.RESPONSEJSONERROR[0]),
					StringValues.RESPONSEJSONERROR[SdkLanguage.INDEX]);
		}
	}


}

/*
 * Holds one process-wide record of the logged-in game account and role as plain strings, filled
 * through setters and turned by toJSON into a flat JSON object with lowercase keys. getInstance
 * creates the single instance lazily under the class lock, but the fields themselves are not
 * synchronized, so values set on one thread reach others only through whatever ordering the
 * callers provide.
 */
package com.lorravel.skylinesdk.protocol.base.info;

import com.lorravel.skylinelib.utils.GLogL;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
	
	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private AccountInfo() { }
	private static AccountInfo instance =null;
	
	public String getGameViplv() {
		return gameViplv;
	}
	public void setGameViplv(String gameViplv) {
		this.gameViplv = gameViplv;
	}
	/**
	 * Synchronized so that two threads calling it first at the same moment cannot create two
	 * instances and split the account data between them.
	 */
	public static synchronized AccountInfo getInstance()
	{
		if(instance==null)
		{
			instance = new AccountInfo();
		}
		return instance;
	}

	String boundUid         = ""; //游戏用户绑定的uid;
	String accountID        = ""; //游戏账户id(...@...格式);
	String accountName      = ""; //用户输入的要帐号;
	String accountType      = ""; //账户类型;
	String boundMobile      = ""; //游戏用户绑定的手机号;
	String boundEmail       = ""; //游戏用户绑定的邮箱地址;
	String gameServerID     = ""; //游戏服务器id;
	String gameLevel        = ""; //游戏角色等级;
	String gameRoleID       = ""; //游戏角色id;
	String gameRoleName     = ""; //游戏角色名称;
	/**
	 * Defaults to a single space rather than an empty string, so until it is set it serializes as
	 * " ", not "".
	 */
	String gameAccountid    =" "; //游戏角色所属服务器内账户id;
	String lastLoginTime    = ""; //最后登录时间;
	String gameViplv        = "";

	
	public String getBoundUid() {
		return boundUid;
	}
	public void setBoundUid(String uid) {
		this.boundUid = uid;
	}
	public String getAccountID() {
		return accountID;
	}
	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public String getBoundMobile() {
		return boundMobile;
	}
	public void setBoundMobile(String boundMobile) {
		this.boundMobile = boundMobile;
	}
	public String getBoundEmail() {
		return boundEmail;
	}
	public void setBoundEmail(String boundEmail) {
		this.boundEmail = boundEmail;
	}
	public String getGameServerID() {
		return gameServerID;
	}
	public void setGameServerID(String gameServerID) {
		this.gameServerID = gameServerID;
	}
	public String getGameLevel() {
		return gameLevel;
	}
	public void setGameLevel(String gameLevel) {
		this.gameLevel = gameLevel;
	}
	public String getGameRoleID() {
		return gameRoleID;
	}
	public void setGameRoleID(String gameRoleID) {
		this.gameRoleID = gameRoleID;
	}
	public String getGameRoleName() {
		return gameRoleName;
	}
	public void setGameRoleName(String gameRoleName) {
		this.gameRoleName = gameRoleName;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public String getGameAccountid() {
		return gameAccountid;
	}
	public void setGameAccountid(String gameAccountid) {
		this.gameAccountid = gameAccountid;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	/**
	 * 将对象转化为Jsons对象
	 * **/
	public JSONObject toJSON()
	{
		// Each put takes the current field value, so later setter calls do not change an object
		// that has already been returned.
		JSONObject json = new JSONObject();
		try {
			json.put("uid", boundUid);
			json.put("accountid", accountID);
			json.put("accountname", accountName);
			json.put("accounttype", accountType);
			json.put("boundmobile", boundMobile);
			json.put("boundemail", boundEmail);
			json.put("gameserverid", gameServerID);
			// Concatenating with "" turns a null gameLevel into the text "null", whereas a null in
			// any other field passed to put leaves that key absent.
			json.put("gamelevel", ""+gameLevel);
			json.put("gameroleid", gameRoleID);
			json.put("gamerolename", gameRoleName);
			json.put("lastlogintime", lastLoginTime);
			json.put("gameaccountid", gameAccountid);
			json.put("gameviplv", gameViplv);
			
		} catch (JSONException e) {
			e.printStackTrace();
			GLogL.d(e.getMessage());
		}
		
		return json;
	}
	
	
}

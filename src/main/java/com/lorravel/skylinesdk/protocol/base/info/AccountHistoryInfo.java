/*
 * Holds one remembered account and converts it to and from a JSON object for the stored account
 * list. isSameAccount decides which stored entries count as duplicates.
 */
package com.lorravel.skylinesdk.protocol.base.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地保存的登录过的账号
 */
public class AccountHistoryInfo {
	String accountName = "";
	int accountType = 0; // 0游客 3Google 4Facebook
	String pwd = "";
	String thirdUid = "";
	String thirdAccountName = "";
	String boundMobile = "";
	String boundEmail = "";

	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public int getAccounttype() {
		return accountType;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getThirdUid() {
		return thirdUid;
	}
	public void setThirdUid(String thirdUid) {
		this.thirdUid = thirdUid;
	}
	public void setThirdAccountName(String thirdAccountName) {
		this.thirdAccountName = thirdAccountName;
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

	/**
	 * 同一个账号: 类型, 第三方uid和账号名都相同
	 */
	boolean isSameAccount(AccountHistoryInfo other) {
		// String.valueOf makes null fields compare as "null" instead of throwing. For example,
		// type 3 with thirdUid "g1" and name "a" matches any other 3/"g1"/"a" entry, whatever its
		// password or bound email.
		return accountType == other.accountType && String.valueOf(thirdUid).equals(String.valueOf(other.thirdUid))
				&& String.valueOf(accountName).equals(String.valueOf(other.accountName));
	}

	/**
	 * The key names here must match those read in fromJSON, or saved entries load back with empty
	 * fields.
	 */
	JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("accountname", accountName);
		json.put("accounttype", accountType);
		json.put("pwd", pwd);
		json.put("thirduid", thirdUid);
		json.put("thirdaccountname", thirdAccountName);
		json.put("boundmobile", boundMobile);
		json.put("boundemail", boundEmail);
		return json;
	}

	/**
	 * Missing keys give empty strings and accounttype 0, a guest per the field comment.
	 */
	static AccountHistoryInfo fromJSON(JSONObject json) {
		AccountHistoryInfo info = new AccountHistoryInfo();
		info.accountName = json.optString("accountname");
		info.accountType = json.optInt("accounttype");
		info.pwd = json.optString("pwd");
		info.thirdUid = json.optString("thirduid");
		info.thirdAccountName = json.optString("thirdaccountname");
		info.boundMobile = json.optString("boundmobile");
		info.boundEmail = json.optString("boundemail");
		return info;
	}

	@Override
	public String toString() {
		// Lists only name, type, third uid and bound email.
		return "AccountHistoryInfo{accountName=" + accountName + ", accountType=" + accountType
				+ ", thirdUid=" + thirdUid + ", boundEmail=" + boundEmail + "}";
	}
}

/*
 * Holds the command names that request classes pass to setCommandName to choose the server
 * operation. CmdInitialize uses INITIALIZE, the third-party login and bind classes use THIRD_LOGIN
 * and THIRD_BIND, and CmdLoginAndRegBase compares its current command against those two to decide
 * how to update the stored uid.
 */
package com.lorravel.skylinesdk.protocol.command;

public interface Command {

	/**
	 * 账号登录
	 */
	public static final String SKY_LOGIN = "skylogin";

	/**
	 * 第三方登录
	 */
	public static final String THIRD_LOGIN = "thirdlogin";

	/**
	 * Binds a third-party account to the current uid; when this is the active command, a
	 * successful response replaces the stored uid and guest id with the returned newuid.
	 */
	public static final String THIRD_BIND = "bind";

	/**
	 * 绑定账号手机号
	 */
	public static final String BOUND_MOBILE = "boundmobile";

	/**
	 * 绑定邮箱账号
	 */
	public static final String BOUND_EMAIL = "boundemail";

	/**
	 * 游客登录
	 */
	public static final String GUEST_LOGIN = "guestlogin";

	/**
	 * 找回密码
	 */
	public static final String FIND_PASSWORD = "findpassword";

	/**
	 * 请求找回密码验证码。
	 */
	public static final String REQUEST_FINDPASSWORD_CODE = "requestfindpasswordcode";

	/**
	 * 请求手机绑定验证码
	 */
	public static final String REQUEST_MOBILE_REGCODE = "requestmobileregcode";

	/**
	 * usagereport
	 */
	public static final String STATISTICS_EVENT = "statisticsevent";

	/**
	 * 注册账号
	 */
	public static final String REG_MOBILE_ACCOUNT = "regmobileaccount";

	/**
	 * 邮箱注册
	 */
	public static final String REG_EMAIL_ACCOUNT = "regemailaccount";

	/**
	 * 注册游戏账号
	 */
	public static final String REG_NAME_ACCOUNT = "regnameaccount";

	/**
	 * 提交订单
	 */
	public static final String PAY_SUBMITORDER = "submitorder";

	/**
	 * 订单状态
	 */
	public static final String PAY_ORDERSTATUS = "orderstatus";

	/**
	 * 支付记录
	 */
	public static final String PAY_RECORD = "payrecord";

	
	/**
	 *  vnptpay 预下单
	 */
	public static final String PAY_VNPTPAY = "vnptepay/preorder";
	/**
	 * 推荐游戏
	 */
	public static final String RECOMMENDGAME = "recommendgame";
	
	public static final String INITIALIZE="initialize";
	
	  public static final String GETGAMENAME="getgamename";
	  
	  public static final String REPORTERR="reporterr";
	  
	  public static final String GETGAMEINFO="getgameinfo";
}

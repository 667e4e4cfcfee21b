/*
 * Groups the event name strings used for usage reporting: platform lifecycle events,
 * payment-history and screen-stay events, the user info event, and internal events for command
 * completion and payment outcomes; the class holds only constants.
 */
package com.lorravel.skylinesdk.protocol.command;

/**
 * 日志记录类
 */
public class StatisticsEvent {

	
	/**平台日志*/
	/** onResume */
	public static final String ONRESUME = "onresume";
	/** onpause */
	public static final String ONPAUSE = "onpause";
	/** onexit */
	public static final String ONEXIT = "onexit";
	/** 查询支付订单 */
	public static final String INNER_PAYRECORDHISTORY = "inner_payrecordhistory";
	/** 页面停留时间 */
	public static final String INNER_UISTAYTIME = "inner_uistaytime";

     /**setuserinfo */
     public static final String SETUSERINFO="setuserinfo";
	/**内部日志 */
	public static final String INNER_COMMANDFINISH="inner_commandfinish";
	public static final String INNER_GOOGLEPAYERROR="inner_googlepayerror";
	public static final String INNER_PAYERROR="inner_payerror";
	public static final String INNER_PAYFINISH="inner_payfinish";
	
	public StatisticsEvent() {
		super();
	}
}

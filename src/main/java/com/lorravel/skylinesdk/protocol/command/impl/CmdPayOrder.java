/*
 * Sends an order command, whose name and parameters the caller supplies, as soon as it is
 * constructed. preprocessInfo is empty, so the response goes to the listener unchanged.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.protocol.base.SkyAddress;
import com.lorravel.skylinesdk.protocol.command.CmdListener;

import org.json.JSONObject;

/**
 * 订单命令: 提交订单(submitorder)或支付确认(orderstatus)
 */
public class CmdPayOrder extends CommandBase {

	public CmdPayOrder(String command, JSONObject par, CmdListener listener) {
		super(SkyAddress.ACCOUNTURL);
		setCommandName(command);
		setCommandListener(listener);
		setParJSONObject(par);
		doCommand();
	}

	@Override
	void preprocessInfo(JSONObject result) {
	}
}

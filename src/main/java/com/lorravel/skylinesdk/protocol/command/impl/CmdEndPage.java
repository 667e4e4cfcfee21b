/*
 * Sends the end-page request as soon as it is constructed and stores the returned address in
 * SkyGameSDK.endpage_url, which EndPage later loads. The listener gets the outcome.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.protocol.base.SkyAddress;
import com.lorravel.skylinesdk.protocol.command.CmdListener;
import com.lorravel.skylinesdk.protocol.command.Command;
import com.lorravel.skylinesdk.util.GLog;

import org.json.JSONObject;

/**
 * 退出推荐(游戏推荐)页地址
 */
public class CmdEndPage extends CommandBase {

	public CmdEndPage(CmdListener listener) {
		super(SkyAddress.ACCOUNTURL);
		setCommandName(Command.RECOMMENDGAME);
		setCommandListener(listener);
		setParJSONObject(null);
		doCommand();
	}

	@Override
	void preprocessInfo(JSONObject result) {
		GLog.d("endpage result---->" + result.toString());
		// optString yields an empty string when the key is absent, so this line never sets
		// endpage_url to null.
		SkyGameSDK.endpage_url = result.optString("endpage_url");
	}
}

/*
 * Uploads a crash log as the errlog parameter and acts as its own listener. The result is only
 * written to GLog, and nothing reaches the caller.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.protocol.base.SkyAddress;
import com.lorravel.skylinesdk.protocol.command.CmdListener;
import com.lorravel.skylinesdk.protocol.command.Command;
import com.lorravel.skylinesdk.util.GLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报崩溃日志
 */
public class CmdReportErr extends CommandBase implements CmdListener {

	/**
	 * Construction only prepares the command; nothing is sent until doReportErr runs.
	 */
	public CmdReportErr() {
		super(SkyAddress.ACCOUNTURL);
		setCommandName(Command.REPORTERR);
		setCommandListener(this);
	}

	public void doReportErr(String log) {
		JSONObject parJSON = new JSONObject();
		try {
			parJSON.put("errlog", log);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setParJSONObject(parJSON);
		// Each call sends one report with the log passed in.
		doCommand();
	}

	@Override
	void preprocessInfo(JSONObject result) {
	}

	@Override
	public void onSuccess(JSONObject data, String msg) {
		GLog.d("reporterr ok");
	}

	@Override
	public void onError(int errCode, String errMsg) {
		GLog.d("reporterr error " + errCode + " " + errMsg);
	}
}

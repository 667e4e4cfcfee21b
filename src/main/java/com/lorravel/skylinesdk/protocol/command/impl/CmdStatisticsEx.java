/*
 * Sends a named statistics event with a data object and acts as its own command listener. Every
 * outcome is logged, and when a pay-order record listener was given, it is forwarded there.
 * Success passes the message and data; failure passes only the error code.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.pay.listener.SkyOnPayOrderRecordListener;
import com.lorravel.skylinesdk.protocol.base.SkyAddress;
import com.lorravel.skylinesdk.protocol.command.CmdListener;
import com.lorravel.skylinesdk.protocol.command.Command;
import com.lorravel.skylinesdk.util.GLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计事件(StatisticsEvent), 带监听时把结果交给SkyOnPayOrderRecordListener
 */
public class CmdStatisticsEx extends CommandBase implements CmdListener {

	SkyOnPayOrderRecordListener skyOnPayOrderRecordListener;

	public CmdStatisticsEx() {
		// Without a listener, results are only logged.
		this(null);
	}

	public CmdStatisticsEx(SkyOnPayOrderRecordListener skyOnPayOrderRecordListener) {
		super(SkyAddress.ACCOUNTURL);
		this.skyOnPayOrderRecordListener = skyOnPayOrderRecordListener;
		setCommandName(Command.STATISTICS_EVENT);
		setCommandListener(this);
	}

	public void doEvent(String event, JSONObject data) {
		JSONObject parJSON = new JSONObject();
		try {
			parJSON.put("event", event);
			// A null data becomes an empty object, so the request always carries a data field; for
			// example, doEvent("x", null) sends {"event":"x","data":{}}.
			parJSON.put("data", data == null ? new JSONObject() : data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setParJSONObject(parJSON);
		doCommand();
	}

	@Override
	void preprocessInfo(JSONObject result) {
	}

	@Override
	public void onSuccess(JSONObject data, String msg) {
		GLog.d("statisticsevent ok " + msg);
		if (skyOnPayOrderRecordListener != null) {
			skyOnPayOrderRecordListener.SkyOnComplete(msg, data);
		}
	}

	@Override
	public void onError(int errCode, String errMsg) {
		GLog.d("statisticsevent error " + errCode + " " + errMsg);
		if (skyOnPayOrderRecordListener != null) {
			skyOnPayOrderRecordListener.SkyOnError(errCode);
		}
	}
}

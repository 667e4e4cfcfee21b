/*
 * Receives one command's outcome: either the response data with a message, or an error code with
 * its text.
 */
package com.lorravel.skylinesdk.protocol.command;

import org.json.JSONObject;

/**
 * 命令执行结果回调
 */
public interface CmdListener {
	void onSuccess(JSONObject data, String msg);

	void onError(int errCode, String errMsg);
}

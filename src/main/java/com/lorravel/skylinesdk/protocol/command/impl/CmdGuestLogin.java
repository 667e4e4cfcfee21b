/*
 * Guest login command built on the shared login and registration base. getInstance builds a fresh
 * object on each call, and nothing is sent until doLogin runs.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import android.content.Context;

import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.protocol.command.Command;

/**
 * 游客登录
 */
public class CmdGuestLogin extends CmdLoginAndRegBase {

	private CmdGuestLogin(Context context, SkyOnLoginListener skyOnLoginListener) {
		super(context, skyOnLoginListener);
		setCommandName(Command.GUEST_LOGIN);
	}

	public static synchronized CmdGuestLogin getInstance(Context context, SkyOnLoginListener skyOnLoginListener) {
		return new CmdGuestLogin(context, skyOnLoginListener);
	}

	public void doLogin() {
		// Guest login carries no parameters, so the request holds only the command name.
		setParJSONObject(null);
		doCommand();
	}
}

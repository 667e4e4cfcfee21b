/*
 * Opens the SDK's LoginActivity from SkyGameSDK.context, and the buttons there report their
 * results to SkyGameSDK. getInstance builds a new object on every call and keeps only the latest
 * one in the static field.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import android.content.Intent;

import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.listener.SkyOnLoginListener;
import com.lorravel.skylinesdk.ui.LoginActivity;

/**
 * 打开登录界面(SDK window), 界面里的登录结果交给skyOnLoginListener
 */
public class CmdLoginEx {

	private static CmdLoginEx instance = null;
	SkyOnLoginListener skyOnLoginListener;

	private CmdLoginEx(SkyOnLoginListener skyOnLoginListener) {
		this.skyOnLoginListener = skyOnLoginListener;
	}

	public static synchronized CmdLoginEx getInstance(SkyOnLoginListener skyOnLoginListener) {
		instance = new CmdLoginEx(skyOnLoginListener);
		return instance;
	}

	public void doLogin() {
		Intent intent = new Intent(SkyGameSDK.context, LoginActivity.class);
		SkyGameSDK.context.startActivity(intent);
	}
}

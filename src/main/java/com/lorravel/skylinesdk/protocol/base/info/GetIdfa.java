/*
 * Fetches the advertising id on a new background thread and calls the listener on that same
 * thread, never on the UI thread. Failures become the codes described in the class comment.
 */
package com.lorravel.skylinesdk.protocol.base.info;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.util.GLog;

/**
 * 获取广告id(安卓上的idfa), 在后台线程取, 取不到时: 没有google play服务为"-1", 其它错误为"-2"
 */
public class GetIdfa {
	public static boolean getFinish = false;

	public void ini_Idfa(final SkyOnGetIdfaLisener lisener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String idfa;
				try {
					idfa = AdvertisingIdClient.getAdvertisingIdInfo(SkyGameSDK.context).getId();
				} catch (GooglePlayServicesNotAvailableException e) {
					idfa = "-1";
				} catch (Exception e) {
					idfa = "-2";
				}
				GLog.d("getidfa " + idfa);
				// The flag is set just before the callback, and nothing here resets it. It only
				// records that at least one lookup has finished.
				getFinish = true;
				lisener.OnFinish(idfa);
			}
		}).start();
	}
}

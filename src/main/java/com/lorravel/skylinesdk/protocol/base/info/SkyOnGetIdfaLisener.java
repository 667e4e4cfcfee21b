/*
 * Callback that GetIdfa calls once per lookup, from its background thread.
 */
package com.lorravel.skylinesdk.protocol.base.info;

/**
 * 广告id获取完成回调, "-1"/"-2" 表示没有取到
 */
public interface SkyOnGetIdfaLisener {
	void OnFinish(String idfa);
}

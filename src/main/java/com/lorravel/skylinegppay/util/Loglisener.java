/*
 * Receives the same debug text that IabHelper writes to logcat, when logging is enabled.
 */
package com.lorravel.skylinegppay.util;

/**
 * IabHelper 调试日志输出
 */
public interface Loglisener {
	void logText(String logs);
}

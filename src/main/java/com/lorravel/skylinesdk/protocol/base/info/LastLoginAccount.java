/*
 * Holds the last logged-in account in one static field, which is null until setAccountHistoryInfo
 * first overwrites it.
 */
package com.lorravel.skylinesdk.protocol.base.info;

/**
 * 最后一次登录的账号
 */
public class LastLoginAccount {
	private static AccountHistoryInfo accountHistoryInfo = null;

	public static void setAccountHistoryInfo(AccountHistoryInfo info) {
		accountHistoryInfo = info;
	}
}

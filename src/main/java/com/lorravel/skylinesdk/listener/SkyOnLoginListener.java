/*
 * Login outcome: user id, flags, sign and timestamp on success, or a code and message.
 */
package com.lorravel.skylinesdk.listener;

/**
 * 登录回调
 */
public interface SkyOnLoginListener {
    void onLoginSuccess(String uid, boolean isguest, boolean isAllowthridpay, String sign, String timestamp);

    void onLoginError(int code, String msg);
}

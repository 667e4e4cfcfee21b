/*
 * Reports how an account binding ended: success with a guest flag, an error, or a cancel.
 */
package com.lorravel.skylinesdk.listener;

/**
 * 账号绑定回调
 */
public interface SkyOnBindListenner {
    void OnSuccess(boolean isGuest);

    void OnError(String errorMsg);

    void OnCancel();
}

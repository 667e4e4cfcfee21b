/*
 * Contract for a third-party login provider: an availability check, then show, which reports
 * through OnAutherComplete or the close listener.
 */
package com.lorravel.skylinelib.ThirdLogin;

import android.content.Context;

import com.lorravel.skylinelib.listener.ButtonClickListener;

/**
 * 第三方登录
 */
public interface ThirdLoginInterface {
    boolean isAavailably(Context context);

    void show(Context context, int sdkProductId, int accountType, OnAutherComplete onAutherComplete, ButtonClickListener closeButtonClickListener);
}

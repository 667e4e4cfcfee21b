/*
 * Callback that hands back the third-party user info once authorization finishes.
 */
package com.lorravel.skylinelib.ThirdLogin;

/**
 * 第三方授权完成回调
 */
public interface OnAutherComplete {
    void onAutherReturn(ThirdUserInfo thirdUserInfo);
}

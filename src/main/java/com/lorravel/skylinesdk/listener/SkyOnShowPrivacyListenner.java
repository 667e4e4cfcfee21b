/*
 * Single callback fired once the privacy page finishes.
 */
package com.lorravel.skylinesdk.listener;

/**
 * 隐私条款同意回调
 */
public interface SkyOnShowPrivacyListenner {
    void onFinish();
}

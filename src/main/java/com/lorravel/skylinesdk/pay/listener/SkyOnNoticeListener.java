/*
 * Single callback fired once the notice is closed.
 */
package com.lorravel.skylinesdk.pay.listener;

/**
 * 公告关闭回调
 */
public interface SkyOnNoticeListener {
    void onFinish();
}

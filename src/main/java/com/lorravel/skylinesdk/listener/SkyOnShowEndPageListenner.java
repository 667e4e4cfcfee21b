/*
 * Single callback fired when the end page is finished.
 */
package com.lorravel.skylinesdk.listener;

/**
 * 退出推荐页关闭回调
 */
public interface SkyOnShowEndPageListenner {
    void onFinish();
}

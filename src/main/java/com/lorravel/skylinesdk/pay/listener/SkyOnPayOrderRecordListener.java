/*
 * Receives either an error code, or a string plus the response data JSON.
 */
package com.lorravel.skylinesdk.pay.listener;

import org.json.JSONObject;

/**
 * 订单及统计请求回调
 */
public interface SkyOnPayOrderRecordListener {
    void SkyOnError(int errCode);

    void SkyOnComplete(String responseStr, JSONObject data);
}

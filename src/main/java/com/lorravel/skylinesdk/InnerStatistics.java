/*
 * Sends one internal pay-finish statistics event, built as a JSON object, through CmdStatisticsEx.
 */
package com.lorravel.skylinesdk;

import com.lorravel.skylinesdk.protocol.command.StatisticsEvent;
import com.lorravel.skylinesdk.protocol.command.impl.CmdStatisticsEx;
import com.lorravel.skylinesdk.util.GLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk内部统计
 */
public class InnerStatistics {
    /**
     * 支付结束
     *
     * @param type    支付方式
     * @param timeLen 支付界面停留时间 ms
     * @param result  0成功 1失败
     */
    public static void onPayFinish(String type, long timeLen, int result) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("type", type);
            // Numbers are sent as strings; for example timeLen 3200 and result 1 become "3200" and
            // "1".
            dataJson.put("timelen", timeLen + "");
            dataJson.put("result", result + "");
            new CmdStatisticsEx().doEvent(StatisticsEvent.INNER_PAYFINISH, dataJson);
        } catch (JSONException e) {
            // On a JSON error the event is not sent; the error is only logged.
            e.printStackTrace();
            GLog.d(e.getMessage());
        }
    }
}

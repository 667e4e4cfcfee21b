/*
 * Lazily created singleton around one AppEventsLogger. The Context of the first getInstance call
 * builds the logger, and contexts passed later are ignored. facebookPurchases logs a purchase
 * event with payment type, price, product id and currency as string parameters.
 */
package com.lorravel.skylinesdk.util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Facebook 统计: 购买事件
 */
public class FacebookFactory {
    private static FacebookFactory instance = null;
    private AppEventsLogger logger;

    private FacebookFactory(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    public static synchronized FacebookFactory getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookFactory(context);
        }
        return instance;
    }

    public void facebookPurchases(String payType, String price, String productId, String currencyCode) {
        Bundle parameters = new Bundle();
        parameters.putString("paytype", payType);
        parameters.putString("price", price);
        parameters.putString("productid", productId);
        parameters.putString("currency", currencyCode);
        logger.logEvent("fb_mobile_purchase", parameters);
    }
}

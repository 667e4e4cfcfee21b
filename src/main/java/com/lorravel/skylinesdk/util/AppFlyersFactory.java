/*
 * Lazily created singleton that keeps the user, server, role and level as strings, empty until
 * set, and attaches them to AppsFlyer events. appFlyersInitialize must run before tracking starts.
 * setSkyuid should come before appFlyersStartTracking, because the customer user id is read at
 * that moment. Login and level events read the stored fields when they are called.
 */
package com.lorravel.skylinesdk.util;

import com.appsflyer.AppsFlyerLib;
import com.lorravel.skylinesdk.SkyGameSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer 统计: 初始化, 用户id, 登录, 角色升级, 购买
 */
public class AppFlyersFactory {
    private static AppFlyersFactory instance = null;
    private String skyuid = "";
    private String serviceId = "";
    private String roleId = "";
    private String level = "";

    private AppFlyersFactory() {
    }

    public static synchronized AppFlyersFactory getInstance() {
        // Being synchronized keeps two threads from each creating an instance.
        if (instance == null) {
            instance = new AppFlyersFactory();
        }
        return instance;
    }

    public void appFlyersInitialize() {
        AppsFlyerLib.getInstance().init(SkyGameSDK.context.getPackageName(), SkyGameSDK.context.getApplicationContext());
    }

    public void setSkyuid(String skyuid) {
        this.skyuid = skyuid;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void appFlyersStartTracking() {
        // The customer user id is set before start; an empty skyuid is sent as is.
        AppsFlyerLib.getInstance().setCustomerUserId(skyuid);
        AppsFlyerLib.getInstance().start(SkyGameSDK.context.getApplicationContext());
    }

    public void appFlyersLogin() {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("uid", skyuid);
        AppsFlyerLib.getInstance().logEvent(SkyGameSDK.context, "af_login", values);
    }

    public void appFlyersRolelvlup() {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("uid", skyuid);
        values.put("serverid", serviceId);
        values.put("roleid", roleId);
        // All four values are sent as last set, so old server or role values remain if their
        // setters were not called again.
        values.put("level", level);
        AppsFlyerLib.getInstance().logEvent(SkyGameSDK.context, "af_level_achieved", values);
    }

    public void appFlyersPurchase(String price, String productId, String orderId, String currencyCode, String payType) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("uid", skyuid);
        // Revenue is passed on as the caller's string unchanged; no number parsing or currency
        // conversion happens here.
        values.put("af_revenue", price);
        values.put("af_content_id", productId);
        values.put("af_order_id", orderId);
        values.put("af_currency", currencyCode);
        values.put("paytype", payType);
        AppsFlyerLib.getInstance().logEvent(SkyGameSDK.context, "af_purchase", values);
    }
}

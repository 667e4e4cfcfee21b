package com.lorravel.skylinesdk.pay.impl;

import android.content.Context;

import com.lorravel.skylinesdk.pay.listener.SkyOnPayOrderRecordListener;

/**
 * SKY订单: 提交订单(submitorder)和支付结果确认(orderstatus)
 */
public class PayManager {
	Context context;

	public PayManager(Context context) {
		this.context = context;
	}

	public void SubmitOrder(String cporderid, String cpprice, String price, String productid, String billingtype,
			String currency, String currencycode, String merpriv, SkyOnPayOrderRecordListener listener) {
		// TODO issue 6
	}

	public void PayOrderAck(String skyorderid, String thirdorderid, String thirdstatus, String productid,
			String purchasetoken, SkyOnPayOrderRecordListener listener) {
		// TODO issue 6
	}
}

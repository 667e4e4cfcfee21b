/*
 * Sends order requests through CmdPayOrder. SubmitOrder packs the order fields into a JSON par
 * and, on success, stores the returned order id before calling the listener. PayOrderAck reports a
 * third-party payment result for an existing order id. Both methods pass only the error code to
 * the listener on failure and log the message.
 */
package com.lorravel.skylinesdk.pay.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorravel.skylinesdk.pay.listener.SkyOnPayOrderRecordListener;
import com.lorravel.skylinesdk.protocol.command.CmdListener;
import com.lorravel.skylinesdk.protocol.command.Command;
import com.lorravel.skylinesdk.protocol.command.impl.CmdPayOrder;
import com.lorravel.skylinesdk.util.GLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SKY订单: 提交订单(submitorder)和支付结果确认(orderstatus)
 */
public class PayManager {
	/**
	 * Used only to open the exit preferences after a successful submit.
	 */
	Context context;

	public PayManager(Context context) {
		this.context = context;
	}

	public void SubmitOrder(String cporderid, String cpprice, String price, String productid, String billingtype,
			String currency, String currencycode, String merpriv, final SkyOnPayOrderRecordListener listener) {
		JSONObject par = new JSONObject();
		try {
			par.put("cporderid", cporderid);
			par.put("cpprice", cpprice);
			par.put("price", price);
			par.put("productid", productid);
			par.put("billingtype", billingtype);
			par.put("currency", currency);
			par.put("currencycode", currencycode);
			par.put("merpriv", merpriv);
		} catch (JSONException e) {
			// A failed put is only logged, and the request still goes out with whatever fields
			// were added.
			GLog.d(e.getMessage());
		}
		new CmdPayOrder(Command.PAY_SUBMITORDER, par, new CmdListener() {
			@Override
			public void onSuccess(JSONObject data, String msg) {
				// A missing orderid becomes an empty string.
				String orderid = data.optString("orderid");
				// 记录本次运行的订单号范围, 初始化时上报(inner_payrecordhistory)
				SharedPreferences sp = context.getSharedPreferences("exit", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// start is written once and then kept, while end is overwritten every time. For
				// example, orders A, B, C leave start=A and end=C. An empty orderid leaves start
				// empty, so the next id fills it.
				if ("".equals(sp.getString("start", ""))) {
					editor.putString("start", orderid);
				}
				// One commit writes both keys together.
				editor.putString("end", orderid).commit();
				listener.SkyOnComplete(orderid, data);
			}

			@Override
			public void onError(int errCode, String errMsg) {
				GLog.d("submitorder error " + errCode + " " + errMsg);
				listener.SkyOnError(errCode);
			}
		});
	}

	public void PayOrderAck(final String skyorderid, String thirdorderid, String thirdstatus, String productid,
			String purchasetoken, final SkyOnPayOrderRecordListener listener) {
		JSONObject par = new JSONObject();
		try {
			par.put("orderid", skyorderid);
			par.put("thirdorderid", thirdorderid);
			par.put("thirdstatus", thirdstatus);
			par.put("productid", productid);
			par.put("purchasetoken", purchasetoken);
		} catch (JSONException e) {
			GLog.d(e.getMessage());
		}
		new CmdPayOrder(Command.PAY_ORDERSTATUS, par, new CmdListener() {
			@Override
			public void onSuccess(JSONObject data, String msg) {
				// Completes with the id the caller passed in, not one taken from the response.
				listener.SkyOnComplete(skyorderid, data);
			}

			@Override
			public void onError(int errCode, String errMsg) {
				GLog.d("orderstatus error " + errCode + " " + errMsg);
				listener.SkyOnError(errCode);
			}
		});
	}
}

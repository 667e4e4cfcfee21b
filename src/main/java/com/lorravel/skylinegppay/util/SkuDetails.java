/*
 * Parses one product details JSON string from getSkuDetails; absent fields become empty strings.
 */
package com.lorravel.skylinegppay.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getSkuDetails 返回的商品详情
 */
public class SkuDetails {
	String mSku;
	String mPrice;
	String mPriceCurrencyCode;
	String mTitle;
	String mDescription;
	String mJson;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		mJson = jsonSkuDetails;
		JSONObject o = new JSONObject(mJson);
		mSku = o.optString("productId");
		mPrice = o.optString("price");
		mPriceCurrencyCode = o.optString("price_currency_code");
		mTitle = o.optString("title");
		mDescription = o.optString("description");
	}

	public String getSku() {
		return mSku;
	}

	public String getPrice() {
		return mPrice;
	}

	/** 价格符号, 如 "$": 价格文本去掉数字 */
	public String getPrice_currency_code() {
		// Strips digits, dots, commas and whitespace from the price text: "$1.99" gives "$", "1
		// 234,50 €" gives "€", and an empty price gives an empty string.
		return mPrice.replaceAll("[\\d.,\\s]", "");
	}

	/** 货币币种, 如 "USD" */
	public String getPrice_currency() {
		// Returns the price_currency_code field itself, not the stripped symbol.
		return mPriceCurrencyCode;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + mJson;
	}
}

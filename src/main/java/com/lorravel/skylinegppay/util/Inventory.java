/*
 * Sku-keyed maps of owned purchases and their details, filled directly by IabHelper; getPurchase
 * returns null for an unowned sku.
 */
package com.lorravel.skylinegppay.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询到的已购商品和商品详情
 */
public class Inventory {
	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}

/*
 * Names the content URI, table and columns of the orders table that callers and CardsProvider's
 * orders projection map use; the private constructor blocks instances.
 */
package com.galtaria.bestpaygame.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class OrdersContract implements BaseColumns {
	public static final Uri CONTENT_URI = 
		Uri.parse("content://com.galtaria.bestpaygame.provider/orders");
	public static final String TABLE_NAME = "orders";
	/**
	 * seq carries a unique index, so inserting an order whose seq is already stored fails.
	 */
	public static final String SEQ = "seq";
	public static final String PARTNERID = "partnerid";
	public static final String PRODUCTNO = "productno";
	public static final String PARTNERORDERID = "partnerorderid";
	public static final String PARTNERNAME = "partnername";
	public static final String ORDERID = "orderid";
	public static final String TXNAMOUNT = "txnamount";
	public static final String RATING = "rating";
	public static final String GOODSNAME = "goodsname";
	public static final String GOODSCOUNT = "goodscount";
	public static final String SIG = "sig";
	/**
	 * Filled with the local time on insert when omitted.
	 */
	public static final String ORDER_DATE = "order_date";
	public static final String ORDER_STATUS = "order_status";
	private OrdersContract() {}
	
}

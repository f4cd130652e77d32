/*
 * Holds one purchase order and moves it between a server JSON reply and the local orders content
 * provider. An order built from the reply is saved as a pending row (order_status 1), and the new
 * row's id and stored date are read back. seq is not read from JSON, so it stays null unless it is
 * set before save. loadPendingOrders rebuilds pending rows, newest first, through the cursor
 * constructor. delete removes a row by its _id, so it needs an order that was saved or loaded.
 */
package com.galtaria.bestpaygame.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.galtaria.bestpaygame.provider.OrdersContract;

public final class Order extends Record {
	public String partnerId;
	public String productNo;
	public String partnerOrderId;
	public String partnerName;
	public String orderId;
	public String txnAmount;
	public String rating;
	public String goodsName;
	public String goodsCount;
	public String sig;
	public String seq;
	
	/**
	 * Row _id as text; it stays empty until save inserts the row or the cursor constructor loads
	 * it, and save uses that emptiness to decide whether to insert.
	 */
	private String id;

	private int orderStatus;

	private String orderDate;

	/**
	 * Reads each column by name from the cursor's current row, so the caller must have positioned
	 * the cursor first, as loadPendingOrders does.
	 */
	private Order(Cursor cursor) {
		this.partnerId = cursor.getString(cursor
				.getColumnIndex("partnerid"));
		this.productNo = cursor.getString(cursor
				.getColumnIndex("productno"));
		this.partnerOrderId = cursor.getString(cursor
				.getColumnIndex("partnerorderid"));
		this.partnerName = cursor.getString(cursor
				.getColumnIndex("partnername"));
		this.orderId = cursor.getString(cursor
				.getColumnIndex("orderid"));
		this.txnAmount = cursor.getString(cursor
				.getColumnIndex("txnamount"));
		this.rating = cursor.getString(cursor
				.getColumnIndex("rating"));
		this.goodsName = cursor.getString(cursor
				.getColumnIndex("goodsname"));
		this.goodsCount = cursor.getString(cursor
				.getColumnIndex("goodscount"));
		this.sig = cursor.getString(cursor.getColumnIndex("sig"));
		this.seq = cursor.getString(cursor.getColumnIndex("seq"));
		this.id = cursor.getString(cursor.getColumnIndex("_id"));
		this.orderStatus = cursor.getInt(cursor
				.getColumnIndex("order_status"));
		this.orderDate = cursor.getString(cursor
				.getColumnIndex("order_date"));
		System.out.println("this._id : " + id);
	}

	/**
	 * Keys are read in order, so a missing key skips the rest, and the finally block then turns
	 * every null or empty field into "". Example: without RATING, the fields rating, goodsName,
	 * goodsCount and sig all end as "".
	 */
	public Order(JSONObject iResult) {
		try {
			this.partnerId = iResult.getString("PARTNERID");
			this.productNo = iResult.getString("PRODUCTNO");
			this.partnerOrderId = iResult.getString("PARTNERORDERID");
			this.partnerName = iResult.getString("PARTNERNAME");
			this.orderId = iResult.getString("ORDERID");
			this.txnAmount = iResult.getString("TXNAMOUNT");
			this.rating = iResult.getString("RATING");
			this.goodsName = iResult.getString("GOODSNAME");
			this.goodsCount = iResult.getString("GOODSCOUNT");
			this.sig = iResult.getString("SIG");
		} catch (JSONException e) {
			System.out.println(e.getMessage());
		} finally {
			if (TextUtils.isEmpty(this.partnerId)) {
				this.partnerId = "";
			}
			if (TextUtils.isEmpty(this.productNo)) {
				this.productNo = "";
			}
			if (TextUtils.isEmpty(this.partnerOrderId)) {
				this.partnerOrderId = "";
			}
			if (TextUtils.isEmpty(this.partnerName)) {
				this.partnerName = "";
			}
			if (TextUtils.isEmpty(this.orderId)) {
				this.orderId = "";
			}
			if (TextUtils.isEmpty(this.txnAmount)) {
				this.txnAmount = "";
			}
			if (TextUtils.isEmpty(this.rating)) {
				this.rating = "";
			}
			if (TextUtils.isEmpty(this.goodsName)) {
				this.goodsName = "";
			}
			if (TextUtils.isEmpty(this.goodsCount)) {
				this.goodsCount = "";
			}
			if (TextUtils.isEmpty(this.sig)) {
				this.sig = "";
			}
		}
	}

	/**
	 * Walks the cursor from its first row to its last; an empty result gives an empty list.
	 */
	public static ArrayList loadPendingOrders(ContentResolver cr) {
		ArrayList result = new ArrayList();
		Cursor cursor = cr.query(OrdersContract.CONTENT_URI, null, "order_status=1", null, "order_date DESC");
		if (cursor.moveToFirst()) {
			do {
				result.add(new Order(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return result;
	}

	@Override
	public int delete(ContentResolver cr) {				
		// Returns the provider's count of deleted rows for this order's id.
		return cr.delete(OrdersContract.CONTENT_URI, "_id=" + this.id, null);
	}

	public String getOrderDate() {
		return orderDate;
	}

	public boolean save(ContentResolver cr) {
		boolean result = false;
		
		// An order that was saved or loaded already has an id, so saving it again inserts nothing
		// and returns false.
		if (TextUtils.isEmpty(this.id)) {
			ContentValues values = new ContentValues();
			values.put("partnerid", this.partnerId);
			values.put("productno", this.productNo);
			values.put("partnerorderid",
					this.partnerOrderId);
			values.put("partnername",
					this.partnerName);
			values.put("orderid", this.orderId);
			values.put("txnamount", this.txnAmount);
			values.put("rating", this.rating);
			values.put("goodsname", this.goodsName);
			values.put("goodscount",
					this.goodsCount);
			values.put("sig", this.sig);
			values.put("seq", this.seq);
			// New rows start as pending, which is the state loadPendingOrders selects.
			values.put("order_status", 1);
			Uri uri = cr.insert(OrdersContract.CONTENT_URI, values);
			// The returned URI ends in the new row id; a URI whose last segment is 42 gives id
			// "42".
			this.id = uri.getLastPathSegment();

			if (Integer.parseInt(this.id) > 0) {
				result = true;
				
				// order_date is not put in values, so it is read back from the new row's URI;
				// insertCard later copies it as the card date.
				Cursor cursor = cr.query(uri,
						new String[] { "order_date" },
						null, null, null);
				if (cursor.moveToFirst()) {
					this.orderDate = cursor.getString(0);
				}
				cursor.close();
			} 
		}

		return result;
	}
}

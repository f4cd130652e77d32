/*
 * Manages prepaid cards delivered for paid orders and stores them locally. queryTradeResults asks
 * the trade result service about each pending Order and stores every card it returns through
 * insertCard. It then deletes that order row, and orders still unresolved come back to the caller.
 * loadCards reads the stored cards back newest first into instances exposed only through getters,
 * and delete removes one card by its _id.
 */
package com.galtaria.bestpaygame.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galtaria.bestpaygame.provider.CardsContract;
import com.galtaria.bestpaygame.util.Digest;
import com.galtaria.bestpaygame.util.HttpPoster;

public final class PrepaidCard extends Record {
	private String id;

	private String cardNo;

	private String password;

	private String description;

	private String date;

	private PrepaidCard(String _id, String description, String cardNo,
			String password, String date) {
		this.id = _id;
		this.description = description;
		this.cardNo = cardNo;
		this.password = password;
		this.date = date;
	}

	/**
	 * The card takes the order's goods name as its description and the order's saved date, so the
	 * order must come from save or loadPendingOrders for a date to exist.
	 */
	public static Uri insertCard(ContentResolver cr, String cardNo,
			String password, Order order) {
		System.out.println(cardNo + "|***");
		ContentValues values = new ContentValues();
		values.put("card_no", cardNo);
		values.put("card_password", password);
		values.put("card_dec", order.goodsName);
		values.put("card_date", order.getOrderDate());
		return cr.insert(CardsContract.CONTENT_URI, values);
	}

	public static ArrayList queryTradeResults(Context context,
			ContentResolver cr) {
		ArrayList result = new ArrayList();
		ArrayList orders = Order.loadPendingOrders(cr);
		System.out.println("订单详情：" + orders.size());
		for (Iterator it = orders.iterator(); it.hasNext();) {
			Order order = (Order) it.next();

			String productNo = order.productNo;
			String orderSeq = order.seq;
			// The signature is the uppercase MD5 hex of productNo followed by seq, hashed as one
			// string in the default charset.
			String sig = Digest.md5HexUpper((productNo + orderSeq).getBytes());

			List paramsList = new ArrayList();
			paramsList.add(new BasicNameValuePair("PRODUCTNO", productNo));
			paramsList.add(new BasicNameValuePair("ORDERSEQ", orderSeq));
			paramsList.add(new BasicNameValuePair("SIGN", sig));
			String url = "http://203.0.113.10:9444/PayeasySP/TradeResultQuery";
			// On network errors postForm returns text that is not JSON, so parsing fails below and
			// the order is kept as unresolved.
			String response = HttpPoster.postForm(context, url, paramsList);
			try {
				JSONObject jObject = new JSONObject(response);
				String responseCode = jObject.getString("RESPONSECODE");
				// Only this response code counts as success; any other code keeps the order in the
				// result for a later query.
				if ("000000".equals(responseCode)) {
					JSONArray jArray = jObject.getJSONArray("DEALRESULT");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject card = (JSONObject) jArray.get(i);
						insertCard(cr, card.getString("CARDSN"), card
								.getString("PWD"), order);
					}
					// The order row is removed only after all its cards are stored; a JSON error
					// midway keeps both the cards already inserted and the order row.
					order.delete(cr);
				} else {
					result.add(order);
				}
			} catch (JSONException e) {
				System.out.println(e.getMessage());
				result.add(order);
			}
		}

		return result;
	}

	public static ArrayList loadCards(ContentResolver cr) {
		ArrayList result = new ArrayList();

		// Returns all cards, sorted latest first by the date copied from their order.
		Cursor cursor = cr.query(CardsContract.CONTENT_URI, null, null, null,
				"card_date DESC");
		System.out.println("订单详情：" + cursor.getCount());
		if (cursor.moveToFirst()) {
			do {
				String _id = cursor.getString(cursor
						.getColumnIndex("_id"));
				String description = cursor.getString(cursor
						.getColumnIndex("card_dec"));
				String cardNo = cursor.getString(cursor
						.getColumnIndex("card_no"));
				String password = cursor
						.getString(cursor
								.getColumnIndex("card_password"));
				String date = cursor.getString(cursor
						.getColumnIndex("card_date"));
				result.add(new PrepaidCard(_id, description, cardNo, password,
						date));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return result;
	}

	@Override
	public int delete(ContentResolver cr) {
		return cr.delete(CardsContract.CONTENT_URI, "_id=" + this.id, null);
	}

	public String getCardNo() {
		return this.cardNo;
	}

	public String getPassword() {
		return this.password;
	}

	public String getDate() {
		return this.date;
	}

	public String getDescription() {
		return this.description;
	}

}

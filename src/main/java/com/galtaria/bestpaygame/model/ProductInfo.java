/*
 * Turns product JSON objects from a server array into ProductInfo values. getGameList and
 * getQQList split the array by whether PRODUCTNAME contains "QQ". findByCode picks the entry with
 * one fixed product code. All three build their entries through the private constructor.
 */
package com.galtaria.bestpaygame.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductInfo {
	private String specialGame;
	
	public String productCode;

	public String productName;

	public String discount;

	public String inputFlag;

	public String minimum;

	public String maximum;

	public String unitPrice;

	/**
	 * Keys are read in order, so the first missing key leaves it and all later fields null until
	 * the finally block sets every null or empty field to "".
	 */
	private ProductInfo(JSONObject jsonObject) {
		try {
			this.productName = jsonObject.getString("PRODUCTNAME");
			this.productCode = jsonObject.getString("PRODUCTCODE");
			this.inputFlag = jsonObject.getString("INPUTFLAG");
			this.minimum = jsonObject.getString("MINIMUM");
			this.maximum = jsonObject.getString("MAXIMUM");
			this.unitPrice = jsonObject.getString("UNITPRICE");
			this.discount = jsonObject.getString("DISCOUNT");
			this.specialGame = jsonObject.getString("SPECIALGAME");
		} catch (JSONException e) {
			System.out.println(e.getMessage());
		} finally {
			if (TextUtils.isEmpty(this.productName)) {
				this.productName = "";
			}
			if (TextUtils.isEmpty(this.productCode)) {
				this.productCode = "";
			}
			if (TextUtils.isEmpty(this.inputFlag)) {
				this.inputFlag = "";
			}
			if (TextUtils.isEmpty(this.minimum)) {
				this.minimum = "";
			}
			if (TextUtils.isEmpty(this.maximum)) {
				this.maximum = "";
			}
			if (TextUtils.isEmpty(this.unitPrice)) {
				this.unitPrice = "";
			}
			if (TextUtils.isEmpty(this.discount)) {
				this.discount = "";
			}
			if (TextUtils.isEmpty(this.specialGame)) {
				this.specialGame = "";
			}
		}
	}
	
	/**
	 * A JSONException, such as an element lacking PRODUCTNAME, ends the scan and returns the
	 * entries collected before it.
	 */
	public static ArrayList getGameList(JSONArray jResults) {
		ArrayList gameList;
		gameList = new ArrayList(jResults.length());
		try {
			for (int i = 0; i < jResults.length(); i++) {
				if (!jResults.getJSONObject(i).getString("PRODUCTNAME").contains("QQ")) {
					gameList.add(new ProductInfo(jResults.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			System.out.println("ProductInfo.getGameList() : " + e.getMessage());
		}

		return gameList;
	}
	
	/**
	 * Keeps exactly the elements getGameList drops, and stops early on a JSON error in the same
	 * way.
	 */
	public static ArrayList getQQList(JSONArray jResults) {
		ArrayList qqList;
		qqList = new ArrayList(jResults.length());
		try {
			for (int i = 0; i < jResults.length(); i++) {
				if (jResults.getJSONObject(i).getString("PRODUCTNAME").contains("QQ")) {
					qqList.add(new ProductInfo(jResults.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			System.out.println("ProductInfo.getGameList() : " + e.getMessage());
		}

		return qqList;
	}

	/**
	 * The loop does not break, so when several entries match, the last one scanned wins. Returns
	 * null when no match is found before the scan ends or hits a JSON error.
	 */
	public static ProductInfo findByCode(JSONArray jResults) {
		ProductInfo result = null;
		try {
			for (int i = 0; i < jResults.length(); i++) {
				if ("100020010000".equals(jResults.getJSONObject(i).getString("PRODUCTCODE"))) {
					result = new ProductInfo(jResults.getJSONObject(i));
				}
			}
		} catch (JSONException e) {
			System.out.println("ProductInfo.getGameList() : " + e.getMessage());
		}

		return result;
	}
}

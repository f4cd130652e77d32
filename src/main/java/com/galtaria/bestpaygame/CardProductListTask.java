/*
 * Background task that fetches the product list for one product number. It shows a loading dialog,
 * posts a signed form request off the UI thread, then on the UI thread parses the JSON reply and
 * either stores and loads the products into the purchase screen or shows an error dialog. The
 * loading dialog is removed in the finally block, whatever the outcome of parsing.
 */
package com.galtaria.bestpaygame;

import android.os.AsyncTask;

import com.galtaria.bestpaygame.model.ProductInfo;
import com.galtaria.bestpaygame.util.Digest;
import com.galtaria.bestpaygame.util.HttpPoster;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CardProductListTask extends AsyncTask<String, Void, String> {
	private GameCardPurchase purchase;
	
	CardProductListTask(GameCardPurchase purchase) {
		this.purchase = purchase;
	}
	
	@Override
	protected final void onPreExecute() {
		purchase.showDialog(GameCardPurchase.LOAD_DIALOG);
		super.onPreExecute();
	}

	@Override
	protected final String doInBackground(String... params) {
		String productNo = params[0];
		String productType = "card";
		// The signature is the MD5 hex of the product number followed by the fixed type, so
		// product number P1 digests the string "P1card"; keep this concatenation order if either
		// value changes.
		String sign = Digest.md5Hex((productNo + productType).getBytes());
		
		List<NameValuePair> parameter = new ArrayList<NameValuePair>();
		parameter.add(new BasicNameValuePair("PRODUCTNO", productNo));
		parameter.add(new BasicNameValuePair("PRODUCTTYPE", productType));
		parameter.add(new BasicNameValuePair("SIGN", sign));

		return HttpPoster.postForm(purchase,
				"http://203.0.113.1:9444/PayeasySP/getProductItem", parameter);
	}
	
	@Override
	protected final void onPostExecute(String result) {
		try {
			JSONObject json = new JSONObject(result);
			String responseCode = json.getString("RESPONSECODE");
			// Any response code other than 000000 counts as failure, and its RESPONSECONTENT text
			// becomes the error dialog's message.
			if (!"000000".equals(responseCode)) {
				purchase.message = json.getString("RESPONSECONTENT");
				purchase.showDialog(GameCardPurchase.ERROR_DIALOG);
			} else {
				// 分析请求返回的产品列表信息
				JSONArray productList = json.getJSONArray("PRODUCTLIST");
				purchase.products = ProductInfo.getGameList(productList);

				purchase.loadCards(purchase.products);
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON, or lacks a required key, lands here and shows the
			// network error dialog instead.
			purchase.showDialog(GameCardPurchase.NETWORK_ERROR_DIALOG);
		} finally {
			purchase.removeDialog(GameCardPurchase.LOAD_DIALOG);
		}

		super.onPostExecute(result);
	}
	
}

/*
 * Background task that asks the server for the result of a paid order and turns it into stored
 * prepaid cards. It shows a loading dialog and posts the order's product number and sequence with
 * a signature. On the UI thread, success saves each card number and password through the content
 * resolver and lists them in a message dialog; any other response code shows the order error
 * dialog. The local order record is deleted once the reply parses, on success or failure alike.
 */
package com.galtaria.bestpaygame;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.galtaria.bestpaygame.model.Order;
import com.galtaria.bestpaygame.model.PrepaidCard;
import com.galtaria.bestpaygame.util.Digest;
import com.galtaria.bestpaygame.util.HttpPoster;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CardResultQueryTask extends AsyncTask<Order, Void, String> {
	private GameCardPurchase purchase;
	/**
	 * Saved cards are linked to this constructor order, and it is the one deleted afterwards;
	 * doInBackground reads its request fields from its own argument instead.
	 */
	private final Order order;
	
	CardResultQueryTask(GameCardPurchase purchase, Order order) {
		this.purchase = purchase;
		this.order = order;
	}
	
	@Override
	protected final void onPreExecute() {
		purchase.showDialog(GameCardPurchase.CARD_LOAD_DIALOG);
		super.onPreExecute();
	}

	@Override
	protected final String doInBackground(Order... params) {		
		Order qOrder = params[0];
		
		String productNo = qOrder.productNo;
		String orderSeq = qOrder.seq;
		// The signature is the uppercase MD5 hex of the product number followed by the order
		// sequence.
		String sign = Digest.md5HexUpper((productNo + orderSeq).getBytes());
		
		List<NameValuePair> parameter = new ArrayList<NameValuePair>();
		parameter.add(new BasicNameValuePair("PRODUCTNO", productNo));
		parameter.add(new BasicNameValuePair("ORDERSEQ", orderSeq));
		parameter.add(new BasicNameValuePair("SIGN", sign));
		
		return HttpPoster.postForm(purchase,
				"http://203.0.113.1:9444/PayeasySP/TradeResultQuery", parameter);
	}
	
	@Override
	protected final void onPostExecute(String result) {
		try {
			JSONObject json = new JSONObject(result);
			String responseCode = json.getString("RESPONSECODE");
			if (!"000000".equals(responseCode)) {
				purchase.message = "交易失败，无卡密信息";
				purchase.showDialog(GameCardPurchase.CARD_ORDER_ERROR_DIALOG);
			} else {
				int cardCount = json.getInt("RESULTAMOUNT");
				String card = "共有" + cardCount + "张充值卡,卡号密码分别为：\n\n";
				JSONArray cardInfo;
				// A missing DEALRESULT array is tolerated: the loop below then adds no cards, but
				// the count from RESULTAMOUNT is still shown.
				try {
					cardInfo = json.getJSONArray("DEALRESULT");
				} catch (JSONException e) {
					cardInfo = null;
					e.printStackTrace();
				}
				ContentResolver resolver = purchase.getContentResolver();
				for (int i = 0; cardInfo != null && i < cardInfo.length(); i++) {
					JSONObject c = (JSONObject) cardInfo.opt(i);
					String cardNO = c.getString("CARDSN");
					String cardPass = c.getString("PWD");
					PrepaidCard.insertCard(resolver, cardNO, cardPass, order);
					card = card + "卡号：" + cardNO + "\n密码：" + cardPass + "\n\n";
				}
				card = card + "请记录并妥善保管此卡密信息";
				purchase.message = card;
				purchase.showDialog(GameCardPurchase.CARD_DIALOG);
			}

			order.delete(purchase.getContentResolver());
		} catch (JSONException e) {
			purchase.showDialog(GameCardPurchase.CARD_ORDER_ERROR_DIALOG);
		} finally {
			purchase.removeDialog(GameCardPurchase.CARD_LOAD_DIALOG);
		}

		super.onPostExecute(result);
	}

}

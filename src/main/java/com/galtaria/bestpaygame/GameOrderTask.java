/*
 * Background task that places a direct game recharge order and hands it to the external payment
 * app. Off the UI thread it derives amounts and a signature from six string parameters and posts
 * them to the trade endpoint. On the UI thread a 000000 reply becomes the activity's Order and
 * launches the payment activity with its fields. Any other code, an unparsable reply or a missing
 * payment app shows the result dialog with a message, and the loading dialog is removed in the
 * finally block.
 */
package com.galtaria.bestpaygame;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.galtaria.bestpaygame.model.Order;
import com.galtaria.bestpaygame.util.Digest;
import com.galtaria.bestpaygame.util.HttpPoster;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class GameOrderTask extends AsyncTask<String, Void, String> {
	private GameDirectRecharge recharge;
	
	GameOrderTask(GameDirectRecharge recharge) {
		this.recharge = recharge;
	}
	
	@Override
	protected final void onPreExecute() {
		recharge.showDialog(GameDirectRecharge.ORDER_LOAD_DIALOG);
		super.onPreExecute();
	}

	@Override
	protected final String doInBackground(String... params) {
		// params must hold, in order: product number, product code, face value, count, discount
		// and game account; the count must parse as an int and face value and discount as floats,
		// or parsing throws NumberFormatException.
		String productNo = params[0];
		String productCode = params[1];
		String faceValue = params[2];
		int number = Integer.parseInt(params[3]);
		String discount = params[4];
		String gameAccount = params[5];
		
		// Amounts are in hundredths: face value 10 times count 3 gives 3000, and with discount
		// 0.95 the pay amount is 10*3*0.95*100, about 2850, rounded by Math.round, while the due
		// amount is truncated by the int cast.
		float faceAmount = Float.parseFloat(faceValue) * number * 100;
		float payMoney = Float.parseFloat(faceValue) * number
				* Float.parseFloat(discount) * 100;
		
		String orderSeq = Digest.timestamp() + Digest.randomSuffix();
		// The signature covers the same converted values sent below, in this order: product
		// number, sequence, code, truncated due amount, rounded pay amount, count and account;
		// changing a field's form in one place only makes them disagree.
		String sign = Digest.md5HexUpper((productNo + orderSeq + productCode
				+ (int) faceAmount + Math.round(payMoney) + number + gameAccount)
				.getBytes());
		
		List<NameValuePair> parameter = new ArrayList<NameValuePair>();
		parameter.add(new BasicNameValuePair("PRODUCTNO", productNo));
		parameter.add(new BasicNameValuePair("ORDERSEQ", orderSeq));
		parameter.add(new BasicNameValuePair("PRODUCTCODE", productCode));
		parameter.add(new BasicNameValuePair("DUEMONEY",
				(int) faceAmount + ""));
		parameter.add(new BasicNameValuePair("PAYMONEY", Math.round(payMoney)
				+ ""));
		parameter.add(new BasicNameValuePair("COUNT", number + ""));
		parameter.add(new BasicNameValuePair("GAMEACCOUNT", gameAccount));
		parameter.add(new BasicNameValuePair("SIGN", sign));
		
		return HttpPoster.postForm(recharge,
				"http://203.0.113.1:9444/PayeasySP/ProductTrade", parameter);
	}
	
	@Override
	protected final void onPostExecute(String result) {
		try {
			JSONObject json = new JSONObject(result);
			String responseCode = json.getString("RESPONSECODE");
			if (!"000000".equals(responseCode)) {
				recharge.message = json.getString("RESPONSECONTENT");
				recharge.showDialog(GameDirectRecharge.RESULT_DIALOG);
			} else {
				// The parsed Order is stored on the activity before the bundle is built from it;
				// all three filled supply org codes repeat the partner id.
				recharge.order = new Order(json);
				Intent it = new Intent(Intent.ACTION_MAIN);
				it.setComponent(new ComponentName(
						"com.evlevio.bestpayclient",
						"com.evlevio.bestpayclient.PaymentActivity"));
				Bundle data = new Bundle();
				data.putString("PARTNERID", recharge.order.partnerId);
				data.putString("PARTNERNAME", recharge.order.partnerName);
				data.putString("SUPPLYORGCODE1", recharge.order.partnerId);
				data.putString("SUPPLYORGCODE2", recharge.order.partnerId);
				data.putString("SUPPLYORGCODE3", recharge.order.partnerId);
				data.putString("SUPPLYORGCODE4", "");
				data.putString("PRODUCTNO", recharge.order.productNo);
				data.putString("PARTNERORDERID", recharge.order.partnerOrderId);
				data.putString("ORDERID", recharge.order.orderId);
				data.putString("TXNAMOUNT", recharge.order.txnAmount);
				data.putString("RATING", recharge.order.rating);
				data.putString("GOODSNAME", recharge.order.goodsName);
				data.putString("GOODSCOUNT", recharge.order.goodsCount);
				data.putString("SIG", recharge.order.sig);
				it.putExtras(data);
				recharge.startActivityForResult(it, 0);
			}
		} catch (JSONException e) {
			recharge.message = recharge.getResources().getString(
					R.string.get_order_fail);
			recharge.showDialog(GameDirectRecharge.RESULT_DIALOG);
		} catch (ActivityNotFoundException e) {
			recharge.message = recharge.getResources().getString(
					R.string.pay_client_missing);
			recharge.showDialog(GameDirectRecharge.RESULT_DIALOG);
		} finally {
			recharge.removeDialog(GameDirectRecharge.ORDER_LOAD_DIALOG);
		}
		
		super.onPostExecute(result);
	}
}

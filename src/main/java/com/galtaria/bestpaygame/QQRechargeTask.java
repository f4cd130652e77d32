/*
 * Places a recharge order for an entered account off the UI thread. onPreExecute shows the payment
 * progress dialog, doInBackground generates an order sequence, signs and posts the form, and
 * onPostExecute parses the JSON reply and either records the account in history and launches an
 * external payment activity, or stores a message and shows the order result dialog. The task reads
 * and writes the activity's order and message fields.
 */
package com.galtaria.bestpaygame;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.galtaria.bestpaygame.model.Order;
import com.galtaria.bestpaygame.provider.QqContract;
import com.galtaria.bestpaygame.util.Digest;
import com.galtaria.bestpaygame.util.HttpPoster;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class QQRechargeTask extends AsyncTask<Object, Object, Object> {

    private QQDirectRecharge recharge;

    /**
     * Account given at construction; it is the value stored in history, while the request uses
     * params[5].
     */
    private final String account;

    QQRechargeTask(QQDirectRecharge recharge, String account) {
        this.recharge = recharge;
        this.account = account;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Callers must pass a String[] of product number, product code, price, count, price
        // multiplier and account; numeric fields must parse or the task throws.
        final String[] p = (String[]) params;
        final String productNo = p[0];
        final String productCode = p[1];
        // Amounts are in hundredths: price 5, count 3 and multiplier 1 give dueMoney and payMoney
        // 1500.
        float dueMoney = Float.parseFloat(p[2]) * Integer.parseInt(p[3]) * 100;
        final float payMoney = Float.parseFloat(p[2]) * Integer.parseInt(p[3])
                * Float.parseFloat(p[4]) * 100;
        final int count = Integer.parseInt(p[3]);
        final String account = p[5];
        // Each run builds a fresh sequence from Digest.timestamp and Digest.randomSuffix, so a
        // retry sends a new order sequence.
        final String orderSeq = Digest.timestamp() + Digest.randomSuffix();
        // Unlike the card flow, the account is appended last; the signed string must keep this
        // field order and the same truncated and rounded amount text sent below.
        final String sign = Digest.md5HexUpper(
                (productNo + orderSeq + productCode + (int) dueMoney
                        + Math.round(payMoney) + count + account).getBytes());
        final List<NameValuePair> formParams = new ArrayList<NameValuePair>();
        formParams.add(new BasicNameValuePair("PRODUCTNO", productNo));
        formParams.add(new BasicNameValuePair("ORDERSEQ", orderSeq));
        formParams.add(new BasicNameValuePair("PRODUCTCODE", productCode));
        formParams.add(new BasicNameValuePair("DUEMONEY", "" + (int) dueMoney));
        formParams.add(new BasicNameValuePair("PAYMONEY", "" + Math.round(payMoney)));
        formParams.add(new BasicNameValuePair("COUNT", "" + count));
        formParams.add(new BasicNameValuePair("GAMEACCOUNT", account));
        formParams.add(new BasicNameValuePair("SIGN", sign));

        final String url = "http://203.0.113.10:9444/PayeasySP/ProductTrade";

        return HttpPoster.postForm(recharge, url, formParams);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonString = (String) result;
        // The finally block removes the payment progress dialog on every path; exceptions other
        // than the two caught still propagate after it.
        try {
            final JSONObject json = new JSONObject(jsonString);
            final String code = json.getString("RESPONSECODE");
            // Only RESPONSECODE "000000" stores history and launches payment; other codes show
            // RESPONSECONTENT.
            if ("000000".equals(code)) {
                final ContentResolver contentResolver = recharge
                        .getContentResolver();
                // keep a single history entry per account
                contentResolver.delete(QqContract.CONTENT_URI,
                        "qq_account=?", new String[] { account });
                final ContentValues values = new ContentValues();
                values.put("qq_account", account);
                // History is written before the payment client starts, so the account stays
                // recorded even when that client is missing.
                contentResolver.insert(QqContract.CONTENT_URI, values);
                // The order is kept on the activity without a save call, unlike the card task.
                recharge.order = new Order(json);
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.evlevio.bestpayclient",
                        "com.evlevio.bestpayclient.PaymentActivity"));
                final Bundle bundle = new Bundle();
                bundle.putString("PARTNERID", recharge.order.partnerId);
                bundle.putString("PARTNERNAME", recharge.order.partnerName);
                // The three supply organization codes all carry the partner id, and the fourth is
                // empty.
                bundle.putString("SUPPLYORGCODE1", recharge.order.partnerId);
                bundle.putString("SUPPLYORGCODE2", recharge.order.partnerId);
                bundle.putString("SUPPLYORGCODE3", recharge.order.partnerId);
                bundle.putString("SUPPLYORGCODE4", "");
                bundle.putString("PRODUCTNO", recharge.order.productNo);
                bundle.putString("PARTNERORDERID", recharge.order.partnerOrderId);
                bundle.putString("ORDERID", recharge.order.orderId);
                bundle.putString("TXNAMOUNT", recharge.order.txnAmount);
                bundle.putString("RATING", recharge.order.rating);
                bundle.putString("GOODSNAME", recharge.order.goodsName);
                bundle.putString("GOODSCOUNT", recharge.order.goodsCount);
                bundle.putString("SIG", recharge.order.sig);
                intent.putExtras(bundle);
                recharge.startActivityForResult(intent, 0);
            } else {
                recharge.message = json.getString("RESPONSECONTENT");
                // message dialog
                recharge.showDialog(recharge.orderResultDialogId);
            }
        } catch (JSONException e) {
            recharge.message = recharge.getResources().getString(R.string.get_order_fail);
            recharge.showDialog(recharge.orderResultDialogId);
        } catch (ActivityNotFoundException e) {
            recharge.message = recharge.getResources().getString(R.string.pay_client_missing);
            recharge.showDialog(recharge.orderResultDialogId);
        } finally {
            // progress dialog shown in onPreExecute
            recharge.removeDialog(recharge.paymentDialogId);
        }
        super.onPostExecute(jsonString);
    }

    @Override
    protected final void onPreExecute() {
        // The dialog shown here stays until onPostExecute removes it, which does not run if the
        // task is cancelled.
        recharge.showDialog(recharge.paymentDialogId);
        super.onPreExecute();
    }
}

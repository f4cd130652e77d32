/*
 * Places a game card order off the UI thread and hands the accepted order to an external payment
 * activity. onPreExecute shows ORDER_DIALOG, doInBackground signs and posts a form built from six
 * string parameters, and onPostExecute parses the JSON reply, saves the order and launches the
 * payment client, or stores a message and shows RESULT_DIALOG. The task reads and writes the
 * activity's order and message fields.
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

final class GameCardPurchaseTask extends AsyncTask<Object, Object, Object> {

    private GameCardPurchase purchase;

    /**
     * Order sequence given at construction; it is written onto the saved order, while the request
     * itself uses params[5].
     */
    private final String orderSeq;

    GameCardPurchaseTask(GameCardPurchase purchase, String orderSeq) {
        this.purchase = purchase;
        this.orderSeq = orderSeq;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Callers must pass a String[] of product number, product code, price, count, price
        // multiplier and order sequence; another array type throws ClassCastException and
        // non-numeric values throw NumberFormatException.
        final String[] p = (String[]) params;
        final String productNo = p[0];
        final String productCode = p[1];
        // Amounts are in hundredths: price 10, count 2 and multiplier 0.95 give dueMoney 2000 and
        // payMoney 1900.
        float dueMoney = Float.parseFloat(p[2]) * Integer.parseInt(p[3]) * 100;
        final float payMoney = Float.parseFloat(p[2]) * Integer.parseInt(p[3])
                * Float.parseFloat(p[4]) * 100;
        final int count = Integer.parseInt(p[3]);
        final String orderSeq = p[5];
        // The signed string concatenates the fields in this exact order, using the same truncated
        // dueMoney and rounded payMoney text sent below, so the two must change together; (int)
        // truncates toward zero while Math.round rounds to nearest.
        final String sign = Digest.md5HexUpper((productNo + orderSeq + productCode
                + (int) dueMoney + Math.round(payMoney) + count).getBytes());

        final List<NameValuePair> formParams = new ArrayList<NameValuePair>();
        formParams.add(new BasicNameValuePair("PRODUCTNO", productNo));
        formParams.add(new BasicNameValuePair("ORDERSEQ", orderSeq));
        formParams.add(new BasicNameValuePair("PRODUCTCODE", productCode));
        formParams.add(new BasicNameValuePair("DUEMONEY", "" + (int) dueMoney));
        formParams.add(new BasicNameValuePair("PAYMONEY", "" + Math.round(payMoney)));
        formParams.add(new BasicNameValuePair("COUNT", "" + count));
        // This flow sends an empty game account and leaves the account out of the signed string.
        formParams.add(new BasicNameValuePair("GAMEACCOUNT", ""));
        formParams.add(new BasicNameValuePair("SIGN", sign));

        final String url = "http://203.0.113.10:9444/PayeasySP/ProductTrade";

        return HttpPoster.postForm(purchase, url, formParams);
    }

    @Override
    protected final void onPostExecute(Object result) {

        String jsonString = (String) result;
        // The finally block removes the progress dialog on every path; exceptions other than the
        // two caught still propagate after it.
        try {
            JSONObject json = new JSONObject(jsonString);
            String code = json.getString("RESPONSECODE");
            // Only RESPONSECODE "000000" leads to saving the order; any other code shows the
            // reply's RESPONSECONTENT text.
            if ("000000".equals(code)) {
                purchase.order = new Order(json);
                purchase.order.seq = orderSeq;
                // The payment client is launched only if the order row was saved; a false return
                // shows get_order_fail instead.
                if (purchase.order.save(purchase.getContentResolver())) {
                    final Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Explicit component in another package; if it is not installed,
                    // startActivityForResult throws ActivityNotFoundException, handled below.
                    intent.setComponent(new ComponentName("com.evlevio.bestpayclient",
                            "com.evlevio.bestpayclient.PaymentActivity"));
                    final Bundle bundle = new Bundle();
                    bundle.putString("PARTNERID", purchase.order.partnerId);
                    bundle.putString("PARTNERNAME", purchase.order.partnerName);
                    // The three supply organization codes all carry the partner id, and the fourth
                    // is empty.
                    bundle.putString("SUPPLYORGCODE1", purchase.order.partnerId);
                    bundle.putString("SUPPLYORGCODE2", purchase.order.partnerId);
                    bundle.putString("SUPPLYORGCODE3", purchase.order.partnerId);
                    bundle.putString("SUPPLYORGCODE4", "");
                    bundle.putString("PRODUCTNO", purchase.order.productNo);
                    bundle.putString("PARTNERORDERID", purchase.order.partnerOrderId);
                    bundle.putString("ORDERID", purchase.order.orderId);
                    bundle.putString("TXNAMOUNT", purchase.order.txnAmount);
                    bundle.putString("RATING", purchase.order.rating);
                    bundle.putString("GOODSNAME", purchase.order.goodsName);
                    bundle.putString("GOODSCOUNT", purchase.order.goodsCount);
                    bundle.putString("SIG", purchase.order.sig);
                    intent.putExtras(bundle);
                    purchase.startActivityForResult(intent, 0);
                } else {
                    purchase.message = purchase.getResources()
                            .getString(R.string.get_order_fail);
                    // message dialog
                    purchase.showDialog(GameCardPurchase.RESULT_DIALOG);
                }
            } else {
                purchase.message = json.getString("RESPONSECONTENT");
                purchase.showDialog(GameCardPurchase.RESULT_DIALOG);
            }
        } catch (JSONException e) {
            purchase.message = purchase.getResources().getString(R.string.get_order_fail);
            purchase.showDialog(GameCardPurchase.RESULT_DIALOG);
        } catch (ActivityNotFoundException e) {
            purchase.message = purchase.getResources().getString(R.string.pay_client_missing);
            purchase.showDialog(GameCardPurchase.RESULT_DIALOG);
        } finally {
            // progress dialog shown in onPreExecute
            purchase.removeDialog(GameCardPurchase.ORDER_DIALOG);
        }
        super.onPostExecute(jsonString);
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before the background work; the dialog stays up until
        // onPostExecute removes it, which does not run if the task is cancelled.
        purchase.showDialog(GameCardPurchase.ORDER_DIALOG);
        super.onPreExecute();
    }

}

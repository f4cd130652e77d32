/*
 * Places a purchase order for the backup QQ recharge screen and opens the order dialog when it
 * succeeds. The background step works out amounts in hundredths from price, quantity and discount
 * and builds an order sequence. It then signs the fields with upper-case MD5 hex and posts them.
 * onPostExecute turns a "000000" reply into an Order on the activity, or shows the reply's
 * message. The payment dialog opened in onPreExecute is removed before the reply is parsed.
 */
package com.galtaria.bestpaygame;

import android.os.AsyncTask;

import com.galtaria.bestpaygame.model.Order;
import com.galtaria.bestpaygame.util.Digest;
import com.galtaria.bestpaygame.util.HttpPoster;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class QQBackupPurchaseTask extends AsyncTask<String, Void, String> {

    private QQDirectRecharge_backup recharge;

    QQBackupPurchaseTask(QQDirectRecharge_backup recharge) {
        this.recharge = recharge;
    }

    @Override
    protected String doInBackground(String... params) {
        String productNo = params[0];
        String productCode = params[1];
        String price = params[2];
        int quantity = Integer.parseInt(params[3]);
        String discount = params[4];
        String account = params[5];
        // Price "1.0", quantity 10 and discount "0.95" give origin 1000 and sale 950. DUEMONEY
        // truncates with an int cast, while PAYMONEY rounds.
        float origin = Float.parseFloat(price) * quantity * 100;
        float sale = Float.parseFloat(price) * quantity * Float.parseFloat(discount) * 100;
        // order sequence: timestamp followed by a random suffix
        String orderSeq = Digest.timestamp() + Digest.randomSuffix();

        StringBuilder sb = new StringBuilder();
        // The signed text joins productNo, orderSeq, productCode, origin, sale, quantity and
        // account in exactly this order, with no separators. It uses the same text later sent as
        // DUEMONEY, PAYMONEY and COUNT, so any change to a field's formatting must be made in both
        // places.
        sb.append(productNo).append(orderSeq).append(productCode).append((int) origin).append(Math.round(sale))
                .append(quantity).append(account);

        String sig = Digest.md5HexUpper(sb.toString().getBytes());

        List<NameValuePair> nvp = new ArrayList<NameValuePair>();
        nvp.add(new BasicNameValuePair("PRODUCTNO", productNo));
        nvp.add(new BasicNameValuePair("ORDERSEQ", orderSeq));
        nvp.add(new BasicNameValuePair("PRODUCTCODE", productCode));
        nvp.add(new BasicNameValuePair("DUEMONEY", "" + (int) origin));
        nvp.add(new BasicNameValuePair("PAYMONEY", "" + Math.round(sale)));
        nvp.add(new BasicNameValuePair("COUNT", "" + quantity));
        nvp.add(new BasicNameValuePair("GAMEACCOUNT", account));
        nvp.add(new BasicNameValuePair("SIGN", sig));
        return HttpPoster.postForm(recharge, "http://203.0.113.10:9444/PayeasySP/ProductTrade", nvp);
    }

    @Override
    protected void onPostExecute(String result) {
        recharge.removeDialog(recharge.paymentDialogId);
        try {
            JSONObject jobj = new JSONObject(result);
            if ("000000".equals(jobj.getString("RESPONSECODE"))) {
                // The parsed Order stays on the activity, where the order dialog and payment
                // launch read its fields.
                recharge.order = new Order(jobj);
                recharge.showDialog(recharge.orderDialogId);
            } else {
                recharge.message = jobj.getString("RESPONSECONTENT");
                recharge.showDialog(recharge.orderResultDialogId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        recharge.showDialog(recharge.paymentDialogId);
        super.onPreExecute();
    }
}

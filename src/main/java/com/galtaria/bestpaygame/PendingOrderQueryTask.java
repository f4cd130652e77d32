/*
 * Background check for the cards of a pending order. onPreExecute shows the fetch dialog,
 * doInBackground posts the order's product number, sequence and a signature as a form, and
 * onPostExecute closes the dialog and parses the JSON reply. A success code stores each returned
 * card against the order and lists the cards in the info dialog; any other code shows a failure
 * text. After any parsed reply the order is deleted and the list reloaded, while an unparseable
 * reply keeps the order for another try.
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

final class PendingOrderQueryTask extends AsyncTask<Order, Object, Object> {

    private NumberAndPassword activity;

    private final Order orderInfo;

    PendingOrderQueryTask(NumberAndPassword activity, Order orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    protected final Object doInBackground(Order... params) {
        final Order order = params[0];
        final String productNo = order.productNo;
        final String orderSeq = order.seq;
        // The signature is the upper-case MD5 hex of the two values joined with no separator; for
        // example, an 11-digit product number and a 20-digit sequence are hashed as one
        // 31-character string.
        final String sign = Digest.md5HexUpper((productNo + orderSeq).getBytes());
        final List<NameValuePair> formParams = new ArrayList<NameValuePair>();
        formParams.add(new BasicNameValuePair("PRODUCTNO", productNo));
        formParams.add(new BasicNameValuePair("ORDERSEQ", orderSeq));
        formParams.add(new BasicNameValuePair("SIGN", sign));

        final String url = "http://203.0.113.10:9444/PayeasySP/TradeResultQuery";
        // The reply text becomes onPostExecute's result.
        return HttpPoster.postForm(activity, url, formParams);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonString = (String) result;
        // progress dialog shown in onPreExecute
        activity.removeDialog(activity.fetchDialogId);
        // Any JSONException below, such as a missing RESPONSECODE or a card lacking CARDSN or PWD,
        // lands in the timeout branch and skips deleting the order.
        try {
            final JSONObject json = new JSONObject(jsonString);
            final String responseCode = json.getString("RESPONSECODE");
            if ("000000".equals(responseCode)) {
                final int resultAmount = json.getInt("RESULTAMOUNT");
                String message = "共有" + resultAmount + "张充值卡,卡号密码分别为："
                        + "\n\n";
                JSONArray array = null;
                // A missing DEALRESULT leaves array null, so the loop is skipped and the message
                // holds only the count line, for example 共有0张充值卡.
                try {
                    array = json.getJSONArray("DEALRESULT");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final ContentResolver contentResolver = activity
                        .getContentResolver();
                for (int index = 0; array != null && index < array.length(); index++) {
                    final JSONObject jsonCard = (JSONObject) array.opt(index);
                    final String cardSn = jsonCard.getString("CARDSN");
                    final String pwd = jsonCard.getString("PWD");
                    PrepaidCard.insertCard(contentResolver, cardSn, pwd,
                            orderInfo);
                    message += "卡号：" + cardSn + "\n密码：" + pwd + "\n\n";
                }
                activity.message = message;
                // message dialog
                activity.showDialog(activity.infoDialogId);
            } else {
                activity.message = "交易失败，无卡密信息";
                activity.showDialog(activity.infoDialogId);
            }
            orderInfo.delete(activity.getContentResolver());
            activity.loadCards();
        } catch (JSONException e) {
            activity.message = "网络超时";
            activity.showDialog(activity.infoDialogId);
        }
        super.onPostExecute(jsonString);
    }

    @Override
    protected final void onPreExecute() {
        activity.showDialog(activity.fetchDialogId);
        super.onPreExecute();
    }

}

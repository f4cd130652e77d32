/*
 * Fetches the QQ product list and fills the QQDirectRecharge product choices with it. The request
 * carries PRODUCTNO, PRODUCTTYPE "game" and a SIGN that is the MD5 hex of the product number
 * followed by "game". RESPONSECODE "000000" stores the parsed list on the activity and populates
 * the choices. Any other code shows RESPONSECONTENT in the fetch-result dialog, and replies that
 * cannot be parsed open the network-error dialog.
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

final class QQProductTask extends AsyncTask<String, Void, String> {

    private QQDirectRecharge recharge;

    QQProductTask(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    protected String doInBackground(String... params) {
        String productNo = params[0];
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();
        nvp.add(new BasicNameValuePair("PRODUCTNO", productNo));
        nvp.add(new BasicNameValuePair("PRODUCTTYPE", "game"));
        nvp.add(new BasicNameValuePair("SIGN",
                Digest.md5Hex((productNo + "game").getBytes())));
        return HttpPoster.postForm(recharge, "http://203.0.113.10:9444/PayeasySP/getProductItem", nvp);
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            if ("000000".equals(jobj.getString("RESPONSECODE"))) {
                JSONArray jarr = jobj.getJSONArray("PRODUCTLIST");
                // The list is stored on the activity before populateProducts, so the products
                // field matches what is shown.
                recharge.products = ProductInfo.getQQList(jarr);
                recharge.populateProducts(recharge.products);
            } else {
                recharge.message = jobj.getString("RESPONSECONTENT");
                recharge.showDialog(recharge.fetchResultDialogId);
            }
        } catch (JSONException e) {
            recharge.showDialog(recharge.networkErrorDialogId);
        } finally {
            // The fetch dialog opened in onPreExecute is removed on each of these outcomes.
            recharge.removeDialog(recharge.fetchDialogId);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        recharge.showDialog(recharge.fetchDialogId);
        super.onPreExecute();
    }

}

/*
 * Hands the current order to an outside payment activity when the order dialog's button is
 * pressed. It builds an explicit MAIN intent for a fixed package and class and copies the order's
 * partner, product, amount, goods and signature fields into extras. It starts that activity for a
 * result with request code 0, removes the order dialog and finishes the recharge activity.
 */
package com.galtaria.bestpaygame;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class PaymentLaunchListener implements DialogInterface.OnClickListener {
    private QQDirectRecharge_backup recharge;

    PaymentLaunchListener(QQDirectRecharge_backup recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.evlevio.bestpayclient",
                "com.evlevio.bestpayclient.PaymentActivity"));
        Bundle bundle = new Bundle();
        bundle.putString("PARTNERID", recharge.order.partnerId);
        bundle.putString("PARTNERNAME", recharge.order.partnerName);
        // All three of SUPPLYORGCODE1 to SUPPLYORGCODE3 repeat partnerId, while SUPPLYORGCODE4 is
        // sent as an empty string.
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
        // The dialog is removed before finish() so the activity does not close while its managed
        // order dialog is still attached.
        recharge.removeDialog(recharge.orderDialogId);
        recharge.finish();
    }
}

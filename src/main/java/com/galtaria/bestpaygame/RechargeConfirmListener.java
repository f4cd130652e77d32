/*
 * Confirm button handler that submits the order for the product and account captured at
 * construction, then closes the dialog.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

import com.galtaria.bestpaygame.model.ProductInfo;

final class RechargeConfirmListener implements DialogInterface.OnClickListener {

    private QQDirectRecharge recharge;

    private final ProductInfo gameItem;

    private final String account;

    RechargeConfirmListener(QQDirectRecharge recharge, ProductInfo gameItem,
            String account) {
        this.recharge = recharge;
        this.gameItem = gameItem;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Quantity and price are read from the activity at click time, so edits made after the
        // dialog was built are used.
        recharge.submitOrder(gameItem, account, recharge.quantity, recharge.price);
        dialog.dismiss();
    }

}

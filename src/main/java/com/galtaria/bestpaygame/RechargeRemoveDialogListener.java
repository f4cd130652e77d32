/*
 * Removes the dialog registered under the activity's orderDialogId, so the next show builds a new
 * instance.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class RechargeRemoveDialogListener implements DialogInterface.OnClickListener {

    private QQDirectRecharge recharge;

    RechargeRemoveDialogListener(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        recharge.removeDialog(recharge.orderDialogId);
    }

}

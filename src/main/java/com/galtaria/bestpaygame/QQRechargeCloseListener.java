/*
 * Removes the alert dialog, so the next showDialog with alertDialogId creates a new dialog instead
 * of reusing this instance.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class QQRechargeCloseListener implements DialogInterface.OnClickListener {
    private QQDirectRecharge recharge;

    QQRechargeCloseListener(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        recharge.removeDialog(recharge.alertDialogId);
    }
}

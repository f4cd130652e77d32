/*
 * The OK button handler only dismisses the dialog; the activity keeps that dialog for its next
 * showDialog call.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class QQRechargeOkListener implements DialogInterface.OnClickListener {
    private QQDirectRecharge recharge;

    QQRechargeOkListener(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

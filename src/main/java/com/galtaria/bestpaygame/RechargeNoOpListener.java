/*
 * Dialog button handler whose click does nothing itself; any closing of the dialog is left to the
 * dialog.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class RechargeNoOpListener implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
    private QQDirectRecharge recharge;

    RechargeNoOpListener(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }

}

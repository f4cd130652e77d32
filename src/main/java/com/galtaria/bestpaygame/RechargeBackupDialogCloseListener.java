/*
 * Removes the backup screen's order dialog, so showing orderDialogId again builds a new dialog
 * rather than reusing this one.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class RechargeBackupDialogCloseListener implements DialogInterface.OnClickListener {
    private QQDirectRecharge_backup recharge;

    RechargeBackupDialogCloseListener(QQDirectRecharge_backup recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        recharge.removeDialog(recharge.orderDialogId);
    }
}

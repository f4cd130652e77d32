/*
 * Removes the backup screen's alert dialog, so the next showDialog with alertDialogId creates it
 * again from scratch.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class RechargeBackupErrorCloseListener implements DialogInterface.OnClickListener {
    private QQDirectRecharge_backup recharge;

    RechargeBackupErrorCloseListener(QQDirectRecharge_backup recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        recharge.removeDialog(recharge.alertDialogId);
    }
}

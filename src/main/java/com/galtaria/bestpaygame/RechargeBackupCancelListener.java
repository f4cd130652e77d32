/*
 * The cancel button handler only dismisses the dialog, so the backup recharge activity keeps its
 * managed instance.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class RechargeBackupCancelListener implements DialogInterface.OnClickListener {
    private QQDirectRecharge_backup recharge;

    RechargeBackupCancelListener(QQDirectRecharge_backup recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

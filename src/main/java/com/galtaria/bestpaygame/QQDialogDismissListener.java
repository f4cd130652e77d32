/*
 * Dismisses the clicked dialog; unlike removeDialog, this keeps the managed instance for the
 * activity's next showDialog.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class QQDialogDismissListener implements DialogInterface.OnClickListener {
    private QQDirectRecharge recharge;

    QQDialogDismissListener(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

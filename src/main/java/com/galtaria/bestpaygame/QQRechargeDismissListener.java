/*
 * Dismisses the dialog whose button was clicked, leaving the activity's managed instance in place
 * for later reuse.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class QQRechargeDismissListener implements DialogInterface.OnClickListener {
    private QQDirectRecharge recharge;

    QQRechargeDismissListener(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * When a dialog is cancelled, cancels the activity's current task and interrupts its thread if it
 * is running; with no task set, it does nothing.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class QQRechargeCancelListener implements DialogInterface.OnCancelListener {
    private QQDirectRecharge recharge;

    QQRechargeCancelListener(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (recharge.currentTask != null)
            recharge.currentTask.cancel(true);
    }
}

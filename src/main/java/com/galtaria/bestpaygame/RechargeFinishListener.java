/*
 * Closes the QQDirectRecharge activity through finish whenever its dialog button is clicked,
 * whichever index arrives.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class RechargeFinishListener implements DialogInterface.OnClickListener {

    private QQDirectRecharge recharge;

    RechargeFinishListener(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        recharge.finish();
    }

}

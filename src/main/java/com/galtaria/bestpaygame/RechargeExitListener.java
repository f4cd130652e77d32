/*
 * Dialog button handler that ends the recharge activity by calling finish, for any button index.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class RechargeExitListener implements DialogInterface.OnClickListener {

    private QQDirectRecharge recharge;

    RechargeExitListener(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        recharge.finish();
    }

}

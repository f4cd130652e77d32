/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference is not used
 * by the click.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class RechargeDismissListener implements DialogInterface.OnClickListener {

    private QQDirectRecharge recharge;

    RechargeDismissListener(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}

/*
 * Dialog button handler that opens the system wireless settings screen and then finishes the
 * recharge activity, so returning from settings does not land back on it.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class RechargeWirelessSettingsListener implements DialogInterface.OnClickListener {

    private QQDirectRecharge recharge;

    RechargeWirelessSettingsListener(QQDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        final Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        recharge.startActivity(intent);
        recharge.finish();
    }

}

/*
 * Button handler that starts the system wireless settings screen and finishes the direct recharge
 * activity, so backing out of settings does not return to this activity.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class GameOpenWirelessSettingsListener implements DialogInterface.OnClickListener {
	private GameDirectRecharge recharge;
	
	GameOpenWirelessSettingsListener(GameDirectRecharge recharge) {
		this.recharge = recharge;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		recharge.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		recharge.finish();
	}

}

/*
 * Button handler that launches the system wireless settings screen and then finishes the purchase
 * activity, so returning from settings does not land back on it.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class CardWirelessSettingsListener implements DialogInterface.OnClickListener {
	private GameCardPurchase purchase;
	
	CardWirelessSettingsListener(GameCardPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		purchase.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		purchase.finish();
	}

}

/*
 * Button handler that closes the dialog first and then finishes the purchase activity, leaving the
 * screen entirely.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class CardExitListener implements DialogInterface.OnClickListener {
	private GameCardPurchase purchase;
	
	CardExitListener(GameCardPurchase purchase) {
		this.purchase = purchase;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		purchase.finish();
	}
}

/*
 * Button handler that removes the card result dialog, so the next showDialog rebuilds it with
 * whatever message is then current.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class CardResultCloseListener implements DialogInterface.OnClickListener {
	private GameCardPurchase purchase;
	
	CardResultCloseListener(GameCardPurchase purchase) {
		this.purchase = purchase;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		purchase.removeDialog(GameCardPurchase.CARD_DIALOG);
	}

}

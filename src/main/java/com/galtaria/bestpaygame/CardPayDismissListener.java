/*
 * Button handler that removes the confirm dialog from the purchase activity, so a later showDialog
 * builds a new one.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class CardPayDismissListener implements DialogInterface.OnClickListener {
	private GameCardPurchase purchase;
	
	CardPayDismissListener(GameCardPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		purchase.removeDialog(GameCardPurchase.CONFIRM_DIALOG);
	}

}

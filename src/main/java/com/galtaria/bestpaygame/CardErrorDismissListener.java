/*
 * Button handler that removes the error dialog through removeDialog, so the next showDialog
 * rebuilds it with the current message.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class CardErrorDismissListener implements DialogInterface.OnClickListener {
	private GameCardPurchase purchase;
	
	CardErrorDismissListener(GameCardPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		purchase.removeDialog(GameCardPurchase.ERROR_DIALOG);
	}
}

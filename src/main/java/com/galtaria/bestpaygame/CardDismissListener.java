/*
 * Dialog button handler that closes the clicked dialog and nothing more; the purchase activity and
 * its tasks stay as they are.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class CardDismissListener implements DialogInterface.OnClickListener {
	private GameCardPurchase purchase;
	
	CardDismissListener(GameCardPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

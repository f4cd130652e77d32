/*
 * Click handler that only dismisses the dialog it is attached to, leaving the purchase activity
 * and its state untouched.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class CardAlertDismissListener implements DialogInterface.OnClickListener {
	private GameCardPurchase purchase;
	
	CardAlertDismissListener(GameCardPurchase purchase) {
		this.purchase = purchase;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}

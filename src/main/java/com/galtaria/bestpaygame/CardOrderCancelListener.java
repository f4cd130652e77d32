/*
 * Cancel handler that, when the dialog is backed out of, cancels the running load task with
 * interruption; a null task is ignored.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class CardOrderCancelListener implements DialogInterface.OnCancelListener {
	private GameCardPurchase purchase;
	
	CardOrderCancelListener(GameCardPurchase purchase) {
		this.purchase = purchase;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if (purchase.loadTask != null) {
			purchase.loadTask.cancel(true);
		}
	}

}

/*
 * Cancel handler that cancels the running order task, if any, when its dialog is backed out of;
 * cancel(true) may interrupt the worker thread.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class CardPurchaseCancelListener implements DialogInterface.OnCancelListener {
	private GameCardPurchase purchase;
	
	CardPurchaseCancelListener(GameCardPurchase purchase) {
		this.purchase = purchase;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if (purchase.orderTask != null) {
			purchase.orderTask.cancel(true);
		}
	}

}

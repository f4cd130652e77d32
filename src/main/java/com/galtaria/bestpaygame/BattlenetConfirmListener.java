/*
 * Confirm-button handler that submits an order for the captured product and account, then
 * dismisses the dialog.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

import com.galtaria.bestpaygame.model.ProductInfo;

final class BattlenetConfirmListener implements DialogInterface.OnClickListener {
	private GameDirectRecharge recharge;
	private final ProductInfo product;
	private final String account;
	
	BattlenetConfirmListener(GameDirectRecharge recharge, ProductInfo product,
			String account) {
		this.recharge = recharge;
		this.product = product;
		this.account = account;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Quantity and price are read from the screen at click time, not when the listener was
		// built, so edits made after the dialog opened are included.
		GameDirectRecharge.submitOrder(recharge, product, recharge.quantity, recharge.price, account);
		dialog.dismiss();
	}
}

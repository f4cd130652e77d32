/*
 * When a spinner row is picked, the matching entry of items becomes the recharge's price and
 * showTotalPrice is called; clearing the selection does nothing.
 */
package com.galtaria.bestpaygame;

import android.view.View;
import android.widget.AdapterView;

final class RechargeItemListener implements AdapterView.OnItemSelectedListener {
	private final String[] items;

	private GameDirectRecharge recharge;

	RechargeItemListener(GameDirectRecharge recharge, String[] items) {
		this.recharge = recharge;
		this.items = items;
	}

	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		recharge.price = items[position];
		GameDirectRecharge.showTotalPrice(recharge);
	}

	public final void onNothingSelected(AdapterView adapterView) {
	}
}

/*
 * Stores the QQ screen's picked price as the selected item's text and has the screen recompute the
 * total.
 */
package com.galtaria.bestpaygame;

import android.view.View;
import android.widget.AdapterView;

final class QqPriceSelectedListener implements AdapterView.OnItemSelectedListener {
	private QQDirectRecharge recharge;
	
	QqPriceSelectedListener(QQDirectRecharge recharge) {
		this.recharge = recharge;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The cast requires the price spinner's items to be Strings.
		recharge.price = (String) parent.getSelectedItem();
		recharge.updateTotal();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}

/*
 * Spinner selection handler that takes the item at the chosen position from the QQNameAdapter's
 * list and passes it to the recharge activity's showProduct; clearing the selection does nothing.
 */
package com.galtaria.bestpaygame;

import android.view.View;
import android.widget.AdapterView;

final class QqProductSelectedListener implements AdapterView.OnItemSelectedListener {
	private QQDirectRecharge recharge;
	
	QqProductSelectedListener(QQDirectRecharge recharge) {
		this.recharge = recharge;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		QQNameAdapter adapter = (QQNameAdapter) parent.getAdapter();
		recharge.showProduct(adapter.getItems().get(position));
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}

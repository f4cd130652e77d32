/*
 * Spinner selection handler for the card purchase screen: it looks up the ProductInfo at the
 * chosen position, shows its details, then refreshes the total price.
 */
package com.galtaria.bestpaygame;

import android.view.View;
import android.widget.AdapterView;

import com.galtaria.bestpaygame.model.ProductInfo;

final class CardProductSelectedListener implements AdapterView.OnItemSelectedListener {
	private GameCardPurchase purchase;
	
	CardProductSelectedListener(GameCardPurchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The cast requires the spinner's adapter to be a GameNameAdapter; any other adapter
		// throws ClassCastException.
		GameNameAdapter adapter = (GameNameAdapter) parent.getAdapter();
		
		GameCardPurchase.showCardInfo(purchase, ((ProductInfo) adapter.getItems().get(position)));
		GameCardPurchase.showTotalPrice(purchase);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
	
}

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
		GameNameAdapter adapter = (GameNameAdapter) parent.getAdapter();
		
		purchase.showCard(((ProductInfo) adapter.getItems().get(position)));
		purchase.updateTotal();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
	
}

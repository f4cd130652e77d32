/*
 * Reacts to a spinner selection by handing the chosen product, looked up by position in the
 * adapter's own list, to GameDirectRecharge.showGameInfo together with the stored recharge screen.
 */
package com.galtaria.bestpaygame;

import android.view.View;
import android.widget.AdapterView;

final class GameProductSelectListener implements AdapterView.OnItemSelectedListener {

	GameProductSelectListener(GameDirectRecharge gameDirectRecharge) {
		recharge = gameDirectRecharge;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		// This assumes the spinner's adapter is a DirectGameNameAdapter. Any other adapter fails the
		// cast.
		DirectGameNameAdapter gameNameAdapter = (DirectGameNameAdapter) parent
				.getAdapter();
		GameDirectRecharge.showGameInfo(recharge,
				gameNameAdapter.getItems().get(position));
	}

	private GameDirectRecharge recharge;

	/**
	 * Clearing the selection does nothing.
	 */
	@Override
	public final void onNothingSelected(AdapterView parent) {

	}

}

/*
 * Button handler that finishes the direct recharge activity outright, without dismissing the
 * dialog first.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class GameFinishListener implements DialogInterface.OnClickListener {
	private GameDirectRecharge recharge;
	
	GameFinishListener(GameDirectRecharge recharge) {
		this.recharge = recharge;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		recharge.finish();
	}
	
}

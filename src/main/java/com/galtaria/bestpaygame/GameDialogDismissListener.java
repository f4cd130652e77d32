/*
 * Button handler that simply dismisses its dialog; the direct recharge activity keeps its state
 * and stays open.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class GameDialogDismissListener implements DialogInterface.OnClickListener {
	private GameDirectRecharge recharge;
	
	GameDialogDismissListener(GameDirectRecharge recharge) {
		this.recharge = recharge;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

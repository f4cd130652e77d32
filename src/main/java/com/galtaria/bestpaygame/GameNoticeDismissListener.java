/*
 * Notice dialog button handler that just dismisses the dialog; no activity state changes and no
 * task is touched.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class GameNoticeDismissListener implements DialogInterface.OnClickListener {
	private GameDirectRecharge recharge;
	
	GameNoticeDismissListener(GameDirectRecharge recharge) {
		this.recharge = recharge;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

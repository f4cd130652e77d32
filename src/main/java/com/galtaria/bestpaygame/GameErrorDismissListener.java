/*
 * Error dialog button handler that only dismisses the dialog, leaving the recharge activity open
 * for another attempt.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class GameErrorDismissListener implements DialogInterface.OnClickListener {
	private GameDirectRecharge recharge;
	
	GameErrorDismissListener(GameDirectRecharge recharge) {
		this.recharge = recharge;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

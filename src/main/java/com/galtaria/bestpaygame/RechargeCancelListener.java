/*
 * Cancelling the recharge dialog stops the recharge's loadTask, if one exists, passing true so a
 * running task may be interrupted.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class RechargeCancelListener implements DialogInterface.OnCancelListener {
	private GameDirectRecharge recharge;

	RechargeCancelListener(GameDirectRecharge recharge) {
		this.recharge = recharge;
	}

	public final void onCancel(DialogInterface dialog) {
		if (recharge.loadTask != null) {
			recharge.loadTask.cancel(true);
		}
	}
}

/*
 * Cancel handler that stops the recharge activity's current task with cancel(true) when the dialog
 * is cancelled, if a task exists.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class QqCancelListener implements DialogInterface.OnCancelListener {
	private QQDirectRecharge recharge;

	QqCancelListener(QQDirectRecharge recharge) {
		this.recharge = recharge;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (recharge.currentTask != null) {
			recharge.currentTask.cancel(true);
		}
	}

}

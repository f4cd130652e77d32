/*
 * Handles the choice list offered for a long-pressed record: entry 0 opens the delete
 * confirmation, and entry 1 fetches the cards of a pending order in the background.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

import com.galtaria.bestpaygame.model.Order;

final class PasswordChoiceListener implements DialogInterface.OnClickListener {

    private NumberAndPassword activity;

    PasswordChoiceListener(NumberAndPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            activity.showDialog(activity.deleteDialogId);
            break;
        case 1:
            // The cast requires the selected record to be an Order.
            final Order order = (Order) activity.selectedRecord;
            new PendingOrderQueryTask(activity, order).execute(order);
            break;
        default:
            break;
        }

    }

}

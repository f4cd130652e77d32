/*
 * Handles the cancel button of the delete-order prompt by dismissing the dialog; nothing is
 * deleted.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class OrderDeleteCancelListener implements DialogInterface.OnClickListener {
    private OrderLongClickListener host;

    OrderDeleteCancelListener(OrderLongClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Deletes an order when the delete prompt is confirmed, using the long-pressed row view's tag as
 * the key. Card rows whose order_id matches are deleted first, then the order row whose _id
 * matches. Both deletes go through the activity's content resolver.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;
import android.view.View;

import com.galtaria.bestpaygame.provider.CardsContract;
import com.galtaria.bestpaygame.provider.OrdersContract;

final class OrderDeleteConfirmListener implements DialogInterface.OnClickListener {
    private OrderLongClickListener host;
    private final View view;

    OrderDeleteConfirmListener(OrderLongClickListener host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The tag is joined into the selection text by string concatenation, so its string form is
        // what gets compared.
        host.activity.getContentResolver().delete(CardsContract.CONTENT_URI,
                "order_id=" + view.getTag(), null);
        host.activity.getContentResolver().delete(OrdersContract.CONTENT_URI,
                "_id=" + view.getTag(), null);
    }
}

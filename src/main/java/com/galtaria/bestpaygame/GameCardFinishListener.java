/*
 * Dialog button handler that closes the card purchase activity by calling finish, whatever button
 * index is passed.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class GameCardFinishListener implements DialogInterface.OnClickListener {

    private GameCardPurchase purchase;

    GameCardFinishListener(GameCardPurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        purchase.finish();
    }

}

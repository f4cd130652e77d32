/*
 * Dialog button handler that dismisses the dialog; the stored activity reference is kept but never
 * read.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class GameCloseListener implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
    private GameDirectRecharge game;

    GameCloseListener(GameDirectRecharge game) {
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}

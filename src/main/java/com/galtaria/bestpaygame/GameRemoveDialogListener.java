/*
 * Removes the activity's ERROR_DIALOG so a later showDialog call builds it anew instead of reusing
 * the old instance.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class GameRemoveDialogListener implements DialogInterface.OnClickListener {

    private GameDirectRecharge game;

    GameRemoveDialogListener(GameDirectRecharge game) {
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        game.removeDialog(GameDirectRecharge.ERROR_DIALOG);
    }

}

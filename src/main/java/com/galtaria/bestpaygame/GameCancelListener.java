/*
 * When the dialog is cancelled, stops the activity's loading task if one exists, passing true so a
 * running background thread is interrupted.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class GameCancelListener implements DialogInterface.OnCancelListener {

    private GameDirectRecharge game;

    GameCancelListener(GameDirectRecharge game) {
        this.game = game;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        if (game.loadTask != null) {
            game.loadTask.cancel(true);
        }
    }

}

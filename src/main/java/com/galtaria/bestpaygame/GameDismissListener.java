/*
 * Dismisses the clicked dialog for any button index; the held activity reference is not used by
 * the click.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class GameDismissListener implements DialogInterface.OnClickListener {

    private GameDirectRecharge game;

    GameDismissListener(GameDirectRecharge game) {
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}

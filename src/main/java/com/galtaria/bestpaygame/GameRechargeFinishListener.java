/*
 * Button handler that finishes the GameDirectRecharge activity when clicked, regardless of which
 * button index arrives.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class GameRechargeFinishListener implements DialogInterface.OnClickListener {

    private GameDirectRecharge game;

    GameRechargeFinishListener(GameDirectRecharge game) {
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        game.finish();
    }

}

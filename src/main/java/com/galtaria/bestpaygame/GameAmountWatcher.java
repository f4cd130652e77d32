/*
 * Mirrors the quantity box into the game screen: on every text change it stores the raw text as
 * the quantity and has the screen recompute the total price.
 */
package com.galtaria.bestpaygame;

import android.text.Editable;
import android.text.TextWatcher;

final class GameAmountWatcher implements TextWatcher {

    private GameDirectRecharge recharge;

    GameAmountWatcher(GameDirectRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        recharge.quantity = s.toString();
        GameDirectRecharge.showTotalPrice(recharge);
    }
}

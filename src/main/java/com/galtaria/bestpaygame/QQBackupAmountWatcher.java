/*
 * Clamps the backup screen's amount field between the product's minimum and maximum, then
 * refreshes the total. Empty text counts as 0, so with minimum "1" clearing the field puts "1"
 * back. Each setText re-enters this method with the clamped value, which then passes both checks.
 */
package com.galtaria.bestpaygame;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class QQBackupAmountWatcher implements TextWatcher {

    private QQDirectRecharge_backup recharge;

    QQBackupAmountWatcher(QQDirectRecharge_backup recharge) {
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
        int amount = 0;
        if (!TextUtils.isEmpty(s)) {
            amount = Integer.parseInt(s.toString());
        }
        if (amount > Integer.parseInt(recharge.product.maximum)) {
            recharge.amountInput.setText(recharge.product.maximum);
        }
        if (amount < Integer.parseInt(recharge.product.minimum)) {
            recharge.amountInput.setText(recharge.product.minimum);
        }
        recharge.updateTotal();
    }
}

/*
 * Keeps the QQ purchase quantity in step with the amount field and caps it at the selected
 * product's maximum. On each text change it stores the text in recharge.quantity, with empty text
 * stored as "0". It then recomputes the total through updateTotal.
 */
package com.galtaria.bestpaygame;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galtaria.bestpaygame.model.ProductInfo;

final class QQAmountWatcher implements TextWatcher {

    private QQDirectRecharge recharge;

    QQAmountWatcher(QQDirectRecharge recharge) {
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
        ProductInfo product = (ProductInfo) recharge.productSpinner.getSelectedItem();
        // With no product selected, the cap stays at Integer.MAX_VALUE, so no int amount can
        // exceed it.
        int max = Integer.MAX_VALUE;
        if (TextUtils.isEmpty(s)) {
            recharge.quantity = "0";
        } else {
            recharge.quantity = s.toString();
            amount = Integer.parseInt(recharge.quantity);
        }
        if (product != null) {
            max = Integer.parseInt(product.maximum);
        }
        // With maximum "500" and input "600", the field is reset to "500" with the cursor at its
        // end and quantity becomes "500". The alert then states the limits. The setText call
        // re-enters this method with 500, which passes the check.
        if (amount > max) {
            recharge.amountInput.setText(product.maximum);
            Editable e = recharge.amountInput.getText();
            Selection.setSelection(e, e.length());
            recharge.quantity = product.maximum;

            recharge.message = String.format(recharge.getString(R.string.qq_note_str),
                    product.productName, product.minimum, product.maximum);
            recharge.showDialog(recharge.alertDialogId);
        }
        recharge.updateTotal();
    }
}

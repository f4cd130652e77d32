/*
 * Checks the backup screen's purchase form and starts the purchase request. The account must not
 * be empty, and the quantity must be neither empty nor zero. Each failed check sets a message,
 * shows the alert dialog and moves focus to the field at fault.
 */
package com.galtaria.bestpaygame;

import android.text.TextUtils;
import android.view.View;

import com.galtaria.bestpaygame.model.ProductInfo;

final class QQBackupPurchaseClickListener implements View.OnClickListener {

    private QQDirectRecharge_backup recharge;

    QQBackupPurchaseClickListener(QQDirectRecharge_backup recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onClick(View v) {
        String account = recharge.accountInput.getText().toString();
        recharge.quantity = recharge.amountInput.getText().toString();
        System.out.println("------------" + recharge.quantity);
        if (TextUtils.isEmpty(account)) {
            recharge.message = "请填写游戏账号";
            recharge.showDialog(recharge.alertDialogId);
            recharge.accountInput.requestFocus();
        } else if (TextUtils.isEmpty(recharge.quantity)
                || Integer.parseInt(recharge.quantity) == 0) {
            recharge.message = "请填写购买数量，最少为1";
            recharge.showDialog(recharge.alertDialogId);
            recharge.amountInput.requestFocus();
        } else {
            String productNo = ((ApplicationVar) recharge.getApplication()).getProductNo();
            ProductInfo product = recharge.product;
            QQBackupPurchaseTask purchaseTask = new QQBackupPurchaseTask(recharge);
            // The arguments must stay in the order QQBackupPurchaseTask.doInBackground reads them:
            // product number, product code, price, quantity, discount, account.
            purchaseTask.execute(productNo, product.productCode, recharge.price,
                    recharge.quantity, product.discount, account);
        }
    }
}

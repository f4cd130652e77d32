package com.galtaria.bestpaygame;

import android.content.DialogInterface;

import com.galtaria.bestpaygame.model.Order;

final class PasswordConfirmListener implements DialogInterface.OnClickListener {

    private NumberAndPassword password;

    PasswordConfirmListener(NumberAndPassword password) {
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            password.showDialog(password.deleteDialogId);
            break;
        case 1:
            final Order order = (Order) password.selectedTag;
            new CardResultQueryTask2(password, order).execute(order);
            break;
        default:
            break;
        }

    }

}

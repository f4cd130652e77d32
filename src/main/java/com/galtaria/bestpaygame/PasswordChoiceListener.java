package com.galtaria.bestpaygame;

import android.content.DialogInterface;

import com.galtaria.bestpaygame.model.Order;

final class PasswordChoiceListener implements DialogInterface.OnClickListener {

    private NumberAndPassword password;

    PasswordChoiceListener(NumberAndPassword password) {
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
            new PendingOrderQueryTask(password, order).execute(order);
            break;
        default:
            break;
        }

    }

}

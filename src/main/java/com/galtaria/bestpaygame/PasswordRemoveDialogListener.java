package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class PasswordRemoveDialogListener implements DialogInterface.OnClickListener {

    private NumberAndPassword password;

    PasswordRemoveDialogListener(NumberAndPassword password) {
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        password.removeDialog(password.infoDialogId);
    }

}

package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class PasswordCloseListener implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
    private NumberAndPassword password;

    PasswordCloseListener(NumberAndPassword password) {
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}

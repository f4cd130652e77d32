package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class PasswordDismissListener implements DialogInterface.OnClickListener {

    private NumberAndPassword password;

    PasswordDismissListener(NumberAndPassword password) {
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}

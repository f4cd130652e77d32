/*
 * Button handler that does nothing; the alert dialog's own button handling still closes the dialog
 * after the click.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class PasswordDialogNoopListener implements DialogInterface.OnClickListener {
    private NumberAndPassword_backup activity;

    PasswordDialogNoopListener(NumberAndPassword_backup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

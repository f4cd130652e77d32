/*
 * Dialog button handler that only dismisses the dialog; the stored NumberAndPassword reference is
 * never read.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class PasswordCloseListener implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
    private NumberAndPassword activity;

    PasswordCloseListener(NumberAndPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}

/*
 * Dismisses the clicked dialog for any button index; the held activity reference plays no part in
 * the click.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class PasswordDismissListener implements DialogInterface.OnClickListener {

    private NumberAndPassword activity;

    PasswordDismissListener(NumberAndPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}

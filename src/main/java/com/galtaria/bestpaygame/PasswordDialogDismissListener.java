/*
 * Removes whichever managed dialog the activity holds in currentDialogId, so that dialog is built
 * again the next time it is shown.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class PasswordDialogDismissListener implements DialogInterface.OnClickListener {
    private NumberAndPassword_backup activity;

    PasswordDialogDismissListener(NumberAndPassword_backup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(activity.currentDialogId);
    }
}

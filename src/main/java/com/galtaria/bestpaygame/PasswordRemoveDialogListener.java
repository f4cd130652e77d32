/*
 * Removes whichever dialog id the activity's infoDialogId field holds at click time, so a later
 * show rebuilds that dialog.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class PasswordRemoveDialogListener implements DialogInterface.OnClickListener {

    private NumberAndPassword activity;

    PasswordRemoveDialogListener(NumberAndPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        activity.removeDialog(activity.infoDialogId);
    }

}

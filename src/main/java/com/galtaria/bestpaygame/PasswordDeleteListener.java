/*
 * Delete-confirmation handler that removes the selected record through the content resolver, and
 * does nothing when no record is selected.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;

final class PasswordDeleteListener implements DialogInterface.OnClickListener {
    private NumberAndPassword activity;

    PasswordDeleteListener(NumberAndPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.selectedRecord != null) {
            int row = activity.selectedRecord.delete(activity.getContentResolver());
            // The list is reloaded only when a row was actually deleted.
            if (row > 0)
                activity.loadCards();
        }
    }
}

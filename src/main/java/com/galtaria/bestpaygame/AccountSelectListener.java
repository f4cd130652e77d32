/*
 * Fills the account field from a history list dialog: the clicked row index picks a cursor row,
 * its qq_account value becomes the field text, the caret moves to the end, and the dialog closes.
 */
package com.galtaria.bestpaygame;

import android.content.DialogInterface;
import android.database.Cursor;
import android.text.Editable;
import android.text.Selection;

final class AccountSelectListener implements DialogInterface.OnClickListener {

    private QQDirectRecharge recharge;

    private final Cursor cursor;

    AccountSelectListener(QQDirectRecharge recharge, Cursor cursor) {
        this.recharge = recharge;
        this.cursor = cursor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String account = "";
        // If the index lies outside the cursor, moveToPosition fails and the field is cleared to
        // an empty string.
        if (cursor.moveToPosition(which)) {
            account = cursor.getString(cursor
                    .getColumnIndex("qq_account"));
        }
        recharge.accountInput.setText(account);
        Editable editable = recharge.accountInput.getText();
        Selection.setSelection(editable, editable.length());
        dialog.dismiss();
    }

}

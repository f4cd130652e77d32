/*
 * Shows stored orders on the same layout as NumberAndPassword: onCreate queries the orders
 * provider newest first by order_date, reveals the number_password_result view when no order
 * exists, and wires a long-click listener onto the list. onCreateDialog builds one progress dialog
 * and three alert dialogs keyed by the id fields, two of which show the message field.
 */
package com.galtaria.bestpaygame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galtaria.bestpaygame.provider.OrdersContract;

public class NumberAndPassword_backup extends Activity {

	final int orderDialogId = 1006;
	private final int fetchDialogId = 1007;
	final int currentDialogId = 1008;
	private final int emptyDialogId = 1009;

	private EmptyListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_password);
		listView = (ListView) findViewById(R.id.no_pwd_list);
		Cursor orderCursor = getContentResolver().query(
				OrdersContract.CONTENT_URI, null, null, null,
				"order_date DESC");
		// Hands the cursor to the activity, which then deactivates and closes it along with its
		// own lifecycle.
		startManagingCursor(orderCursor);
		// An empty result only reveals the result view; the list is still set up below.
		if (orderCursor.getCount() == 0) {
			findViewById(R.id.number_password_result).setVisibility(
					View.VISIBLE);
		}
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new OrderLongClickListener(this));
	}

	private ListView listView;

	private String message = "";

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case emptyDialogId:
			dialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage("")
					.setPositiveButton("",
							new PasswordDialogNoopListener(this)).create();
			break;
		// Android builds each id's dialog once and reuses it, so message is read only when the
		// dialog is first created.
		case currentDialogId:
			dialog = new AlertDialog.Builder(this).setTitle("游戏点卡").setMessage(message)
					.setPositiveButton(getString(R.string.sure),
							new PasswordDialogDismissListener(this)).create();
			break;
		case fetchDialogId:
			ProgressDialog fetchDialog = new ProgressDialog(this);
			fetchDialog.setTitle("游戏点卡");
			fetchDialog.setMessage("正在获取卡号密码");
			dialog = fetchDialog;
			break;
		case orderDialogId:
			dialog = new AlertDialog.Builder(this).setTitle("游戏点卡").setMessage(message)
					.setPositiveButton(getString(R.string.sure),
							new PasswordDialogCloseListener(this)).create();
			break;
		}
		return dialog;
	}

}

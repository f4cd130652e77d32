/*
 * Lists stored game card numbers and passwords: onCreate starts a CardLoadTask to fill the list,
 * and a long press on a row opens a choice menu whose items depend on whether that row's Record is
 * an Order or a PrepaidCard. The dialogs built in onCreateDialog are keyed by the id fields, and
 * the info dialog shows the message field.
 */
package com.galtaria.bestpaygame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galtaria.bestpaygame.model.Order;
import com.galtaria.bestpaygame.model.PrepaidCard;
import com.galtaria.bestpaygame.model.Record;

import java.util.ArrayList;

public class NumberAndPassword extends Activity implements
		AdapterView.OnItemLongClickListener {

	/**
	 * Each id must differ from the others because onCreateDialog switches on them; being final and
	 * set from literals is what lets them serve as case labels.
	 */
	final int loadingDialogId = 1001;
	final int deleteDialogId = 1002;
	private final int saveDialogId = 1003;
	private final int pickDialogId = 1004;
	final int infoDialogId = 1005;
	final int fetchDialogId = 1006;

	ListView noPwdList;
	Record selectedRecord;
	protected String message = "";
	ArrayList items;

	final void loadCards() {
		// A fresh task is made on every call, since an AsyncTask instance can be executed only
		// once.
		CardLoadTask task = new CardLoadTask(this);
		task.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_password);
		noPwdList = (ListView) findViewById(R.id.no_pwd_list);
		noPwdList.setOnItemLongClickListener(this);
		loadCards();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case loadingDialogId:
			ProgressDialog loadingDialog = new ProgressDialog(this);
			loadingDialog.setTitle("游戏卡密");
			loadingDialog.setMessage("查询卡密信息");
			dialog = loadingDialog;
			break;
		case fetchDialogId:
			ProgressDialog fetchDialog = new ProgressDialog(this);
			fetchDialog.setTitle("游戏点卡");
			fetchDialog.setMessage("正在获取卡号密码");
			dialog = fetchDialog;
			break;
		case deleteDialogId:
			dialog = new AlertDialog.Builder(this).setTitle("游戏卡密")
					.setMessage("是否删除此商品信息？")
					.setPositiveButton("确定", new PasswordDeleteListener(this))
					.setNegativeButton("取消", new PasswordDismissListener(this))
					.create();
			break;	
		case infoDialogId:
			dialog = new AlertDialog.Builder(this).setTitle("游戏卡密").setMessage(message)
					.setPositiveButton(getString(R.string.sure),
							new PasswordRemoveDialogListener(this)).create();
			break;
		}
		return dialog;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// The row's tag holds its Record, which is kept on the activity so it outlives this call.
		selectedRecord = (Record) view.getTag();
		int itemsId = 0;
		// Orders and prepaid cards get different menu item arrays.
		if (selectedRecord instanceof Order) {
			itemsId = R.array.select_dialog_items1;
		} else if (selectedRecord instanceof PrepaidCard) {
			itemsId = R.array.select_dialog_items2;
		}

		AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(this)
				.setTitle(R.string.please_choose)
				.setItems(itemsId, new PasswordChoiceListener(this))
				.setPositiveButton(R.string.close, new PasswordCloseListener(this));
		choiceBuilder.show();
		// Returning true consumes the long press, so no regular item click follows it.
		return true;
	}

}

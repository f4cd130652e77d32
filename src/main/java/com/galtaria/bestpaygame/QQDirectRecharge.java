/*
 * Handles QQ recharge orders: onCreate starts a QQProductTask with the application's product
 * number, populateProducts fills the product spinner, and a chosen product goes through
 * showProduct to load its price choices, amount row and discount. updateTotal multiplies discount,
 * quantity and price into the displayed total. Submitting validates the inputs and shows a
 * confirmation dialog, and submitOrder then runs a QQRechargeTask; currentTask holds whichever
 * task was started last. Dialogs are built lazily by id in onCreateDialog, and several read the
 * message or order fields, which must be set before the matching showDialog call.
 */
package com.galtaria.bestpaygame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.galtaria.bestpaygame.model.Order;
import com.galtaria.bestpaygame.model.ProductInfo;
import com.galtaria.bestpaygame.provider.QqContract;

import java.util.ArrayList;

public class QQDirectRecharge extends Activity implements View.OnClickListener {
	private Spinner priceSpinner;
	private TextView discountView;
	private TextView totalPriceView;
	EditText accountInput;
	EditText amountInput;
	private String discount;
	String price;
	Spinner productSpinner;
	ArrayList products;
	Order order;
	String quantity = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Offers saved QQ accounts, newest first by qq_date; the cursor includes _id, which
		// Android's cursor-backed lists require.
		case R.id.select_qq:
			Cursor cursor = getContentResolver().query(
					QqContract.CONTENT_URI, new String[] { "_id",
							"qq_account" }, null, null, "qq_date DESC");
			// With rows, the cursor goes to the dialog and its listener; with none, it is closed
			// here since nothing else holds it.
			if (cursor.getCount() != 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
						.setTitle(R.string.please_choose)
						.setCursor(cursor, new AccountSelectListener(this, cursor),
								"qq_account");
				builder.create().show();
			} else {
				cursor.close();
			}
			break;
		case R.id.submit_qq_order:
			// Checks run in this order and stop at the first failure: products loaded, account
			// filled, amount nonzero; each sets message before showDialog(alertDialogId).
			if (products == null || products.size() == 0) {
				message = getString(R.string.no_products_info);
				showDialog(alertDialogId);
				return;
			}
			String account = accountInput.getText().toString();
			if (TextUtils.isEmpty(account)) {
				message = "请填写QQ账号";
				showDialog(alertDialogId);
				accountInput.requestFocus();
				return;
			}
			ProductInfo product = (ProductInfo) productSpinner
					.getSelectedItem();
			String amount = amountInput.getText().toString();
			// Both an empty field and "0" fail, and the error names the product's minimum and
			// maximum.
			if (TextUtils.isEmpty(amount) || Integer.parseInt(amount) == 0) {
				message = String.format(getString(R.string.qq_dialog_error),
						product.productName, product.minimum, product.maximum);
				showDialog(alertDialogId);
				amountInput.requestFocus();
				return;
			}

			// The summary shows the quantity field rather than the amount text read above.
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle(R.string.please_choose)
					.setMessage(
							String.format(
									"QQ账号：%s\n所购产品：%s\n购买数量：%s\n", account, product.productName, quantity));
			builder.setPositiveButton(R.string.sure, new RechargeConfirmListener(this,product,account));
			builder.setNegativeButton(R.string.cancel, new QQDialogDismissListener(this));

			builder.create().show();
			break;
		}
	}

	/**
	 * Empty fields are replaced with "0" before parsing, so an unset value gives 0.00元 instead of
	 * an exception; for example discount "0.8", quantity "2" and price "50" give 0.8 × 2 × 50 =
	 * 80.00元.
	 */
	protected final void updateTotal() {
		if (TextUtils.isEmpty(discount)) {
			discount = "0";
		}
		float dis = Float.parseFloat(discount);
		if (TextUtils.isEmpty(quantity)) {
			quantity = "0";
		}
		int count = Integer.parseInt(quantity);
		if (TextUtils.isEmpty(price)) {
			price = "0";
		}
		float totalPrice = Float.parseFloat(price);
		totalPrice = dis * count * totalPrice;
		totalPriceView.setText(String.format("%.2f元", totalPrice));
	}

	private final int initialIndex = 0;
	private TableRow amountRow;
	AsyncTask currentTask;

	protected final void showProduct(ProductInfo selectedProduct) {
		// The unit price is a "|"-separated list; for example "10|20|50" gives three price
		// choices, and index 0 is selected first.
		String[] prices = selectedProduct.unitPrice.split("\\|");
		ArrayAdapter adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, prices);
		adapter.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
		priceSpinner.setAdapter(adapter);
		priceSpinner.setOnItemSelectedListener(new QqPriceSelectedListener(
				this));
		priceSpinner.setSelection(initialIndex);

		// inputFlag "1" hides the amount row; either way the amount and quantity start at "1".
		if ("1".equals(selectedProduct.inputFlag)) {
			amountRow.setVisibility(View.GONE);
			amountInput.setText("1");
			quantity = "1";
		} else {
			amountRow.setVisibility(View.VISIBLE);
			amountInput.requestFocus();
			amountInput.setText("1");
			quantity = "1";
		}

		// The discount is a fraction turned into a percent by a truncating cast: "0.8" becomes 80
		// and shows "80折", while "1" becomes 100 and shows "无折扣".
		int disInt = (int) (Float.parseFloat(selectedProduct.discount) * 100);
		if (disInt == 100) {
			discountView.setText("无折扣");
		} else {
			discountView.setText(String.format("%d折", disInt));
		}
		// Kept as the raw string, which updateTotal parses.
		discount = selectedProduct.discount;
	}

	protected final void populateProducts(ArrayList records) {
		QQNameAdapter adapter = new QQNameAdapter(this, records);
		productSpinner.setAdapter(adapter);
		productSpinner
				.setOnItemSelectedListener(new QqProductSelectedListener(this));
		productSpinner.setSelection(initialIndex);
	}

	// Starts the task that submits the order for the chosen product.
	final void submitOrder(ProductInfo product, String account,
			String orderCount, String orderPrice) {
		// The task reads its arguments by position: product number, product code, price, count,
		// discount, account. Keep this order.
		AsyncTask task = new QQRechargeTask(this, account);
		// The product number comes from the application object, the same source onCreate uses for
		// the product fetch.
		String productNo = ((ApplicationVar) getApplication()).getProductNo();
		// Storing the task in currentTask replaces the reference to the product fetch task.
		currentTask = task;
		task.execute(new String[] { productNo, product.productCode, orderPrice,
				orderCount, product.discount, account });
	}

	protected String message = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 is handled; result code 0 counts as paid and any other as not
		// completed.
		if (requestCode == 0) {
			if (resultCode == 0) {
				message = "成功支付";
				showDialog(payOkDialogId);
			} else {
				message = "支付未完成";
				showDialog(payFailDialogId);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qq_direct_recharge);
		amountRow = (TableRow) findViewById(R.id.tr_qq_amount);
		productSpinner = (Spinner) findViewById(R.id.spinner_qq_name);
		priceSpinner = (Spinner) findViewById(R.id.qq_price);
		amountInput = (EditText) findViewById(R.id.qq_amount);
		amountInput.addTextChangedListener(new QQAmountWatcher(this));
		accountInput = (EditText) findViewById(R.id.qq_account);
		discountView = (TextView) findViewById(R.id.qq_discount);
		totalPriceView = (TextView) findViewById(R.id.qq_total_price);

		((Button) findViewById(R.id.submit_qq_order)).setOnClickListener(this);
		((Button) findViewById(R.id.select_qq)).setOnClickListener(this);

		// Started only after every view field is set and both buttons are wired.
		currentTask = new QQProductTask(this);
		String productNo = ((ApplicationVar) getApplication()).getProductNo();
		currentTask.execute(new String[] { productNo });

	}

	/**
	 * Every dialog id here, 1001 to 1010, is distinct; onCreateDialog switches on them, and being
	 * final and set from literals lets them be case labels.
	 */
	private final int payFailDialogId = 1010;

	final int fetchDialogId = 1001;
	final int fetchResultDialogId = 1002;
	final int paymentDialogId = 1003;
	final int orderResultDialogId = 1004;
	private final int payOkDialogId = 1009;

	final int orderDialogId = 1005;
	private final int pickAccountId = 1007;

	final int networkErrorDialogId = 1008;

	final int alertDialogId = 1006;

	/**
	 * Android calls this once per id and reuses the dialog, so a message or order changed later is
	 * not shown by a dialog already built.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case orderDialogId:
			// Reads order, which must be set first; txnAmount and rating are in hundredths and
			// divided by 100, so "1950" shows as "19.50元".
			View view = View.inflate(this, R.layout.dialog_order_info, null);
			((TextView) view.findViewById(R.id.order_partnerid))
					.setText(order.partnerId);
			((TextView) view.findViewById(R.id.order_partnername))
					.setText(order.partnerName);
			((TextView) view.findViewById(R.id.order_productno))
					.setText(order.productNo);
			((TextView) view.findViewById(R.id.order_partnerorderid))
					.setText(order.partnerOrderId);
			((TextView) view.findViewById(R.id.order_orderid))
					.setText(order.orderId);
			((TextView) view.findViewById(R.id.order_txnamount)).setText(String
					.format("%.2f元", Float.parseFloat(order.txnAmount) / 100));
			((TextView) view.findViewById(R.id.order_rating)).setText(String
					.format("%.2f元", Float.parseFloat(order.rating) / 100));
			((TextView) view.findViewById(R.id.order_goodsname))
					.setText(order.goodsName);
			((TextView) view.findViewById(R.id.order_goodscount))
					.setText(order.goodsCount);
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.qq_recharge) + "：订单信息")
					.setView(view)
					.setPositiveButton(getString(R.string.sure),
							new RechargePaymentListener(this))
					.setNegativeButton(getString(R.string.cancel),
							new RechargeRemoveDialogListener(this)).create();
			break;
		case fetchDialogId:
			ProgressDialog fetchDialog = new ProgressDialog(this);
			fetchDialog.setTitle(getString(R.string.qq_recharge));
			fetchDialog.setMessage("正在获取信息");
			// Both progress dialogs can be cancelled with the back key, each with its own cancel
			// listener.
			fetchDialog.setCancelable(true);
			fetchDialog.setOnCancelListener(new QqCancelListener(this));
			dialog = fetchDialog;
			break;
		case fetchResultDialogId:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.qq_recharge)
					.setMessage(message)
					.setPositiveButton(getString(R.string.sure),
							new QQRechargeOkListener(this)).create();
			break;
		case paymentDialogId:
			ProgressDialog paymentDialog = new ProgressDialog(this);
			paymentDialog.setTitle(getString(R.string.qq_recharge));
			paymentDialog.setMessage("正在提交订单");
			paymentDialog.setCancelable(true);
			paymentDialog
					.setOnCancelListener(new QQRechargeCancelListener(this));
			dialog = paymentDialog;
			break;
		case orderResultDialogId:
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.qq_recharge))
					.setMessage(message)
					.setPositiveButton(getString(R.string.sure),
							new QQRechargeDismissListener(this)).create();
			break;
		case pickAccountId:
			// This cursor is queried each time the dialog is built, and item 0 starts checked.
			Cursor pickCursor = getContentResolver().query(
					QqContract.CONTENT_URI,
					new String[] { "qq_account" }, null, null, "qq_date DESC");
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.please_choose)
					.setSingleChoiceItems(pickCursor, 0, "qq_account",
							new RechargeNoOpListener(this)).create();
			break;
		case alertDialogId:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.qq_recharge)
					.setMessage(message)
					.setPositiveButton(getString(R.string.sure),
							new QQRechargeCloseListener(this)).create();
			break;
		case networkErrorDialogId:
			// Not cancelable, so the user must choose between network settings and going back.
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.qq_recharge)
					.setMessage(R.string.network_timeout)
					.setCancelable(false)
					.setPositiveButton(R.string.setup_network,
							new RechargeWirelessSettingsListener(this))
					.setNegativeButton(R.string.back,
							new RechargeExitListener(this))
					.create();

			break;
		// Payment outcomes arrive through onActivityResult, and neither outcome dialog is
		// cancelable.
		case payOkDialogId:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.qq_recharge)
					.setMessage(R.string.pay_ok)
					.setCancelable(false)
					.setPositiveButton(R.string.sure ,
							new RechargeFinishListener(this)).create();
			break;
		case payFailDialogId:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.qq_recharge)
					.setMessage(R.string.pay_fail)
					.setCancelable(false)
					.setPositiveButton(R.string.sure, new RechargeDismissListener(this))
					.create();
			break;
		}
		return dialog;
	}

}

/*
 * Recharges QQ for a single product: onCreate starts a QQBackupProductTask, and showProduct then
 * fills one unit price, the discount, a note with the product's limits and an amount starting at
 * the minimum. updateTotal rereads the amount field on every call and multiplies it by discount
 * and price, while an amount watcher and a purchase click listener drive the rest. Dialogs are
 * built by id in onCreateDialog, some from the message and order fields.
 */
package com.galtaria.bestpaygame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtaria.bestpaygame.model.Order;
import com.galtaria.bestpaygame.model.ProductInfo;

public class QQDirectRecharge_backup extends Activity {
	private TextView priceView;
	private TextView discountView;
	private TextView totalPriceView;
	private TextView noteView;
	EditText accountInput;
	EditText amountInput;
	private String discount;
	String price;
	ProductInfo product;
	Order order;
	String quantity = "";
	private final int initialIndex = 0;

	protected final void updateTotal() {
		if (TextUtils.isEmpty(discount)) {
			discount = "0";
		}
		float dis = Float.parseFloat(discount);
		// Unlike QQDirectRecharge, the quantity is reread from amountInput on each call; an empty
		// field counts as 0, and discount "1", amount "3" and price "10" give 30.00元.
		quantity = amountInput.getText().toString();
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

	protected final void showProduct(ProductInfo selectedProduct) {
		// The whole unit price string is both shown and used for the total, so it must parse as a
		// float when updateTotal runs.
		priceView.setText(selectedProduct.unitPrice);
		price = selectedProduct.unitPrice;
		amountInput.setText(selectedProduct.minimum);
		// Discount "0.9" becomes 90 and shows "90折"; exactly 100 shows "无折扣".
		int disInt = (int) (Float.parseFloat(selectedProduct.discount) * 100);
		if (disInt == 100) {
			discountView.setText("无折扣");
		} else {
			discountView.setText(String.format("%d折", disInt));
		}
		discount = selectedProduct.discount;
		String noteText = String.format(getString(R.string.qq_note_str),
				selectedProduct.productName, selectedProduct.minimum,
				selectedProduct.maximum);
		noteView.setText(noteText);
		// Recomputes the total only after price and discount are both set.
		updateTotal();
	}

	protected String message = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qq_direct_recharge);
		accountInput = (EditText) findViewById(R.id.qq_account);
		amountInput = (EditText) findViewById(R.id.qq_amount);
		discountView = (TextView) findViewById(R.id.qq_discount);
		priceView = (TextView) findViewById(R.id.qq_price);
		totalPriceView = (TextView) findViewById(R.id.qq_total_price);
		noteView = (TextView) findViewById(R.id.qq_note);

		QQBackupProductTask productTask = new QQBackupProductTask(this);
		// The product number comes from the application object.
		String productNo = ((ApplicationVar) getApplication()).getProductNo();
		productTask.execute(new String[] { productNo });

		((Button) findViewById(R.id.submit_qq_order)).setOnClickListener(
				new QQBackupPurchaseClickListener(this));
		amountInput.addTextChangedListener(new QQBackupAmountWatcher(this));

	}

	/**
	 * Distinct dialog ids 1001 to 1006, final and set from literals so they can be case labels.
	 */
	final int fetchDialogId = 1001;
	final int fetchResultDialogId = 1002;
	final int paymentDialogId = 1003;
	final int orderResultDialogId = 1004;
	final int orderDialogId = 1005;
	final int alertDialogId = 1006;

	/**
	 * Each id's dialog is built once and reused, so message and order are read only when a dialog
	 * is first created.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case fetchDialogId:
			ProgressDialog fetchDialog = new ProgressDialog(this);
			fetchDialog.setTitle(getString(R.string.qq_recharge));
			fetchDialog.setMessage("正在获取信息");
			dialog = fetchDialog;
			break;
		case paymentDialogId:
			ProgressDialog paymentDialog = new ProgressDialog(this);
			paymentDialog.setTitle(getString(R.string.qq_recharge));
			paymentDialog.setMessage("正在提交订单");
			dialog = paymentDialog;
			break;
		case fetchResultDialogId:
			dialog = new AlertDialog.Builder(this).setTitle("游戏直冲").setMessage(message)
					.setPositiveButton(getString(R.string.sure),
							new RechargeBackupCancelListener(this)).create();
			break;
		case orderResultDialogId:
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.qq_recharge))
					.setMessage(message)
					.setPositiveButton(getString(R.string.sure),
							new RechargeBackupErrorCloseListener(this)).create();
			break;
		case alertDialogId:
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.qq_recharge))
					.setMessage(message)
					.setPositiveButton(getString(R.string.sure),
							new RechargeBackupDismissListener(this)).create();
			break;
		case orderDialogId:
			// Requires order to be set; txnAmount and rating are hundredths divided by 100, so
			// "500" shows as "5.00元".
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
							new PaymentLaunchListener(this))
					.setNegativeButton(getString(R.string.cancel),
							new RechargeBackupDialogCloseListener(this))
					.create();
			break;
		}
		return dialog;
	}
}

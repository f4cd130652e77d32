/*
 * Activity for buying a game card. onCreate wires the views and starts a task that fetches the
 * card list for the stored productNo, and loadCards puts a list into the spinner. showCardInfo and
 * showTotalPrice turn the selected card into the price, discount and total shown. Submitting
 * starts an order task with a generated order sequence, and a payment result for request code 0
 * starts a query task on the shared order. Tasks, listeners and dialogs share state through the
 * package-visible fields, and message must be set before showDialog so the dialog can pick it up.
 */
package com.galtaria.bestpaygame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtaria.bestpaygame.util.Digest;
import com.galtaria.bestpaygame.model.ProductInfo;
import com.galtaria.bestpaygame.model.Order;

import java.util.ArrayList;

/**
 * 游戏点卡
 * 
 */
public class GameCardPurchase extends Activity implements View.OnClickListener {
	
	private Spinner cardSpinner;
	TextView priceView;
	TextView discountView;
	TextView totalView;
	private Button submitButton;
	
	private final int initialIndex = 0;
	
	/**
	 * Strings that showTotalPrice multiplies; showCardInfo fills them from the selected card, and
	 * any empty one becomes "0" when the total is computed.
	 */
	String quantity;
	String price;
	String discount;
	
	/**
	 * Text shown by the ERROR, RESULT, CARD and CARD_ORDER_ERROR dialogs; set it before
	 * showDialog, because onCreateDialog reads it while building them.
	 */
	protected String message = "";
	
	/**
	 * Card list behind the spinner; onClick refuses to submit while it is null or empty.
	 */
	ArrayList products;
	/**
	 * Read by the CONFIRM_DIALOG fields and passed to the query task in onActivityResult, so it
	 * must be non-null before either runs.
	 */
	Order order;
	/**
	 * Holds the list task from onCreate, then is overwritten by the order task from onClick.
	 */
	AsyncTask loadTask;
	AsyncTask orderTask;
	
	/**
	 * 显示所选点卡的单价和折扣，数量固定为1
	 */
	static void showCardInfo(GameCardPurchase purchase, ProductInfo productInfo) {
		// Price is read back from the view text, so the stored price always matches the one
		// displayed.
		purchase.priceView.setText(productInfo.unitPrice);
		purchase.price = purchase.priceView.getText().toString();
		purchase.quantity = "1";
		// The discount is scaled to a whole percentage by truncation: "0.9" gives 90 and shows
		// 90折, while "1" gives 100 and shows 无折扣.
		int discountPercent = (int) (Float.parseFloat(productInfo.discount) * 100.0F);
		if (discountPercent == 100) {
			purchase.discountView.setText("无折扣");
		} else {
			purchase.discountView.setText(String.format("%d折", discountPercent));
		}
		purchase.discount = productInfo.discount;
	}
	
	/**
	 * 总价 = 折扣 × 数量 × 单价，空值按0计算
	 */
	static void showTotalPrice(GameCardPurchase purchase) {
		// Each empty field is written back as "0", so a missing value gives a 0.00元 total; text
		// that is not a number still makes parsing throw.
		if (TextUtils.isEmpty(purchase.discount)) {
			purchase.discount = "0";
		}
		float discountValue = Float.parseFloat(purchase.discount);
		if (TextUtils.isEmpty(purchase.quantity)) {
			purchase.quantity = "0";
		}
		int count = Integer.parseInt(purchase.quantity);
		if (TextUtils.isEmpty(purchase.price)) {
			purchase.price = "0";
		}
		float priceValue = Float.parseFloat(purchase.price);
		// For example, discount "0.9", quantity "1" and price "50" give 0.9 × 1 × 50, shown as
		// 45.00元.
		purchase.totalView.setText(String.format("%.2f元", discountValue * count * priceValue));
	}
	
	/**
	 * 游戏点卡 填充数据
	 * @param products
	 */
	protected final void loadCards(ArrayList products) {
		GameNameAdapter adapter = new GameNameAdapter(this, products);
		cardSpinner.setAdapter(adapter);
		// The first card is selected before the listener is attached.
		cardSpinner.setSelection(initialIndex);
		cardSpinner.setPrompt("请选择游戏点卡");
		cardSpinner.setOnItemSelectedListener(new CardProductSelectedListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Only request code 0 is handled: result code 0 starts the query for this order's
			// outcome, and any other result reports the payment as unfinished.
			if (resultCode == 0) {
				orderTask = new CardResultQueryTask(this, order);
				orderTask.execute(new Order[]{order});
			} else{
				message = "支付未完成";
				showDialog(ERROR_DIALOG);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//提交订单
		case R.id.submit_card_order:
			if (products != null && products.size() != 0) {
				ProductInfo productInfo = (ProductInfo) cardSpinner.getSelectedItem();
				String productNo = ((ApplicationVar)getApplication()).getProductNo();
				// The order sequence is a timestamp followed by a random suffix; the same string
				// goes to the task constructor and as the last parameter.
				String orderSeq = Digest.timestamp() + Digest.randomSuffix();
				AsyncTask task = new GameCardPurchaseTask(this, orderSeq);
				// With no selected item, nothing is submitted and no dialog appears.
				if (productInfo != null) {
					loadTask = task;
					// Parameters in order: productNo, product code, unit price, quantity fixed at
					// "1" as in showCardInfo, discount, order sequence.
					loadTask.execute(new String[]{productNo,
									 productInfo.productCode,
									 productInfo.unitPrice,
									 "1",
									 productInfo.discount,
									 orderSeq});
				}
			} else {
				message = getString(R.string.no_products_info);
				showDialog(ERROR_DIALOG);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_card_purchase);
		
		cardSpinner = (Spinner) findViewById(R.id.spinner_card_name);
		priceView = (TextView) findViewById(R.id.card_price);
		discountView = (TextView) findViewById(R.id.card_discount);
		totalView = (TextView) findViewById(R.id.card_total_price);
		submitButton = (Button) findViewById(R.id.submit_card_order);
		submitButton.setOnClickListener(this);
		
		// Whatever MainActivity stored in ApplicationVar, or null if setProductNo was never called
		// in this process.
		String productNo = ((ApplicationVar)getApplication()).getProductNo();
		
		loadTask = new CardProductListTask(this);
		loadTask.execute(new String[]{productNo});
	}
	
	/**
	 * Ids must stay distinct, because each one is a case label in onCreateDialog.
	 */
	static final int LOAD_DIALOG = 1001;
	static final int ERROR_DIALOG = 1002;
	static final int NETWORK_ERROR_DIALOG = 1009;
	static final int ORDER_DIALOG = 1003;
	static final int RESULT_DIALOG = 1004;
	static final int CONFIRM_DIALOG = 1005;
	static final int CARD_DIALOG = 1006;
	
	static final int CARD_LOAD_DIALOG = 1007;
	static final int CARD_ORDER_ERROR_DIALOG = 1008;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity-managed dialogs are built once per id and then reused, so message and order are
		// read only the first time an id is shown, unless that dialog is removed.
		Dialog dialog = null;
		View vInfo;
		switch (id) {
		case LOAD_DIALOG:
			dialog = new ProgressDialog(this);
			dialog.setTitle("游戏点卡");
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new CardQueryCancelListener(this));
			((ProgressDialog)dialog).setMessage("正在获取信息");
			break;
		case ERROR_DIALOG:
			dialog = new AlertDialog.Builder(this)
				.setTitle("游戏点卡")
				.setMessage(message)
				.setPositiveButton(getString(R.string.sure), new CardErrorDismissListener(this))
				.create();
			break;
		case ORDER_DIALOG:
			dialog = new ProgressDialog(this);
			dialog.setTitle("游戏点卡");
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new CardOrderCancelListener(this));
			((ProgressDialog)dialog).setMessage("正在提交订单");
			break;
		case RESULT_DIALOG:
			dialog = new AlertDialog.Builder(this)
				.setTitle("游戏点卡")
				.setMessage(message)
				.setPositiveButton(getString(R.string.sure), new CardAlertDismissListener(this))
				.create();
			break;
		case CONFIRM_DIALOG:
			// Requires order to be set. txnAmount and rating are numeric strings divided by 100
			// for display, so "4500" shows as 45.00元.
			vInfo = View.inflate(this, R.layout.dialog_order_info, null);  
			((TextView)vInfo.findViewById(R.id.order_partnerid)).setText(order.partnerId);
			((TextView)vInfo.findViewById(R.id.order_partnername)).setText(order.partnerName);
			((TextView)vInfo.findViewById(R.id.order_productno)).setText(order.productNo);
			((TextView)vInfo.findViewById(R.id.order_partnerorderid)).setText(order.partnerOrderId);
			((TextView)vInfo.findViewById(R.id.order_orderid)).setText(order.orderId);
			((TextView)vInfo.findViewById(R.id.order_txnamount)).setText(
					String.format("%.2f元", Float.parseFloat(order.txnAmount) / 100f));
			((TextView)vInfo.findViewById(R.id.order_rating)).setText(
					String.format("%.2f元", Float.parseFloat(order.rating) / 100f));
			((TextView)vInfo.findViewById(R.id.order_goodsname)).setText(order.goodsName);
			((TextView)vInfo.findViewById(R.id.order_goodscount)).setText(order.goodsCount);
			dialog = new AlertDialog.Builder(this)
				.setTitle("游戏直冲：订单信息")
				.setView(vInfo)
				.setPositiveButton(getString(R.string.sure), new CardPayIntentListener(this))
				.setNegativeButton(getString(R.string.cancel), new CardPayDismissListener(this))
				.create();
			break;
		case CARD_DIALOG:
			dialog = new AlertDialog.Builder(this)
				.setTitle("游戏点卡：卡密")
				.setMessage(message)
				.setPositiveButton("继续购卡", new CardResultCloseListener(this))
				.setNegativeButton("返回", new GameCardFinishListener(this))
				.create();
			break;
		case CARD_LOAD_DIALOG:
			dialog = new ProgressDialog(this);
			dialog.setTitle("游戏点卡");
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new CardPurchaseCancelListener(this));
			((ProgressDialog)dialog).setMessage("正在获取卡号密码");
			break;
		case CARD_ORDER_ERROR_DIALOG:
			dialog = new AlertDialog.Builder(this)
				.setTitle("游戏点卡")
				.setMessage(message)
				.setPositiveButton(getString(R.string.sure), new CardDismissListener(this))
				.create();
			break;
		case NETWORK_ERROR_DIALOG:
			// Clears message and uses a string resource instead; the dialog cannot be cancelled,
			// so the user must choose network settings or back.
			message = "";
			dialog = new AlertDialog.Builder(this)  
				.setTitle("游戏点卡")
				.setMessage(R.string.network_timeout)  
				.setCancelable(false)  
				.setPositiveButton(R.string.setup_network, new CardWirelessSettingsListener(this))
				.setNegativeButton(R.string.back, new CardExitListener(this))
				.create(); 
			break;
		
		default:
			break;
		}
		
		return dialog;
	}

}

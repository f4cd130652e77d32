/*
 * Activity for topping up a game account directly. onCreate wires the inputs and starts a task
 * that fetches the game list for the stored productNo, and loadGames puts a list into a spinner.
 * showGameInfo reshapes the form for the chosen game, builds the price spinner from the product's
 * '|'-separated unitPrice, and sets discount and quantity; showTotalPrice recomputes the total
 * from those shared strings. onClick validates accounts and quantity, then shows a confirmation
 * dialog whose listeners receive the product and account string, and submitOrder starts the order
 * task. A payment result for request code 0 chooses the success or failure dialog.
 */
package com.galtaria.bestpaygame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.galtaria.bestpaygame.model.ProductInfo;
import com.galtaria.bestpaygame.model.Order;

import java.util.ArrayList;

/**
 * 游戏直冲
 * 
 */
public class GameDirectRecharge extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private Spinner gameSpinner;
	Spinner priceSpinner;
	EditText battlenetAccountInput;
	EditText gameAccountInput;
	EditText numberInput;
	/**
	 * When checked, the game account row is hidden and onClick stops requiring a game account on
	 * the battlenet path.
	 */
	CheckBox battlenetCheckBox;
	TextView discountView;
	TextView totalView;
	
	private TextView titleView;
	private Button submitButton;

	LinearLayout battlenetCheckoutLayout;
	TableRow accountRow;
	TableRow gameAccountRow;
	TableRow numberRow;
	
	private final int initialIndex = 0;
	
	/**
	 * Strings multiplied by showTotalPrice and by the confirmation text in onClick; this class
	 * assigns price only through the "0" fallback in showTotalPrice.
	 */
	String quantity;
	String price;
	String discount;
	
	/**
	 * Text for the LOAD_ERROR, RESULT and ERROR dialogs; set it before showDialog.
	 */
	protected String message = "";
	
	/**
	 * Game list; onClick refuses to submit while it is null or empty.
	 */
	ArrayList products;
	Order order;
	/**
	 * Holds the list task from onCreate, then is replaced by the order task in submitOrder.
	 */
	AsyncTask loadTask;
	
	/**
	 * 按所选游戏切换战网账号、数量等输入项，并填充面额列表
	 */
	static void showGameInfo(GameDirectRecharge recharge, ProductInfo productInfo) {
		// Unchecking first fires onCheckedChanged if the box was checked, which re-shows and
		// clears the game account row and moves focus; the branch below then sets focus again.
		recharge.battlenetCheckBox.setChecked(false);
		// Only this hard-coded product code shows the battlenet account row and checkbox; onClick
		// tests the same code to choose its validation path.
		if ("100040048246".equals(productInfo.productCode)) {//战网
			recharge.accountRow.setVisibility(View.VISIBLE);
			recharge.battlenetCheckoutLayout.setVisibility(View.VISIBLE);
			recharge.battlenetAccountInput.setText("");
			recharge.battlenetAccountInput.requestFocus();
		} else {
			recharge.accountRow.setVisibility(View.GONE);
			recharge.battlenetCheckoutLayout.setVisibility(View.GONE);
			recharge.gameAccountInput.requestFocus();
		}
		// After a switch, the game account row is visible for every game, whatever the checkbox
		// held before.
		recharge.gameAccountRow.setVisibility(View.VISIBLE);
		recharge.gameAccountInput.setText("");
		// The '|' is escaped because split takes a regex; "10|30|50" gives three spinner entries.
		String[] prices = productInfo.unitPrice.split("\\|");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(recharge, android.R.layout.simple_spinner_item, prices);
		adapter.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
		recharge.priceSpinner.setAdapter(adapter);
		// The listener gets this same array, so spinner positions index into prices.
		recharge.priceSpinner.setOnItemSelectedListener(new RechargeItemListener(recharge, prices));
		recharge.priceSpinner.setSelection(0);
		// Truncated percentage: "0.9" shows 90折 and "1" shows 无折扣.
		int discountPercent = (int) (Float.parseFloat(productInfo.discount) * 100.0F);
		if (discountPercent == 100) {
			recharge.discountView.setText("无折扣");
		} else {
			recharge.discountView.setText(String.format("%d折", discountPercent));
		}
		recharge.discount = productInfo.discount;
		// inputFlag "1" hides the quantity row and fixes quantity at "1"; any other value, null
		// included, shows the row with "1" filled in.
		if ("1".equals(productInfo.inputFlag)) {
			recharge.numberRow.setVisibility(View.GONE);
			recharge.quantity = "1";
		} else {
			recharge.numberRow.setVisibility(View.VISIBLE);
			recharge.numberInput.requestFocus();
			recharge.numberInput.setEnabled(true);
			// Setting the text runs the GameAmountWatcher added in onCreate before quantity is
			// read back.
			recharge.numberInput.setText("1");
			recharge.quantity = recharge.numberInput.getText().toString();
		}
	}
	
	/**
	 * 提交直冲订单
	 */
	static void submitOrder(GameDirectRecharge recharge, ProductInfo productInfo, String orderQuantity, String orderPrice, String orderAccount) {
		// Parameters in order: productNo, product code, chosen price, quantity, discount, account
		// string; loadTask now refers to this order task.
		AsyncTask task = new GameOrderTask(recharge);
		String productNo = ((ApplicationVar) recharge.getApplication()).getProductNo();
		recharge.loadTask = task;
		task.execute(new String[]{productNo, productInfo.productCode, orderPrice, orderQuantity, productInfo.discount, orderAccount});
	}
	
	/**
	 * 总价 = 折扣 × 数量 × 单价，空值按0计算
	 */
	static void showTotalPrice(GameDirectRecharge recharge) {
		// Empty fields are written back as "0"; for example "0.9" × "2" × "50" shows 90.00元.
		if (TextUtils.isEmpty(recharge.discount)) {
			recharge.discount = "0";
		}
		float discountValue = Float.parseFloat(recharge.discount);
		if (TextUtils.isEmpty(recharge.quantity)) {
			recharge.quantity = "0";
		}
		int count = Integer.parseInt(recharge.quantity);
		if (TextUtils.isEmpty(recharge.price)) {
			recharge.price = "0";
		}
		float priceValue = Float.parseFloat(recharge.price);
		recharge.totalView.setText(String.format("%.2f元", discountValue * count * priceValue));
	}
	
	protected final void loadGames(ArrayList products) {
		DirectGameNameAdapter adapter = new DirectGameNameAdapter(this, products);
		gameSpinner.setAdapter(adapter);
		gameSpinner.setSelection(initialIndex);
		gameSpinner.setOnItemSelectedListener(new GameProductSelectListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 is handled: result code 0 shows the success dialog and any other
		// result the failure dialog, both with fixed string resources.
		if (requestCode == 0) {
			if (resultCode == 0) {
				message = "成功支付";
				showDialog(ORDER_SUCCESS_DIALOG);
			} else {
				message = "支付未完成";
				showDialog(ORDER_FAIL_DIALOG);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecking shows and empties the game account field; checking only hides it, so any text
		// already typed stays.
		if (!isChecked) {
			gameAccountRow.setVisibility(View.VISIBLE);
			gameAccountInput.setText("");
		} else {
			gameAccountRow.setVisibility(View.GONE);
		}
		// Focus moves to the battlenet field, and the keyboard is hidden, restarted and shown on
		// it, so typing resumes there after the toggle.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		battlenetAccountInput.requestFocus();  
		View view = getCurrentFocus();  
        if (view != null) {  
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);  
            imm.restartInput(battlenetAccountInput);  
            imm.showSoftInput(battlenetAccountInput, 0);  
        } 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//提交订单
		case R.id.submit_game_order:
			if (products != null && products.size() != 0) {
				String gameAccount = "";
				String battlenetAccount = "";
				ProductInfo productInfo = (ProductInfo) gameSpinner.getSelectedItem();
				// Battlenet path: needs a non-blank battlenet account and, unless the checkbox is
				// checked, a game account; quantity is not validated on this path.
				if ("100040048246".equals(productInfo.productCode)) {//战网
					battlenetAccount = battlenetAccountInput.getText().toString();
					// The trim test rejects input made only of spaces, such as "   ".
					if (TextUtils.isEmpty(battlenetAccount) || TextUtils.isEmpty(battlenetAccount.trim())) {
						message = "请填写战网账号";
						showDialog(ERROR_DIALOG);
						battlenetAccountInput.requestFocus();
						return ;
					} else {
						gameAccount = gameAccountInput.getText().toString();
						if (!battlenetCheckBox.isChecked() && TextUtils.isEmpty(gameAccount)) {
							message = "请填写游戏账号";
							showDialog(ERROR_DIALOG);
							gameAccountInput.requestFocus();
							return ;
						} else {
							
							// Accounts are joined with '|' and only the outer ends are trimmed: "
							// abc" and "" give "abc|".
							String orderAccount = battlenetAccount + "|" + gameAccount;
							orderAccount = orderAccount.trim();
							
							new AlertDialog.Builder(GameDirectRecharge.this)
							.setTitle(R.string.please_choose)
							.setMessage(String.format("战网账号：%s\n游戏账号：%s\n购买产品：%s\n购买金额：%s元\n支付金额：%1.2f元",
										battlenetAccount,
										gameAccount,
										productInfo.productName,
										price,
										Float.parseFloat(price) * Float.parseFloat(productInfo.discount) * Integer.parseInt(quantity)))
							.setPositiveButton(R.string.sure, new BattlenetConfirmListener(GameDirectRecharge.this, productInfo, orderAccount))
							.setNegativeButton(R.string.cancel, new GameErrorDismissListener(GameDirectRecharge.this))
							.show();
						}
					}
				} else {
					// Other games need a non-empty game account and a quantity of at least 1.
					gameAccount = gameAccountInput.getText().toString();
					if (TextUtils.isEmpty(gameAccount)) {
						message = "请填写游戏账号";
						showDialog(ERROR_DIALOG);
						gameAccountInput.requestFocus();
						return ;
					} else {
						// An empty quantity or 0 is rejected; text that is not a number makes
						// parseInt throw.
						if (TextUtils.isEmpty(quantity) || Integer.parseInt(quantity) == 0) {
							message = "请填写购买数量，最少为1";
							showDialog(ERROR_DIALOG);
							numberInput.requestFocus();
							return ;
						} else {
							// Only the game account is sent, trimmed at both ends.
							String orderAccount = gameAccount.trim();
							
							new AlertDialog.Builder(GameDirectRecharge.this)
							.setTitle(R.string.please_choose)
							.setMessage(String.format("游戏账号：%s\n购买产品：%s\n购买金额：%s元\n支付金额：%1.2f元",
										gameAccount,
										productInfo.productName,
										price,
										Float.parseFloat(price) * Float.parseFloat(productInfo.discount) * Integer.parseInt(quantity)))
							.setPositiveButton(R.string.sure, new GameConfirmListener(GameDirectRecharge.this, productInfo, orderAccount))
							.setNegativeButton(R.string.cancel, new GameNoticeDismissListener(GameDirectRecharge.this))
							.show();
						}
					}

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
		setContentView(R.layout.game_direct_recharge);
		
		accountRow = (TableRow) findViewById(R.id.row_battlenet_account);
		gameAccountRow = (TableRow) findViewById(R.id.row_game_account);
		numberRow = (TableRow) findViewById(R.id.tr_game_num);
		
		battlenetCheckoutLayout = (LinearLayout) findViewById(R.id.linear_battlenet_chekout);
		
		gameSpinner = (Spinner) findViewById(R.id.spinner_game_name);
		numberInput = (EditText) findViewById(R.id.game_num);
		// The watcher is registered here, before any showGameInfo call writes the quantity text.
		numberInput.addTextChangedListener(new GameAmountWatcher(this));
		gameAccountInput = (EditText) findViewById(R.id.game_account);
		battlenetAccountInput = (EditText) findViewById(R.id.battlenet_account);
		
		battlenetCheckBox = (CheckBox) findViewById(R.id.battlenet_checkout);
		battlenetCheckBox.setOnCheckedChangeListener(this);
		priceSpinner = (Spinner) findViewById(R.id.game_price);
		discountView = (TextView) findViewById(R.id.game_discount);
		totalView = (TextView) findViewById(R.id.total_price);
		titleView = (TextView) findViewById(R.id.game_direct_recharge_title);
		submitButton = (Button) findViewById(R.id.submit_game_order);
		submitButton.setOnClickListener(this);
		
		// Whatever MainActivity stored in ApplicationVar, or null if setProductNo was never called
		// in this process.
		String productNo = ((ApplicationVar)getApplication()).getProductNo();
		
		loadTask = new GameProductTask(this);
		loadTask.execute(new String[]{productNo});
	}

	/**
	 * Ids must stay distinct because each one is a case label in onCreateDialog; ERROR_DIALOG
	 * (1006) is separate from LOAD_ERROR_DIALOG (1002).
	 */
	static final int LOAD_DIALOG = 1001;
	static final int LOAD_ERROR_DIALOG = 1002;
	static final int ORDER_LOAD_DIALOG = 1003;
	static final int RESULT_DIALOG = 1004;
	static final int ERROR_DIALOG = 1006;
	static final int NETWORK_ERROR_DIALOG = 1007;
	private static final int ORDER_SUCCESS_DIALOG = 1008;
	private static final int ORDER_FAIL_DIALOG = 1009;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity-managed dialogs are built once per id and then reused, so message is read only
		// the first time an id is shown, unless that dialog is removed.
		Dialog dialog = null;
		switch (id) {
		case LOAD_DIALOG:
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.game_direct_recharge);
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new RechargeCancelListener(GameDirectRecharge.this));
			((ProgressDialog)dialog).setMessage("正在获取信息");
			break;
		case LOAD_ERROR_DIALOG:
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.game_direct_recharge)
				.setMessage(message)
				.setPositiveButton(getString(R.string.sure), new GameCloseListener(GameDirectRecharge.this))
				.create();
			break;
		case ORDER_LOAD_DIALOG:
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.game_direct_recharge);
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new GameCancelListener(GameDirectRecharge.this));
			((ProgressDialog)dialog).setMessage("正在提交订单");
			break;
		case RESULT_DIALOG:
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.game_direct_recharge)
				.setMessage(message)
				.setPositiveButton(getString(R.string.sure), new GameDismissListener(GameDirectRecharge.this))
				.create();
			break;
		case NETWORK_ERROR_DIALOG:
			// Cannot be cancelled, so the user must open network settings or go back.
			dialog = new AlertDialog.Builder(this)  
				.setTitle(R.string.game_direct_recharge)
				.setMessage(R.string.network_timeout)  
				.setCancelable(false)  
				.setPositiveButton(R.string.setup_network, new GameOpenWirelessSettingsListener(GameDirectRecharge.this))
				.setNegativeButton(R.string.back, new GameFinishListener(GameDirectRecharge.this))
				.create(); 
			break;
		case ORDER_SUCCESS_DIALOG:
			dialog = new AlertDialog.Builder(this)  
				.setTitle(R.string.game_direct_recharge)
				.setMessage(R.string.pay_ok)  
				.setCancelable(false)  
				.setPositiveButton(R.string.sure, new GameRechargeFinishListener(GameDirectRecharge.this))  
				.create(); 
			break;
		case ORDER_FAIL_DIALOG:
			dialog = new AlertDialog.Builder(this)  
				.setTitle(R.string.game_direct_recharge)
				.setMessage(R.string.pay_fail)  
				.setCancelable(false)  
				.setPositiveButton(R.string.sure, new GameDialogDismissListener(GameDirectRecharge.this))  
				.create(); 
			break;
		case ERROR_DIALOG:
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.game_direct_recharge)
				.setMessage(message)
				.setPositiveButton(getString(R.string.sure), new GameRemoveDialogListener(GameDirectRecharge.this))
				.create();
			break;
		default:
			break;
		}
		return dialog;
	}
}

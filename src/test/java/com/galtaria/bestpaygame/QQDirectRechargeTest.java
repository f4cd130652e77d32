/*
 * Robolectric tests of the QQ direct-recharge screen. The QQ products load and an order goes
 * through the payment client, and an account is saved once and offered back. Each submit check
 * shows its own message, and refusals, a missing payment client and a network failure are all
 * reported.
 */
package com.galtaria.bestpaygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtaria.bestpaygame.model.ProductInfo;
import com.galtaria.bestpaygame.provider.QqContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class QQDirectRechargeTest extends StandInTest {

	private QQDirectRecharge open() {
		return open(QQDirectRecharge.class, R.id.main_qq_direct_recharge);
	}

	/**
	 * Types the account and amount, submits, confirms, and returns the started payment intent, if
	 * any.
	 */
	private IntentForResult order(QQDirectRecharge recharge, String account, String amount) {
		type(recharge, R.id.qq_account, account);
		type(recharge, R.id.qq_amount, amount);
		return confirm(recharge, R.id.submit_qq_order);
	}

	@Test
	public void loadsQQProductsAndOrdersThroughThePaymentClient() {
		QQDirectRecharge recharge = open();
		Spinner products = recharge.findViewById(R.id.spinner_qq_name);
		// Only the two QQ products reach this screen.
		assertEquals(2, products.getCount());
		for (int i = 0; i < products.getCount(); i++) {
			assertTrue(((ProductInfo) products.getItemAtPosition(i)).productName.contains("QQ"));
		}
		choose(recharge, R.id.qq_price, 1);
		type(recharge, R.id.qq_amount, "2");
		// The total follows the typed amount 2 before anything is submitted.
		assertEquals("9.50元", ((TextView) recharge.findViewById(R.id.qq_total_price)).getText().toString());

		IntentForResult payment = order(recharge, "10001", "2");
		assertEquals("com.evlevio.bestpayclient.PaymentActivity", payment.intent.getComponent().getClassName());
		assertEquals("QQ币直充", payment.intent.getStringExtra("GOODSNAME"));
		// GOODSCOUNT carries the typed amount as text.
		assertEquals("2", payment.intent.getStringExtra("GOODSCOUNT"));
		assertEquals("1000", payment.intent.getStringExtra("RATING"));

		shadowOf(recharge).receiveResult(payment.intent, 0, null);
		assertEquals(recharge.getString(R.string.pay_ok), latestMessage());
	}

	@Test
	public void savesEachAccountOnceAndOffersItInThePicker() {
		QQDirectRecharge recharge = open();
		order(recharge, "10001", "1");
		// Ordering with the same account twice leaves a single saved row.
		IntentForResult second = order(recharge, "10001", "1");
		try (Cursor rows = recharge.getContentResolver().query(QqContract.CONTENT_URI, null, null, null, null)) {
			assertEquals(1, rows.getCount());
		}
		shadowOf(recharge).receiveResult(second.intent, 1, null);
		assertEquals(recharge.getString(R.string.pay_fail), latestMessage());

		// After the field is cleared, the picker dialog's first entry puts the saved account back.
		type(recharge, R.id.qq_account, "");
		recharge.findViewById(R.id.select_qq).performClick();
		latestAlert().getListView().performItemClick(null, 0, 0);
		assertEquals("10001", ((EditText) recharge.findViewById(R.id.qq_account)).getText().toString());
	}

	@Test
	public void submitChecksShowEachTheirOwnMessage() {
		QQDirectRecharge recharge = open();
		recharge.findViewById(R.id.submit_qq_order).performClick();
		assertEquals("请填写QQ账号", latestMessage());
		clickPositive();

		type(recharge, R.id.qq_account, "10001");
		type(recharge, R.id.qq_amount, "");
		recharge.findViewById(R.id.submit_qq_order).performClick();
		// An empty amount shows the range error built from the product name and its limits, 1 and
		// 200.
		assertEquals(String.format(recharge.getString(R.string.qq_dialog_error), "QQ币直充", "1", "200"),
				latestMessage());
		clickPositive();

		// An amount over the top is caught while typing: the range message is shown and the field
		// is reset to 200.
		type(recharge, R.id.qq_amount, "500");
		assertEquals("QQ币直充充值数量最少为1，最多为200", latestMessage());
		assertEquals("200", ((EditText) recharge.findViewById(R.id.qq_amount)).getText().toString());
	}

	@Test
	public void showsTheServersRefusalText() {
		QQDirectRecharge recharge = open();
		// Product 1 with amount 1 is refused by the test server, and its text is shown.
		choose(recharge, R.id.spinner_qq_name, 1);
		order(recharge, "10001", "1");
		assertEquals("购买数量超出范围", latestMessage());
	}

	@Test
	public void currentDeviceWithoutThePaymentClientIsTold() {
		// Set before opening, so the screen sees no payment client.
		currentDeviceWithoutPaymentClient();
		QQDirectRecharge recharge = open();
		order(recharge, "10001", "1");
		assertEquals(recharge.getString(R.string.pay_client_missing), latestMessage());
	}

	@Test
	public void networkFailureShowsTheTimeoutDialog() throws Exception {
		// With the proxy on a closed port, the product load fails as the screen opens.
		proxyToClosedPort();
		QQDirectRecharge recharge = open();
		assertEquals(recharge.getString(R.string.network_timeout), latestMessage());
	}
}

/*
 * Robolectric tests of the game direct-recharge screen. They cover ordering a typed quantity
 * through the payment client, the battlenet account rows and the submit checks, and a hidden
 * quantity row ordering one. They also cover the server's refusal text, a missing payment client
 * and a network failure while the screen loads.
 */
package com.galtaria.bestpaygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtaria.bestpaygame.model.ProductInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GameDirectRechargeTest extends StandInTest {
	/**
	 * Spinner positions the tests pick: a product with the battlenet row, one that takes a typed
	 * quantity, and one with a fixed count.
	 */
	private static final int BATTLENET = 0;
	private static final int GAME_COINS = 1;
	private static final int FIXED_COUNT = 2;

	private GameDirectRecharge open() {
		return open(GameDirectRecharge.class, R.id.main_game_direct_recharge);
	}

	@Test
	public void ordersTheTypedQuantityThroughThePaymentClient() {
		GameDirectRecharge recharge = open();
		Spinner games = recharge.findViewById(R.id.spinner_game_name);
		// Only the three non-QQ products reach this screen.
		assertEquals(3, games.getCount());
		for (int i = 0; i < games.getCount(); i++) {
			assertFalse(((ProductInfo) games.getItemAtPosition(i)).productName.contains("QQ"));
		}
		choose(recharge, R.id.spinner_game_name, GAME_COINS);
		choose(recharge, R.id.game_price, 1);
		type(recharge, R.id.game_account, "player1");
		type(recharge, R.id.game_num, "3");
		// The total follows the typed quantity 3 at once, before anything is submitted.
		assertEquals("58.80元", ((TextView) recharge.findViewById(R.id.total_price)).getText().toString());

		// confirm clicks submit, then the dialog's positive button, and settles, so the order
		// request has finished when the intent is read.
		IntentForResult payment = confirm(recharge, R.id.submit_game_order);
		assertEquals("com.evlevio.bestpayclient.PaymentActivity", payment.intent.getComponent().getClassName());
		assertEquals("3", payment.intent.getStringExtra("GOODSCOUNT"));
		assertEquals("6000", payment.intent.getStringExtra("RATING"));
		// The confirmation text ends with the amount to pay.
		assertTrue(latestMessage().endsWith("支付金额：58.80元"));

		shadowOf(recharge).receiveResult(payment.intent, 0, null);
		assertEquals(recharge.getString(R.string.pay_ok), latestMessage());
	}

	@Test
	public void battlenetRowsAndTheSubmitChecks() {
		GameDirectRecharge recharge = open();
		assertEquals(View.VISIBLE, recharge.findViewById(R.id.row_battlenet_account).getVisibility());
		CheckBox onlyBattlenet = recharge.findViewById(R.id.battlenet_checkout);
		onlyBattlenet.setChecked(true);
		assertEquals(View.GONE, recharge.findViewById(R.id.row_game_account).getVisibility());

		recharge.findViewById(R.id.submit_game_order).performClick();
		assertEquals("请填写战网账号", latestMessage());
		clickPositive();
		type(recharge, R.id.battlenet_account, "bn1");
		// With the box unchecked, the game account is required too.
		onlyBattlenet.setChecked(false);
		recharge.findViewById(R.id.submit_game_order).performClick();
		assertEquals("请填写游戏账号", latestMessage());
		clickPositive();

		onlyBattlenet.setChecked(true);
		IntentForResult payment = confirm(recharge, R.id.submit_game_order);
		// Result code 1 shows the payment-failed text.
		shadowOf(recharge).receiveResult(payment.intent, 1, null);
		assertEquals(recharge.getString(R.string.pay_fail), latestMessage());

		choose(recharge, R.id.spinner_game_name, GAME_COINS);
		type(recharge, R.id.game_account, "player1");
		// A quantity of 0 is rejected at once with the minimum-of-one message, before any
		// confirmation.
		type(recharge, R.id.game_num, "0");
		recharge.findViewById(R.id.submit_game_order).performClick();
		assertEquals("请填写购买数量，最少为1", latestMessage());
	}

	@Test
	public void hiddenQuantityRowOrdersOne() {
		GameDirectRecharge recharge = open();
		choose(recharge, R.id.spinner_game_name, GAME_COINS);
		type(recharge, R.id.game_num, "3");
		choose(recharge, R.id.spinner_game_name, FIXED_COUNT);
		assertEquals(View.GONE, recharge.findViewById(R.id.tr_game_num).getVisibility());
		type(recharge, R.id.game_account, "player1");
		assertEquals("1", confirm(recharge, R.id.submit_game_order).intent.getStringExtra("GOODSCOUNT"));
	}

	@Test
	public void showsTheServersRefusalText() {
		GameDirectRecharge recharge = open();
		choose(recharge, R.id.spinner_game_name, GAME_COINS);
		type(recharge, R.id.game_account, "player1");
		// A quantity of 20 gets past the screen's checks, and the server's refusal text is shown
		// unchanged.
		type(recharge, R.id.game_num, "20");
		confirm(recharge, R.id.submit_game_order);
		assertEquals("购买数量超出范围", latestMessage());
	}

	@Test
	public void currentDeviceWithoutThePaymentClientIsTold() {
		// Set before opening, so the screen sees no payment client.
		currentDeviceWithoutPaymentClient();
		GameDirectRecharge recharge = open();
		choose(recharge, R.id.spinner_game_name, GAME_COINS);
		type(recharge, R.id.game_account, "player1");
		confirm(recharge, R.id.submit_game_order);
		assertEquals(recharge.getString(R.string.pay_client_missing), latestMessage());
	}

	@Test
	public void networkFailureShowsTheTimeoutDialog() throws Exception {
		// With the proxy on a closed port, loading the products fails as soon as the screen opens.
		proxyToClosedPort();
		GameDirectRecharge recharge = open();
		assertEquals(recharge.getString(R.string.network_timeout), latestMessage());
	}
}

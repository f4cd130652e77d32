/*
 * Robolectric tests of the card-purchase screen against the test server. A paid order fetches,
 * stores and shows its card and clears the pending order, while an unpaid one stays pending. A
 * device without the payment client gets a message.
 */
package com.galtaria.bestpaygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.TextView;

import com.galtaria.bestpaygame.provider.CardsContract;
import com.galtaria.bestpaygame.provider.OrdersContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GameCardPurchaseTest extends StandInTest {

	private static String text(GameCardPurchase purchase, int id) {
		return ((TextView) purchase.findViewById(id)).getText().toString();
	}

	@Test
	public void paidOrderFetchesStoresAndShowsTheCards() {
		// An order with status 0 and an old date is added first. The pending counts query only
		// status 1, and the last card check makes sure the card's date is not taken from this row.
		GameCardPurchase purchase = open(GameCardPurchase.class, R.id.main_game_crads);
		ContentResolver resolver = purchase.getContentResolver();
		ContentValues older = new ContentValues();
		older.put("seq", "older");
		older.put("order_status", 0);
		older.put("order_date", "2000-01-01 00:00:00");
		resolver.insert(OrdersContract.CONTENT_URI, older);

		assertEquals("50", text(purchase, R.id.card_price));
		assertEquals("95折", text(purchase, R.id.card_discount));
		// 50 at 95折 is 50 × 0.95 = 47.50, shown with two decimals.
		assertEquals("47.50元", text(purchase, R.id.card_total_price));

		IntentForResult payment = payFor(purchase);
		assertEquals("征途点卡50元", payment.intent.getStringExtra("GOODSNAME"));
		// Submitting records exactly one pending order before payment returns.
		try (Cursor pending = resolver.query(OrdersContract.CONTENT_URI, null, "order_status=1", null, null)) {
			assertEquals(1, pending.getCount());
		}

		// Result code 0 counts as paid; settle then runs the card query and its callback.
		shadowOf(purchase).receiveResult(payment.intent, 0, null);
		settle();
		try (Cursor cards = resolver.query(CardsContract.CONTENT_URI, null, null, null, null)) {
			assertEquals(1, cards.getCount());
			cards.moveToFirst();
			String message = latestMessage();
			assertTrue(message.contains("卡号：" + cards.getString(cards.getColumnIndex("card_no"))));
			assertTrue(message.contains("密码：" + cards.getString(cards.getColumnIndex("card_password"))));
			assertNotEquals("2000-01-01 00:00:00", cards.getString(cards.getColumnIndex("card_date")));
		}
		// The fetched order is no longer pending.
		try (Cursor pending = resolver.query(OrdersContract.CONTENT_URI, null, "order_status=1", null, null)) {
			assertEquals(0, pending.getCount());
		}
	}

	@Test
	public void unpaidOrderStaysPending() {
		GameCardPurchase purchase = open(GameCardPurchase.class, R.id.main_game_crads);
		// Result code 1 leaves the order pending and shows the unfinished-payment text.
		shadowOf(purchase).receiveResult(payFor(purchase).intent, 1, null);
		assertEquals("支付未完成", latestMessage());
		try (Cursor pending = purchase.getContentResolver().query(OrdersContract.CONTENT_URI, null,
				"order_status=1", null, null)) {
			assertEquals(1, pending.getCount());
		}
	}

	@Test
	public void currentDeviceWithoutThePaymentClientIsTold() {
		// Set up before opening, so the screen sees no payment client.
		currentDeviceWithoutPaymentClient();
		GameCardPurchase purchase = open(GameCardPurchase.class, R.id.main_game_crads);
		payFor(purchase);
		assertEquals(purchase.getString(R.string.pay_client_missing), latestMessage());
	}

	/**
	 * Clicks submit, runs the tasks this starts, and returns the payment activity that was started
	 * for a result.
	 */
	IntentForResult payFor(GameCardPurchase purchase) {
		purchase.findViewById(R.id.submit_card_order).performClick();
		settle();
		return shadowOf(purchase).getNextStartedActivityForResult();
	}
}

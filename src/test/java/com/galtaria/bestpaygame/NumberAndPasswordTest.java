/*
 * Robolectric tests of the purchased-cards screen. A pending order comes either from submitting a
 * card order whose payment never returns, or from inserting one the test server has no record of.
 * The tests check what opening the screen fetches and keeps, the long-press choices and card
 * deletion. They also check the texts for a retried, an empty and a refused card query.
 */
package com.galtaria.bestpaygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.galtaria.bestpaygame.model.Order;
import com.galtaria.bestpaygame.model.PrepaidCard;
import com.galtaria.bestpaygame.provider.CardsContract;
import com.galtaria.bestpaygame.provider.OrdersContract;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberAndPasswordTest extends StandInTest {

	/** A card order the stand-in recorded, left unpaid. */
	private void pendingCardOrder() {
		// The payment result never arrives, so the order stays pending.
		open(GameCardPurchase.class, R.id.main_game_crads).findViewById(R.id.submit_card_order).performClick();
		settle();
	}

	/** A pending order the stand-in never saw. */
	private void unknownOrder(NumberAndPassword screen) {
		ContentValues values = new ContentValues();
		// Status 1 marks the order pending, and the test server has no record of this sequence.
		values.put("productno", "13000000000");
		values.put("seq", "20260101000000000999");
		values.put("order_status", 1);
		screen.getContentResolver().insert(OrdersContract.CONTENT_URI, values);
	}

	private NumberAndPassword open() {
		return open(NumberAndPassword.class, R.id.main_purchased_cards);
	}

	private static ListView list(NumberAndPassword screen) {
		return screen.findViewById(R.id.no_pwd_list);
	}

	/** Long-presses a row and picks an entry of the offered list; returns how many it offered. */
	private int choose(NumberAndPassword screen, int row, int entry) {
		ListView list = list(screen);
		// Calls the long-click handler directly with a freshly built row view, passing the row
		// number as the id.
		screen.onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
		ListView offered = latestAlert().getListView();
		// Entry 0 asks to delete and entry 1 queries the order's cards; settle runs any task the
		// choice started.
		offered.performItemClick(null, entry, entry);
		settle();
		return offered.getCount();
	}

	private static int count(NumberAndPassword screen, Uri uri) {
		try (Cursor rows = screen.getContentResolver().query(uri, null, null, null, null)) {
			return rows.getCount();
		}
	}

	@Test
	public void fetchesAndListsTheCardsOfPendingOrdersAndDeletesTheLastOne() {
		// Opening the screen fetches the pending order's card, stores it and drops the order, so
		// one card row is listed and the empty text is hidden.
		pendingCardOrder();
		NumberAndPassword screen = open();
		assertEquals(1, count(screen, CardsContract.CONTENT_URI));
		assertEquals(0, count(screen, OrdersContract.CONTENT_URI));
		assertEquals(1, list(screen).getCount());
		assertTrue(list(screen).getAdapter().getItem(0) instanceof PrepaidCard);
		assertEquals(View.GONE, screen.findViewById(R.id.number_password_result).getVisibility());

		// A card row offers one entry; confirming its deletion empties the list and brings back
		// the empty text.
		assertEquals(1, choose(screen, 0, 0));
		clickPositive();
		settle();
		assertEquals(0, count(screen, CardsContract.CONTENT_URI));
		assertEquals(0, list(screen).getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.number_password_result).getVisibility());
	}

	@Test
	public void refusedPendingOrderIsKeptAndListedOnOpening() {
		NumberAndPassword screen = open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.number_password_result).getVisibility());
		// Opening with no data shows the empty text; a reopened screen keeps the unknown order and
		// lists it as an Order row.
		unknownOrder(screen);
		screen = open();
		assertEquals(1, count(screen, OrdersContract.CONTENT_URI));
		assertTrue(list(screen).getAdapter().getItem(0) instanceof Order);
	}

	@Test
	public void orderKeptOnNetworkFailureIsQueriedAgain() throws Exception {
		pendingCardOrder();
		// With the proxy on a closed port, the query made on opening fails and the order is kept.
		proxyToClosedPort();
		NumberAndPassword screen = open();
		assertTrue(list(screen).getAdapter().getItem(0) instanceof Order);

		proxyTo(server.getAddress().getPort());
		// Once the server is reachable, an order row offers two entries. Picking the query stores
		// the card, lists it and removes the order.
		assertEquals(2, choose(screen, 0, 1));
		try (Cursor cards = screen.getContentResolver().query(CardsContract.CONTENT_URI, null, null, null, null)) {
			assertEquals(1, cards.getCount());
			cards.moveToFirst();
			assertTrue(latestMessage().contains("卡号：" + cards.getString(cards.getColumnIndex("card_no"))));
		}
		assertEquals(0, count(screen, OrdersContract.CONTENT_URI));
		assertTrue(list(screen).getAdapter().getItem(0) instanceof PrepaidCard);
	}

	@Test
	public void cardQueryAnsweredWithoutCardsShowsNone() throws Exception {
		// A one-off local server answers every request with success and no DEALRESULT.
		HttpServer noCards = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		noCards.createContext("/", exchange -> {
			byte[] reply = "{\"RESPONSECODE\":\"000000\",\"RESULTAMOUNT\":0}".getBytes();
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		noCards.start();
		proxyTo(noCards.getAddress().getPort());
		NumberAndPassword screen = open();
		unknownOrder(screen);
		screen = open();
		choose(screen, 0, 1);
		noCards.stop(0);
		// The message holds only the zero-count line.
		assertTrue(latestMessage().startsWith("共有0张充值卡"));
	}

	@Test
	public void refusedCardQueryShowsItsText() throws Exception {
		// The closed port keeps the unknown order when the screen opens; the later query reaches
		// the test server, which refuses it.
		proxyToClosedPort();
		NumberAndPassword screen = open();
		unknownOrder(screen);
		screen = open();
		proxyTo(server.getAddress().getPort());
		choose(screen, 0, 1);
		assertEquals("交易失败，无卡密信息", latestMessage());
	}
}

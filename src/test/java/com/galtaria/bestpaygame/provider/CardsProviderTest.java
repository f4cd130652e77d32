package com.galtaria.bestpaygame.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardsProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private static ContentValues values(String... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		return values;
	}

	private String first(Uri uri, String column, String sortOrder) {
		try (Cursor c = resolver.query(uri, new String[] { column }, null, null, sortOrder)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	private int count(Uri uri) {
		try (Cursor c = resolver.query(uri, null, null, null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void cardsByTableAndByIdWithUniqueNumbers() {
		Uri card = resolver.insert(CardsContract.CONTENT_URI, values("card_no", "1001", "card_password", "p1"));
		resolver.insert(CardsContract.CONTENT_URI, values("card_no", "1002", "card_password", "p2"));
		Uri duplicate = resolver.insert(CardsContract.CONTENT_URI, values("card_no", "1001", "card_password", "p3"));
		assertEquals(-1, ContentUris.parseId(duplicate));
		assertEquals(2, count(CardsContract.CONTENT_URI));
		assertEquals("p1", first(card, "card_password", null));

		assertEquals(1, resolver.update(CardsContract.CONTENT_URI, values("card_password", "new"), "card_no=?",
				new String[] { "1002" }));
		assertEquals("new", first(CardsContract.CONTENT_URI, "card_password", "card_no DESC"));
		assertEquals(1, resolver.delete(card, null, null));
		assertEquals(1, resolver.delete(CardsContract.CONTENT_URI, null, null));
		assertEquals(0, count(CardsContract.CONTENT_URI));
	}

	@Test
	public void ordersByTableAndById() {
		Uri order = resolver.insert(OrdersContract.CONTENT_URI, values("seq", "s1", "order_status", "1"));
		resolver.insert(OrdersContract.CONTENT_URI, values("seq", "s2", "order_status", "1"));
		assertEquals("s1", first(order, "seq", null));
		assertEquals(1, resolver.update(OrdersContract.CONTENT_URI, values("order_status", "0"), "seq=?",
				new String[] { "s2" }));
		assertEquals(1, resolver.delete(order, null, null));
		assertEquals("0", first(OrdersContract.CONTENT_URI, "order_status", null));
		assertEquals(1, resolver.delete(OrdersContract.CONTENT_URI, null, null));
	}

	@Test
	public void qqQueryReturnsAtMostFiveRows() {
		for (int day = 1; day <= 6; day++) {
			resolver.insert(QqContract.CONTENT_URI, values("qq_account", "1000" + day, "qq_date", "2026-01-0" + day));
		}
		assertEquals(5, count(QqContract.CONTENT_URI));
		assertEquals("10006", first(QqContract.CONTENT_URI, "qq_account", "qq_date DESC"));
		assertEquals(1, resolver.delete(QqContract.CONTENT_URI, "qq_account=?", new String[] { "10006" }));
	}

	@Test
	public void typesAndUnknownUris() {
		assertEquals(CardsContract.CONTENT_TYPE_DIR, resolver.getType(CardsContract.CONTENT_URI));
		assertEquals(CardsContract.CONTENT_TYPE_ITEM,
				resolver.getType(ContentUris.withAppendedId(CardsContract.CONTENT_URI, 1)));
		Uri unknown = Uri.parse("content://com.galtaria.bestpaygame.provider/unknown");
		assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
	}
}

/*
 * Exposes the cards, orders and qq tables of GameCardDbHelper's database through content URIs. A
 * static UriMatcher turns each URI into an integer code, and every method switches on that code to
 * choose the table and, for item URIs, to add an _id condition. Queries go through
 * SQLiteQueryBuilder with per-table projection maps. Handled delete, insert and update calls
 * notify observers of the request URI, and most query cursors are registered on that URI. onCreate
 * must run first, since it creates the helper.
 */
package com.galtaria.bestpaygame.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class CardsProvider extends ContentProvider {

	/**
	 * Null until onCreate runs; each operation opens its database through it.
	 */
	private GameCardDbHelper dbHelper;
	/**
	 * Codes are cards 0, cards/# 1, orders 1001, orders/# 1002 and qq 1003; # matches only a
	 * numeric segment, so orders/7 gives 1002 while orders/abc gives NO_MATCH (-1).
	 */
	private static final UriMatcher uriMatcher;
	/**
	 * Each map sends a column name to itself; SQLiteQueryBuilder translates requested columns
	 * through it, and a null projection selects every mapped column.
	 */
	private static HashMap cardsProjectionMap;
	private static HashMap ordersProjectionMap;
	private static HashMap qqProjectionMap;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(
				"com.galtaria.bestpaygame.provider", 
				"cards", 
				0);
		uriMatcher.addURI(
				"com.galtaria.bestpaygame.provider", 
				"cards/#", 
				1);
		uriMatcher.addURI(
				"com.galtaria.bestpaygame.provider", 
				"orders", 
				1001);
		uriMatcher.addURI(
				"com.galtaria.bestpaygame.provider", 
				"orders/#", 
				1002);
		uriMatcher.addURI(
				"com.galtaria.bestpaygame.provider", 
				"qq", 
				1003);
		// Projects cards onto column names
		cardsProjectionMap = new HashMap();
		
		cardsProjectionMap.put(CardsContract._ID, CardsContract._ID);
		cardsProjectionMap.put(CardsContract.CARD_NO, CardsContract.CARD_NO);
		cardsProjectionMap.put(CardsContract.CARD_PASSWORD, CardsContract.CARD_PASSWORD);
		cardsProjectionMap.put(CardsContract.CARD_DATE, CardsContract.CARD_DATE);
		cardsProjectionMap.put(CardsContract.CARD_DEC, CardsContract.CARD_DEC);
		cardsProjectionMap.put(CardsContract.ORDER_ID, CardsContract.ORDER_ID);
		ordersProjectionMap = new HashMap();
		ordersProjectionMap.put(OrdersContract._ID, OrdersContract._ID);
		ordersProjectionMap.put(OrdersContract.PARTNERID, OrdersContract.PARTNERID);
		ordersProjectionMap.put(OrdersContract.PRODUCTNO, OrdersContract.PRODUCTNO);
		ordersProjectionMap.put(OrdersContract.PARTNERORDERID, OrdersContract.PARTNERORDERID);
		ordersProjectionMap.put(OrdersContract.PARTNERNAME, OrdersContract.PARTNERNAME);
		ordersProjectionMap.put(OrdersContract.ORDERID, OrdersContract.ORDERID);
		ordersProjectionMap.put(OrdersContract.TXNAMOUNT,  OrdersContract.TXNAMOUNT);
		ordersProjectionMap.put(OrdersContract.RATING,  OrdersContract.RATING);
		ordersProjectionMap.put(OrdersContract.GOODSNAME,  OrdersContract.GOODSNAME);
		ordersProjectionMap.put(OrdersContract.GOODSCOUNT,  OrdersContract.GOODSCOUNT);
		ordersProjectionMap.put(OrdersContract.SIG,  OrdersContract.SIG);
		ordersProjectionMap.put(OrdersContract.SEQ,  OrdersContract.SEQ);
		ordersProjectionMap.put(OrdersContract.ORDER_DATE,  OrdersContract.ORDER_DATE);
		ordersProjectionMap.put(OrdersContract.ORDER_STATUS,  OrdersContract.ORDER_STATUS);
		
		qqProjectionMap = new HashMap();
		qqProjectionMap.put(QqContract._ID, QqContract._ID);
		qqProjectionMap.put(QqContract.QQ_ACCOUNT, QqContract.QQ_ACCOUNT);
		qqProjectionMap.put(QqContract.QQ_DATE, QqContract.QQ_DATE);
	}
	/**
	 * Returns the row count SQLite reports for the table of the URI code; an unknown URI throws
	 * IllegalArgumentException and sends no notification.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count;
		long cardId;
		SQLiteDatabase ddb = dbHelper.getWritableDatabase();
		switch(uriMatcher.match(uri)) {
		case 0:
			count = ddb.delete(
					CardsContract.TABLE_NAME,
					selection, 
					selectionArgs);
			break;
		case 1:
			cardId = ContentUris.parseId(uri);
			// An item URI joins its id with the caller's selection, e.g. cards/5 with 'card_no =
			// ?' becomes '_id = 5 and card_no = ?', so only that row can match; orders/# does the
			// same below.
			String cardWhere = CardsContract._ID + " = " + cardId;
			if(selection != null && !"".equals(selection)) {
				cardWhere += " and " + selection;
			}
			count = ddb.delete(
					CardsContract.TABLE_NAME,
					cardWhere,
					selectionArgs);
			break;
		case 1001:
			count = ddb.delete(OrdersContract.TABLE_NAME, selection, selectionArgs);
			break;
		case 1002:
			String orderWhere = OrdersContract._ID + " = " + ContentUris.parseId(uri);
			if(selection != null && !"".equals(selection)) {
				orderWhere += " and " + selection;
			}
			count = ddb.delete(OrdersContract.TABLE_NAME,
					orderWhere,
					selectionArgs);
			break;
		case 1003:
			count=ddb.delete(QqContract.TABLE_NAME, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException(
					"Unknown URI " +
							uri);
		}
		getContext().getContentResolver().notifyChange(uri,null);
		return count;
	}

	/**
	 * Only the two cards URIs have MIME types; orders and qq URIs throw IllegalArgumentException
	 * like unmatched ones.
	 */
	@Override
	public String getType(Uri uri) {
		String type;
		switch(uriMatcher.match(uri)) {
		case 0:
			type = CardsContract.CONTENT_TYPE_DIR;
			break;
		case 1:
			type = CardsContract.CONTENT_TYPE_ITEM;
			break;
		default:
			throw new IllegalArgumentException(
					"Unknown URI " + uri);
		}
		return type;
	}

	/**
	 * Synchronized so inserts through this provider run one at a time. Null values skip the
	 * database and count as id -1. The result is the request URI with the new row id appended,
	 * e.g. row 12 in cards gives .../cards/12, or with -1 when the id is not above 0, as when
	 * SQLiteDatabase.insert fails.
	 */
	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		Uri rowUri = null;
		long rowId = 0;

		switch(uriMatcher.match(uri)) {
		case 0:
			if(values != null) {
				SQLiteDatabase ddb = dbHelper.getWritableDatabase();
				rowId = ddb.insert(
						CardsContract.TABLE_NAME, 
						null, 
						values);
				ddb.close();
				System.out.println("Instert CARD : " + values.keySet());
			}
			else
				rowId = -1;
			break;
		case 1:
			if(values != null) {
				SQLiteDatabase ddb = dbHelper.getWritableDatabase();
				rowId = ddb.insert(
						CardsContract.TABLE_NAME, 
						null, 
						values);
				ddb.close();
				System.out.println("Instert CARD : " + values.keySet());
			}
			else
				rowId = -1;
			break;
		case 1001: // order insert
			if(values != null) {
				SQLiteDatabase ddb = dbHelper.getWritableDatabase();
				rowId = ddb.insert(
						OrdersContract.TABLE_NAME, 
						null, 
						values);
				ddb.close();
				System.out.println("Instert Order : " + values.keySet());
			}
			else
				rowId = -1;
			break;

		case 1002:
			if(values != null) {
				SQLiteDatabase sdb = dbHelper.getWritableDatabase();
				rowId = sdb.insert(
						OrdersContract.TABLE_NAME, 
						null, 
						values);

				sdb.close();
			} else {
				rowId = -1;
			}
			break;
		case 1003://qq輸入
			if(values!=null){
				SQLiteDatabase qdb=dbHelper.getWritableDatabase();
				rowId=qdb.insert(
						QqContract.TABLE_NAME, 
						null, 
						values);
				qdb.close();
			} else {
				rowId = -1;
			}
			break;
		default:
			return rowUri;
		}
		getContext().getContentResolver().notifyChange(uri,null);
		if(rowId > 0) {
			rowUri = ContentUris.withAppendedId(uri, rowId);

		}else 
			rowUri = ContentUris.withAppendedId(uri, -1);
		return rowUri;
	}

	/**
	 * Builds the helper on the application context; SQLiteOpenHelper opens the file only on the
	 * first get*Database call.
	 */
	@Override
	public boolean onCreate() {
		dbHelper = new GameCardDbHelper(
				this, 
				getContext().getApplicationContext());
		return true;
	}

	/**
	 * Sets the table and projection map for the URI code, restricts item URIs to their _id, then
	 * runs the caller's projection, selection, arguments and sort order.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor c;
		SQLiteDatabase qdb = dbHelper.getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch(uriMatcher.match(uri)) {
		case 0:
			qb.setTables(CardsContract.TABLE_NAME);
			qb.setProjectionMap(cardsProjectionMap);
			break;
		case 1:
			qb.setTables(CardsContract.TABLE_NAME);
			qb.setProjectionMap(cardsProjectionMap);
			// The builder ANDs this condition with the caller's selection, so cards/3 returns at
			// most the row with _id 3.
			qb.appendWhere(CardsContract._ID + "==" + uri.getLastPathSegment());
			break;
		case 1001:
			qb.setTables(OrdersContract.TABLE_NAME);
			qb.setProjectionMap(ordersProjectionMap);
			break;
		case 1002:
			qb.setTables(OrdersContract.TABLE_NAME);
			qb.setProjectionMap(ordersProjectionMap);
			qb.appendWhere(OrdersContract._ID + "==" + uri.getLastPathSegment());
			break;
		case 1003:
			qb.setTables(QqContract.TABLE_NAME);
			qb.setProjectionMap(qqProjectionMap);
			// qq queries return at most 5 rows and skip the notification URI set below.
			return qb.query(qdb,
					projection, 
					selection, 
					selectionArgs,
					null, 
					null, 
					sortOrder, 
					" 5 ");

		default:
			throw new IllegalArgumentException(
					"Unknown URI " + uri);
		}
		c = qb.query(qdb, 
				projection, 
				selection, 
				selectionArgs, 
				null, 
				null, 
				sortOrder, 
				null);
		// Lets observers of this cursor react to notifyChange calls made on the same URI.
		c.setNotificationUri(
				getContext().getContentResolver(),
				uri);
		return c;
	}

	/**
	 * Only codes 0 and 1001 update rows, with the caller's selection across the whole table; every
	 * other URI, item URIs included, changes nothing and returns 0, yet the notification is still
	 * sent.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase mdb = dbHelper.getWritableDatabase();
		int count = 0;
		switch(uriMatcher.match(uri)) {
		case 0:
			count = mdb.update(CardsContract.TABLE_NAME,
					values, 
					selection,
					selectionArgs);
			break;
		case 1001:
			count = mdb.update(OrdersContract.TABLE_NAME, 
					values,
					selection,
					selectionArgs);
			break;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}

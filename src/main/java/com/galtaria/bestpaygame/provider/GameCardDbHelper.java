/*
 * Creates and versions the SQLite file gamecard.db behind CardsProvider at version 3. onCreate
 * builds the cards, orders and qq tables plus unique indexes on cards.card_no and orders.seq;
 * onUpgrade drops all three tables and rebuilds them, so stored rows are lost on an upgrade.
 */
package com.galtaria.bestpaygame.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class GameCardDbHelper extends SQLiteOpenHelper {
	private CardsProvider provider;
	
	public GameCardDbHelper(	CardsProvider cardsProvider, Context applicationContext) {
		super(applicationContext, 
				"gamecard.db", 
				null,
				3);
		this.provider = cardsProvider;
	}

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS cards (" +
				"_id INTEGER PRIMARY KEY," +
				"card_no VARCHAR," +
				"card_password VARCHAR," +
				"card_dec VARCHAR," +
				"card_date timestamp," +
				"order_id INTEGER )");
        // The unique index makes a second insert with an existing card_no fail, so
        // SQLiteDatabase.insert returns -1 and CardsProvider hands back a URI ending in -1.
        String exeStr = "CREATE UNIQUE INDEX IF NOT EXISTS CARDS_ID_INDEX  on cards ( card_no )";
        db.execSQL(exeStr);
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS orders (" +
				"_id INTEGER PRIMARY KEY," +
				"partnerid VARCHAR," +
				"productno VARCHAR," +
				"partnerorderid VARCHAR," +
				"partnername VARCHAR," +
				"orderid VARCHAR," +
				"txnamount VARCHAR," +
				"rating VARCHAR," +
				"goodsname VARCHAR," +
				"goodscount VARCHAR," +
				"sig VARCHAR," +
				"seq VARCHAR," +
				"order_status INTEGER,"+
				"order_date timestamp NOT NULL DEFAULT"+
				"(datetime(CURRENT_TIMESTAMP,'localtime')))" );
	    exeStr = "CREATE UNIQUE INDEX IF NOT EXISTS ORDERS_ID_INDEX  on orders ( seq )";
	    db.execSQL(exeStr);
	    // qq_date, like order_date, is filled with the local current time when an insert leaves it
	    // out.
	    db.execSQL(
	    		"CREATE TABLE IF NOT EXISTS qq " +
	    		"( _id INTEGER PRIMARY KEY," +
	    		"qq_account VARCHAR," +
	    		"qq_date timestamp NOT NULL DEFAULT" +
	    		"(datetime(CURRENT_TIMESTAMP,'localtime')))");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS cards");
		db.execSQL("DROP TABLE IF EXISTS orders");
		db.execSQL("DROP TABLE IF EXISTS qq");
		onCreate(db);
	}

}

/*
 * Names the content URI, MIME types, table and columns of the cards table so callers and
 * CardsProvider refer to them by constant; the private constructor blocks instances.
 */
package com.galtaria.bestpaygame.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CardsContract implements BaseColumns {
	/**
	 * An id appended to this URI selects a single card in CardsProvider.
	 */
	public static final Uri CONTENT_URI = 
		Uri.parse("content://com.galtaria.bestpaygame.provider/cards");
	public static final String CONTENT_TYPE_DIR = 
		"vnd.android.cursor.dir/vnd.bestpaygame.cards";
	public static final String CONTENT_TYPE_ITEM = 
		"vnd.android.cursor.item/vnd.bestpaygamet.cards";
	public static final String TABLE_NAME = "cards";
	public static final String CARD_NO = "card_no";
	public static final String CARD_PASSWORD = "card_password";
	public static final String CARD_DATE = "card_date";
	public static final String CARD_DEC = "card_dec";
	public static final String ORDER_ID = "order_id";
	private CardsContract() {}
}

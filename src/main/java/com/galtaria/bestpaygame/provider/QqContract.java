/*
 * Names the content URI, table and columns of the qq table; the private constructor blocks
 * instances.
 */
package com.galtaria.bestpaygame.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class QqContract implements BaseColumns 
{
	public static final Uri CONTENT_URI=Uri.parse("content://com.galtaria.bestpaygame.provider/qq");
	private QqContract() {}
	public static final String TABLE_NAME="qq";
	public static final String QQ_ACCOUNT="qq_account";
	public static final String QQ_DATE="qq_date";

} ;

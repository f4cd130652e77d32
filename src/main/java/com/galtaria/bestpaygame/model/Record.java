/*
 * Stored records share delete, which removes their provider row and returns its result.
 */
package com.galtaria.bestpaygame.model;

import android.content.ContentResolver;

public abstract class Record {
	abstract public int delete(ContentResolver cr);
}

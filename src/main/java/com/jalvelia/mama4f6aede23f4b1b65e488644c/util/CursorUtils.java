/*
 * Reads an int column by name from a cursor's current row, returning 0 when the value is SQL NULL.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.util;

import android.database.Cursor;

public final class CursorUtils {
	
	public static int getIntColumn(Cursor cursor, String name) {
		int result = 0;
		if(!cursor.isNull(cursor.getColumnIndex(name))) {
			result = cursor.getInt(cursor.getColumnIndex(name));
		}
		
		return result;
	}

}

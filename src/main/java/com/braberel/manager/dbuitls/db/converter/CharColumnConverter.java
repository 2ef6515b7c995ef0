/*
 * Stores Character fields as their numeric char code in an INTEGER column and casts the stored int
 * back to char; null maps to SQL NULL in both directions.
 */
package com.braberel.manager.dbuitls.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.braberel.manager.dbuitls.db.sqlite.ColumnDbType;

public class CharColumnConverter implements ColumnConverter<Character> {
    @Override
    public Character getFieldValue(final Cursor cursor, int index) {
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }

    @Override
    public Character getFieldValue(final String fieldStringValue) {
        if (TextUtils.isEmpty(fieldStringValue)) return null;
        // Only the first character of the text is kept, so "ab" gives 'a'; empty or null text
        // gives null.
        return fieldStringValue.charAt(0);
    }

    @Override
    public Object fieldValue2ColumnValue(final Character fieldValue) {
        return fieldValue == null ? null : (int) fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}

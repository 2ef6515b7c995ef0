/*
 * Maps Boolean fields onto an INTEGER column: true is stored as 1, false as 0, and null as SQL
 * NULL. On reading, only the stored value 1 counts as true.
 */
package com.braberel.manager.dbuitls.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.braberel.manager.dbuitls.db.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {
    @Override
    public Boolean getFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Boolean getFieldValue(final String fieldStringValue) {
        if (TextUtils.isEmpty(fieldStringValue)) return null;
        // A single character is read like a stored digit: "1" is true and anything else is false.
        // Longer text goes to Boolean.valueOf.
        if (fieldStringValue.length() == 1)
            return "1".equals(fieldStringValue);
        else
            return Boolean.valueOf(fieldStringValue);
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        if (fieldValue == null) return null;
        return fieldValue ? 1 : 0;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}

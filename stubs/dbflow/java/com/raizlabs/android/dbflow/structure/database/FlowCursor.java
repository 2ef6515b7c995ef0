// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor whose getters fall back to a default for a missing column or a NULL value. */
public class FlowCursor extends CursorWrapper {

    private FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public static FlowCursor from(Cursor cursor) {
        return cursor instanceof FlowCursor ? (FlowCursor) cursor : new FlowCursor(cursor);
    }

    private boolean hasValue(int index) {
        return index >= 0 && index < getColumnCount() && !isNull(index);
    }

    public String getStringOrDefault(int index, String defValue) {
        return hasValue(index) ? getString(index) : defValue;
    }

    public String getStringOrDefault(String columnName, String defValue) {
        return getStringOrDefault(getColumnIndex(columnName), defValue);
    }

    public String getStringOrDefault(String columnName) {
        return getStringOrDefault(columnName, null);
    }

    public int getIntOrDefault(int index, int defValue) {
        return hasValue(index) ? getInt(index) : defValue;
    }

    public int getIntOrDefault(String columnName) {
        return getIntOrDefault(getColumnIndex(columnName), 0);
    }

    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}

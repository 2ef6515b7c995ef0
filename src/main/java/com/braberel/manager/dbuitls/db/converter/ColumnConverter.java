package com.braberel.manager.dbuitls.db.converter;

import android.database.Cursor;

import com.braberel.manager.dbuitls.db.sqlite.ColumnDbType;

/** Converts between a field's Java value and its SQLite column value. */
public interface ColumnConverter<T> {
    T getFieldValue(Cursor cursor, int index);

    T getFieldValue(String fieldStringValue);

    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}

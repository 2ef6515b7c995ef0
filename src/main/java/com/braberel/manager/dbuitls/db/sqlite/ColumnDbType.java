/*
 * SQLite column types; Col.sqlType writes the constant's name into CREATE TABLE.
 */
package com.braberel.manager.dbuitls.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}

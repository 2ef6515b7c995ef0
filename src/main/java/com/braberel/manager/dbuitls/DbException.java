/*
 * Checked exception that DbUtils wraps SQLite and reflection failures in.
 */
package com.braberel.manager.dbuitls;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}

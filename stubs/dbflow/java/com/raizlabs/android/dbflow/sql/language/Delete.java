// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>(null, table);
    }

    /** Deletes the rows of the table that match all the conditions (every row when none). */
    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        new Delete().from(table).where(conditions).execute();
    }
}

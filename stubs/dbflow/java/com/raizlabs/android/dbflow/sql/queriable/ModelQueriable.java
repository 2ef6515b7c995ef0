// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement on one model's table with its terminals. Without a wrapper it runs on the table's
 * own database; values always travel as bound parameters.
 */
public abstract class ModelQueriable<T> {

    protected final Class<T> table;

    protected ModelQueriable(Class<T> table) {
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    /** Appends the SQL with a ? for each value and adds the values to args. */
    public abstract void appendQuery(StringBuilder query, List<Object> args);

    public abstract boolean isSelect();

    public boolean isCountQuery() {
        return false;
    }

    public String getQuery() {
        StringBuilder query = new StringBuilder();
        appendQuery(query, new ArrayList<Object>());
        return query.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private FlowCursor cursor(DatabaseWrapper wrapper) {
        StringBuilder query = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(query, args);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) selectionArgs[i] = String.valueOf(args.get(i));
        return wrapper.rawQuery(query.toString(), selectionArgs);
    }

    public List<T> queryList(DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        FlowCursor cursor = cursor(wrapper);
        try {
            while (cursor.moveToNext()) list.add(adapter.loadFromCursor(cursor));
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<T> queryList() {
        return queryList(database());
    }

    public T querySingle(DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        FlowCursor cursor = cursor(wrapper);
        try {
            return cursor.moveToFirst() ? adapter.loadFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public T querySingle() {
        return querySingle(database());
    }

    /** The first column of the first row as a number (the count of a selectCountOf). */
    public long longValue(DatabaseWrapper wrapper) {
        FlowCursor cursor = cursor(wrapper);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public long longValue() {
        return longValue(database());
    }

    public long count(DatabaseWrapper wrapper) {
        return longValue(wrapper);
    }

    public long count() {
        return longValue();
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        if (isCountQuery()) return longValue(wrapper) > 0;
        FlowCursor cursor = cursor(wrapper);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean hasData() {
        return hasData(database());
    }

    public void execute(DatabaseWrapper wrapper) {
        if (isSelect()) {
            cursor(wrapper).close();
            return;
        }
        StringBuilder query = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(query, args);
        wrapper.execSQL(query.toString(), args.toArray());
    }

    public void execute() {
        execute(database());
    }

    /** Runs this statement on the background transaction queue. */
    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }
}

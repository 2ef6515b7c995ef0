// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.sql.language;

import java.util.Collection;
import java.util.List;

/** column operation value, e.g. `a`=?, `a` LIKE ?, `a` IN (?,?). A null value is written as NULL. */
public class Operator<T> implements SQLOperator {

    private final String column;
    private final String operation;
    private final Object value;
    private final Collection<?> values;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.values = null;
    }

    public Operator(String column, String operation, Collection<?> values) {
        this.column = column;
        this.operation = operation;
        this.value = null;
        this.values = values;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(column).append(operation);
        if (values != null) {
            query.append('(');
            boolean first = true;
            for (Object v : values) {
                if (!first) query.append(',');
                first = false;
                appendValue(query, args, v);
            }
            query.append(')');
        } else {
            appendValue(query, args, value);
        }
    }

    private static void appendValue(StringBuilder query, List<Object> args, Object v) {
        if (v == null) {
            query.append("NULL");
        } else {
            query.append('?');
            args.add(v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v);
        }
    }
}

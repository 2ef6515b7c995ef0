// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/** SELECT of the given columns (all when none), or of their COUNT. */
public class Select {

    private final boolean count;
    private final IProperty[] properties;

    public Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    boolean isCount() {
        return count;
    }

    void appendQuery(StringBuilder query, List<Object> args) {
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) columns.append(',');
            columns.append(properties[i].getQuery());
        }
        String list = columns.length() == 0 ? "*" : columns.toString();
        query.append("SELECT ").append(count ? "COUNT(" + list + ")" : list);
    }
}

// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

import java.util.List;

/** SELECT ... FROM a table, or DELETE FROM it. */
public class From<T> extends ModelQueriable<T> {

    private final Select select;

    From(Select select, Class<T> table) {
        super(table);
        this.select = select;
    }

    /**
     * Unlike DBFlow's From, this stub offers no join or table alias methods; it only selects from
     * or deletes from one table.
     */
    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    @Override
    public boolean isSelect() {
        return select != null;
    }

    @Override
    public boolean isCountQuery() {
        return select != null && select.isCount();
    }

    @Override
    public void appendQuery(StringBuilder query, List<Object> args) {
        if (select != null) select.appendQuery(query, args);
        else query.append("DELETE");
        query.append(" FROM ").append(FlowManager.getTableName(table));
    }
}

// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

import java.util.ArrayList;
import java.util.List;

/** A statement with WHERE conditions, ORDER BY, LIMIT and OFFSET, added in any order. */
public class Where<T> extends ModelQueriable<T> {

    private final ModelQueriable<T> base;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<OrderBy> orderBys = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(ModelQueriable<T> base, SQLOperator... conditions) {
        super(base.getTable());
        this.base = base;
        for (SQLOperator condition : conditions) this.conditions.and(condition);
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBys.add(new OrderBy(property, ascending));
        return this;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orderBys.add(orderBy);
        return this;
    }

    public Where<T> limit(int count) {
        this.limit = count;
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public boolean isSelect() {
        return base.isSelect();
    }

    @Override
    public boolean isCountQuery() {
        return base.isCountQuery();
    }

    /**
     * Unlike DBFlow's Where, this stub has no groupBy or having, so the SQL never gets GROUP BY or
     * HAVING.
     */
    @Override
    public void appendQuery(StringBuilder query, List<Object> args) {
        base.appendQuery(query, args);
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        for (int i = 0; i < orderBys.size(); i++) query.append(i == 0 ? " ORDER BY " : ",").append(orderBys.get(i).getQuery());
        if (limit >= 0 || offset >= 0) query.append(" LIMIT ").append(limit);
        if (offset >= 0) query.append(" OFFSET ").append(offset);
    }
}

// Stand-in for DBFlow 4 (not served): the members this app and its generated *_Table adapters call.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** A column of a model's table; its methods build conditions whose values are bound as parameters. */
public class Property<T> implements IProperty {

    protected final Class<?> table;
    private final String query;

    public Property(Class<?> table, String columnName) {
        this(table, QueryBuilder.quoteIfNeeded(columnName), true);
    }

    protected Property(Class<?> table, String query, boolean rawQuery) {
        this.table = table;
        this.query = query;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return query;
    }

    /** The value as stored in the column. */
    protected Object toDatabaseValue(Object value) {
        return value;
    }

    /**
     * Every condition built here binds its value as a ? parameter, with a Boolean bound as 1 or 0,
     * whereas DBFlow's Operator writes the escaped value into the SQL text itself.
     */
    private Operator<T> operator(String operation, Object value) {
        return new Operator<>(query, operation, toDatabaseValue(value));
    }

    private Operator<T> operator(String operation, Collection<?> values) {
        List<Object> converted = new ArrayList<>();
        if (values != null) for (Object value : values) converted.add(toDatabaseValue(value));
        return new Operator<>(query, operation, converted);
    }

    public Operator<T> eq(T value) {
        return operator("=", value);
    }

    public Operator<T> is(T value) {
        return operator("=", value);
    }

    public Operator<T> notEq(T value) {
        return operator("!=", value);
    }

    public Operator<T> isNot(T value) {
        return operator("!=", value);
    }

    public Operator<T> lessThan(T value) {
        return operator("<", value);
    }

    public Operator<T> like(String value) {
        return new Operator<>(query, " LIKE ", value);
    }

    @SafeVarargs
    public final Operator<T> in(T firstValue, T... values) {
        List<T> all = new ArrayList<>();
        all.add(firstValue);
        all.addAll(Arrays.asList(values));
        return operator(" IN ", all);
    }

    public Operator<T> in(Collection<T> values) {
        return operator(" IN ", values);
    }

    @SafeVarargs
    public final Operator<T> notIn(T firstValue, T... values) {
        List<T> all = new ArrayList<>();
        all.add(firstValue);
        all.addAll(Arrays.asList(values));
        return operator(" NOT IN ", all);
    }

    public Operator<T> notIn(Collection<T> values) {
        return operator(" NOT IN ", values);
    }

    public OrderBy desc() {
        return new OrderBy(this, false);
    }
}

/*
 * Collects the parts of one SELECT as the caller chains calls, handing every condition to a single
 * WhereBuilder created on first use. toSql assembles the text for a given table and result list,
 * and getArgs supplies the values in the same order as the question marks. DbUtils uses both for
 * findAll and count.
 */
package com.braberel.manager.dbuitls.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A query over one entity class: conditions (all joined with AND unless or() is used), order, limit and offset. */
public class Selector {
    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<>();
    /**
     * The default 0 means no LIMIT clause; offset is written only together with a positive limit.
     */
    private int limit;
    private int offset;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /**
     * where is another name for and: calling it twice adds a second condition rather than
     * replacing the first.
     */
    public Selector where(WhereBuilder where) {
        return and(where);
    }

    public Selector where(String columnName, String op, Object value) {
        return and(columnName, op, value);
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) whereBuilder = WhereBuilder.b();
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector and(WhereBuilder where) {
        if (whereBuilder == null) whereBuilder = WhereBuilder.b();
        whereBuilder.and(where);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (whereBuilder == null) whereBuilder = WhereBuilder.b();
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        // Double quotes are removed from the name before it is quoted; for example,
        // orderBy("time", true) adds "time" DESC.
        orderBy.add('"' + columnName.replace("\"", "") + '"' + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public String getWhereSql() {
        return whereBuilder == null || whereBuilder.getWhereItemSize() == 0 ? null : whereBuilder.toString();
    }

    public String[] getArgs() {
        // An empty array, not null, when no condition was added.
        return whereBuilder == null ? new String[0] : whereBuilder.getArgs();
    }

    /** The SELECT statement (with "?" for every value) for the given table and result columns. */
    public String toSql(String tableName, String columns) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM \"").append(tableName).append('"');
        String where = getWhereSql();
        if (where != null) sql.append(" WHERE ").append(where);
        if (!orderBy.isEmpty()) sql.append(" ORDER BY ").append(android.text.TextUtils.join(", ", orderBy));
        // For example, limit(10).offset(20) adds LIMIT 10 OFFSET 20, while offset(20) alone adds
        // nothing.
        if (limit > 0) sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        return sql.toString();
    }
}

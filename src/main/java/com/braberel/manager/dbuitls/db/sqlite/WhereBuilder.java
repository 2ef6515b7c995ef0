/*
 * Builds condition text and a parallel list of arguments. Each append writes a quoted column, an
 * operator and one "?" per value, and converts Boolean, Date and Character values first. Items are
 * joined with AND or OR, and a nested builder becomes one item in parentheses. Selector and
 * DbUtils read the text through toString and the values through getArgs.
 */
package com.braberel.manager.dbuitls.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** A WHERE clause whose values are bound as parameters ("?"), never written into the SQL. */
public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    /**
     * The number of items appended. It decides that the first item gets no AND or OR, and callers
     * treat 0 as having no WHERE clause.
     */
    private int size;

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(size == 0 ? null : "AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(size == 0 ? null : "OR", columnName, op, value);
    }

    public WhereBuilder and(WhereBuilder where) {
        return group(size == 0 ? null : "AND", where);
    }

    public WhereBuilder or(WhereBuilder where) {
        return group(size == 0 ? null : "OR", where);
    }

    public int getWhereItemSize() {
        return size;
    }

    /**
     * Strings for rawQuery and SQLiteDatabase.delete, which take String[]; for example, 5 becomes
     * "5", and null stays null.
     */
    public String[] getArgs() {
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            Object a = args.get(i);
            result[i] = a == null ? null : String.valueOf(a);
        }
        return result;
    }

    public Object[] getBindArgs() {
        return args.toArray();
    }

    @Override
    public String toString() {
        return sql.toString();
    }

    /**
     * A null or empty nested builder adds nothing. Otherwise its text is wrapped in parentheses
     * and its arguments follow the existing ones, matching the order of the question marks.
     */
    private WhereBuilder group(String logic, WhereBuilder where) {
        if (where == null || where.size == 0) return this;
        if (logic != null) sql.append(' ').append(logic).append(' ');
        sql.append('(').append(where.sql).append(')');
        args.addAll(where.args);
        size++;
        return this;
    }

    private WhereBuilder append(String logic, String columnName, String op, Object value) {
        if (logic != null) sql.append(' ').append(logic).append(' ');
        sql.append('"').append(columnName.replace("\"", "")).append('"');
        // Operator matching ignores case and surrounding spaces, so " in " works as IN.
        String o = op.trim().toUpperCase();
        if (value == null) {
            // A null value binds nothing: = and IS give IS NULL, and any other operator gives IS
            // NOT NULL.
            sql.append("=".equals(o) || "IS".equals(o) ? " IS NULL" : " IS NOT NULL");
        } else if ("IN".equals(o) || "NOT IN".equals(o)) {
            // For example, ("id", "in", new int[]{3, 5}) gives "id" IN (?,?) with the arguments 3
            // and 5.
            List<Object> items = items(value);
            sql.append(' ').append(o).append(" (");
            for (int i = 0; i < items.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(column(items.get(i)));
            }
            sql.append(')');
        } else if ("BETWEEN".equals(o)) {
            List<Object> items = items(value);
            // The value must hold at least two items and only the first two are used; a single
            // value throws IndexOutOfBoundsException.
            sql.append(" BETWEEN ? AND ?");
            args.add(column(items.get(0)));
            args.add(column(items.get(1)));
        } else {
            sql.append(' ').append(o).append(" ?");
            args.add(column(value));
        }
        size++;
        return this;
    }

    /**
     * Collections and arrays of any element type become lists, with primitive arrays read through
     * reflection; any other value becomes a one-item list.
     */
    private static List<Object> items(Object value) {
        if (value instanceof Collection) return new ArrayList<Object>((Collection<?>) value);
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) list.add(Array.get(value, i));
            return list;
        }
        return Collections.singletonList(value);
    }

    /**
     * Booleans become 1 or 0, Dates become epoch milliseconds as the Date converter stores them,
     * and Characters become their code; other values pass through unchanged.
     */
    private static Object column(Object value) {
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Character) return (int) (Character) value;
        return value;
    }
}

/*
 * Keeps one open SQLiteDatabase per file name and moves entity objects in and out of it. Each
 * entity operation first fetches the class's cached Table description. Write paths then create the
 * table if needed and build ContentValues from the fields. Read and delete paths check
 * sqlite_master instead and treat a missing table as empty. Queries take their SQL text and
 * arguments from Selector and WhereBuilder, rows come back through Table.newEntity, and SQLite and
 * reflection failures reach callers as DbException.
 */
package com.braberel.manager.dbuitls;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braberel.manager.dbuitls.db.sqlite.Selector;
import com.braberel.manager.dbuitls.db.sqlite.WhereBuilder;
import com.braberel.manager.dbuitls.db.table.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A small object store on SQLite: each entity class is a table built from its fields by reflection
 * (see {@link Table}); tables are created on first use; every value goes in as a bound parameter.
 */
public class DbUtils {
    public static final String DEFAULT_DB_NAME = "xUtils.db";
    /**
     * One open instance per database file name, guarded by the class lock in create and close.
     */
    private static final HashMap<String, DbUtils> INSTANCES = new HashMap<>();

    private final String dbName;
    private final SQLiteDatabase database;

    private DbUtils(Context context, String dbName) {
        this.dbName = dbName;
        this.database = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static DbUtils create(Context context) {
        return create(context, DEFAULT_DB_NAME);
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils db = INSTANCES.get(dbName);
        // A cached instance whose database has been closed is replaced, so callers get an open
        // database again.
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(context, dbName);
            INSTANCES.put(dbName, db);
        }
        return db;
    }

    public String getDbName() {
        return dbName;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---- tables

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        // The checked flag is kept on the cached Table, so CREATE runs once per database and class
        // until dropTable clears the entry.
        Table table = table(entityType);
        if (table.isCheckedDatabase()) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.tableName).append("\" (\"")
                .append(table.id.name).append('"');
        // For example, an int key "id" and a String "name" give CREATE TABLE IF NOT EXISTS
        // "com_example_User" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "name" TEXT). A String key
        // would instead give "id" TEXT PRIMARY KEY.
        sql.append(table.id.autoIncrement ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + table.id.sqlType() + " PRIMARY KEY");
        for (Table.Col col : table.columns.values()) {
            sql.append(", \"").append(col.name).append("\" ").append(col.sqlType());
        }
        sql.append(')');
        execNonQuery(sql.toString());
        table.setCheckedDatabase(true);
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Table table = table(entityType);
        // The name is bound as an argument and compared case-insensitively, as SQLite treats table
        // names.
        Cursor cursor = execQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE", new String[]{table.tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        Table table = table(entityType);
        execNonQuery("DROP TABLE IF EXISTS \"" + table.tableName + "\"");
        // Dropping the cached Table also drops its checked flag, so the next write creates the
        // table again.
        Table.remove(this, table.tableName);
    }

    // ---- save

    public void save(Object entity) throws DbException {
        // A row whose key already exists makes insertOrThrow fail, which surfaces as DbException.
        insert(entity, false);
    }

    public boolean saveBindingId(Object entity) throws DbException {
        return insert(entity, false) != -1;
    }

    public void saveAll(List<?> entities) throws DbException {
        inTransaction(entities, 0);
    }

    public void saveBindingIdAll(List<?> entities) throws DbException {
        // Same path as saveAll; in both, an unset auto-increment key is filled from the new row
        // id.
        inTransaction(entities, 0);
    }

    /** Inserts, or replaces the row with the same key. */
    public void saveOrUpdate(Object entity) throws DbException {
        // An unset auto-increment key means a new row and a plain insert. Any other key goes
        // through replace, so saving an entity with id 7 again overwrites row 7.
        Table table = table(entity.getClass());
        insert(entity, !table.id.isUnsetAutoIncrement(entity));
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        inTransaction(entities, 1);
    }

    public void replace(Object entity) throws DbException {
        insert(entity, true);
    }

    public void replaceAll(List<?> entities) throws DbException {
        inTransaction(entities, 2);
    }

    /**
     * The mode values are 0 for save, 1 for saveOrUpdate and 2 for replace.
     */
    private void inTransaction(List<?> entities, int mode) throws DbException {
        // A null or empty list does nothing. The first element's class decides which table is
        // created up front, and each insert still checks its own class.
        if (entities == null || entities.isEmpty()) return;
        createTableIfNotExist(entities.get(0).getClass());
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                if (mode == 0) save(entity);
                else if (mode == 1) saveOrUpdate(entity);
                else replace(entity);
            }
            // Reached only when every entity was written. A DbException skips it, so
            // endTransaction rolls back the whole list.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private long insert(Object entity, boolean replace) throws DbException {
        Table table = table(entity.getClass());
        createTableIfNotExist(entity.getClass());
        ContentValues values = new ContentValues();
        // An unset auto-increment key is left out of the values, so SQLite assigns the next row
        // id.
        boolean newId = table.id.isUnsetAutoIncrement(entity);
        if (!newId) put(values, table.id.name, table.id.getColumnValue(entity));
        for (Table.Col col : table.columns.values()) {
            put(values, col.name, col.getColumnValue(entity));
        }
        try {
            // replaceOrThrow runs SQLite's INSERT OR REPLACE; both variants throw on failure, and
            // the failure is wrapped below.
            long rowId = replace
                    ? database.replaceOrThrow("\"" + table.tableName + "\"", null, values)
                    : database.insertOrThrow("\"" + table.tableName + "\"", null, values);
            // The new row id is written back into the key field; for example, an entity with id 0
            // holds 12 after becoming row 12.
            if (newId && rowId != -1) table.id.setAutoIncrementId(entity, rowId);
            return rowId;
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    // ---- update and delete

    /** Writes the entity's columns (all, or only the named ones) into the row with its key. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Table table = table(entity.getClass());
        createTableIfNotExist(entity.getClass());
        ContentValues values = new ContentValues();
        for (Table.Col col : table.columns.values()) {
            // Names are matched against column names, not field names; a null or empty list writes
            // every non-key column.
            if (updateColumnNames == null || updateColumnNames.length == 0 || contains(updateColumnNames, col.name)) {
                put(values, col.name, col.getColumnValue(entity));
            }
        }
        // No column matched, for example because only unknown names were given, so no statement
        // runs.
        if (values.size() == 0) return;
        try {
            // The key's column value is bound as text; if no row has that key, nothing changes and
            // no error is raised.
            database.update("\"" + table.tableName + "\"", values, "\"" + table.id.name + "\" = ?",
                    new String[]{String.valueOf(table.id.getColumnValue(entity))});
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        // Each entity is updated on its own, with no surrounding transaction.
        if (entities == null) return;
        for (Object entity : entities) update(entity, updateColumnNames);
    }

    public void delete(Object entity) throws DbException {
        Table table = table(entity.getClass());
        // Deletes by the key field's value, which WhereBuilder binds as an argument.
        deleteById(entity.getClass(), table.id.getFieldValue(entity));
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        Table table = table(entityType);
        delete(entityType, WhereBuilder.b(table.id.name, "=", idValue));
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        Table table = table(entityType);
        // A missing table means there is nothing to delete, so the method returns without creating
        // it.
        if (!tableIsExist(entityType)) return;
        // A null or empty builder gives a null WHERE, which deletes every row.
        String where = whereBuilder == null || whereBuilder.getWhereItemSize() == 0 ? null : whereBuilder.toString();
        try {
            database.delete("\"" + table.tableName + "\"", where, where == null ? null : whereBuilder.getArgs());
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) return;
        // Deletes the entities one by one, without a transaction.
        for (Object entity : entities) delete(entity);
    }

    // ---- find

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        Table table = table(entityType);
        // Returns null when no row has that key.
        return findFirst(Selector.from(entityType).where(table.id.name, "=", idValue));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        // limit(1) is set on the given selector itself, which keeps that limit afterwards.
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Table table = table(selector.getEntityType());
        List<T> result = new ArrayList<>();
        // Reading a class whose table was never created returns an empty list and does not create
        // the table.
        if (!tableIsExist(selector.getEntityType())) return result;
        Cursor cursor = execQuery(selector.toSql(table.tableName, "*"), selector.getArgs());
        try {
            while (cursor.moveToNext()) {
                // Each row becomes a new entity through Table.newEntity. Reflection failures are
                // wrapped as DbException, and the cursor is still closed.
                result.add((T) table.newEntity(cursor));
            }
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return result;
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    public long count(Selector selector) throws DbException {
        Table table = table(selector.getEntityType());
        if (!tableIsExist(selector.getEntityType())) return 0;
        Cursor cursor = execQuery(selector.toSql(table.tableName, "COUNT(*)"), selector.getArgs());
        try {
            // Returns 0 when the cursor is empty.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    // ---- raw SQL

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql, Object[] bindArgs) throws DbException {
        try {
            database.execSQL(sql, bindArgs);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        return execQuery(sql, null);
    }

    /**
     * The returned cursor belongs to the caller, who must close it.
     */
    public Cursor execQuery(String sql, String[] selectionArgs) throws DbException {
        try {
            return database.rawQuery(sql, selectionArgs);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    public void close() {
        synchronized (DbUtils.class) {
            // Removed from the cache first, so a later create opens a new instance instead of
            // returning this closed one.
            INSTANCES.remove(dbName);
        }
        database.close();
    }

    private Table table(Class<?> entityType) throws DbException {
        try {
            // Table throws IllegalArgumentException for a class without a key; it is turned here
            // into DbException.
            return Table.get(this, entityType);
        } catch (IllegalArgumentException e) {
            throw new DbException(e);
        }
    }

    private static boolean contains(String[] names, String name) {
        // Exact, case-sensitive match on column names.
        for (String n : names) if (name.equals(n)) return true;
        return false;
    }

    private static void put(ContentValues values, String key, Object value) {
        // Chooses the ContentValues overload by the value's runtime type; any other type is stored
        // as its toString() text.
        if (value == null) values.putNull(key);
        else if (value instanceof String) values.put(key, (String) value);
        else if (value instanceof Integer) values.put(key, (Integer) value);
        else if (value instanceof Long) values.put(key, (Long) value);
        else if (value instanceof Short) values.put(key, (Short) value);
        else if (value instanceof Byte) values.put(key, (Byte) value);
        else if (value instanceof Double) values.put(key, (Double) value);
        else if (value instanceof Float) values.put(key, (Float) value);
        else if (value instanceof Boolean) values.put(key, (Boolean) value);
        else if (value instanceof byte[]) values.put(key, (byte[]) value);
        else values.put(key, value.toString());
    }
}

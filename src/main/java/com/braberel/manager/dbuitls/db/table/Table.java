/*
 * Turns an entity class, once per database name, into the description DbUtils works from: the
 * table name, the key column and the other columns, with subclass fields first. Each column holds
 * its Field, its name and its converter. get caches descriptions under "dbName#className". DbUtils
 * sets the checked flag after creating the table, and remove drops entries so they are rebuilt and
 * rechecked on next use. newEntity and Col then move values between fields and SQL by reflection.
 */
package com.braberel.manager.dbuitls.db.table;

import android.database.Cursor;
import android.text.TextUtils;

import com.braberel.manager.dbuitls.DbUtils;
import com.braberel.manager.dbuitls.db.annotation.Column;
import com.braberel.manager.dbuitls.db.annotation.Id;
import com.braberel.manager.dbuitls.db.annotation.NoAutoIncrement;
import com.braberel.manager.dbuitls.db.annotation.Transient;
import com.braberel.manager.dbuitls.db.converter.ColumnConverter;
import com.braberel.manager.dbuitls.db.converter.ColumnConverterFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An entity class read by reflection: its table name (@Table name, else the class name with '.' as
 * '_'), its key (the @Id field, else the field "id" or "_id") and one column per stored field.
 */
public class Table {
    /**
     * Every access to the map goes through a synchronized static method.
     */
    private static final HashMap<String, Table> TABLES = new HashMap<>();

    public final String tableName;
    public final Class<?> entityType;
    public final Col id;
    /**
     * Keyed by column name, without the key, in the order the fields were found.
     */
    public final LinkedHashMap<String, Col> columns = new LinkedHashMap<>();
    /**
     * Belongs to the cached instance, so it survives a closed DbUtils and is reset only when the
     * entry is removed.
     */
    private boolean checkedDatabase;

    private Table(Class<?> entityType) {
        this.entityType = entityType;
        com.braberel.manager.dbuitls.db.annotation.Table table =
                entityType.getAnnotation(com.braberel.manager.dbuitls.db.annotation.Table.class);
        // For example, com.example.User with no name given becomes com_example_User.
        tableName = table != null && !TextUtils.isEmpty(table.name()) ? table.name() : entityType.getName().replace('.', '_');
        Col key = null;
        Col fallbackKey = null;
        // Walks from the class up through its superclasses, so a subclass field is seen before an
        // inherited one.
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static, Java-transient, synthetic and @Transient fields never become columns.
                // Neither do fields whose exact type has no converter, and that includes a key of
                // such a type.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(Transient.class)
                        || !ColumnConverterFactory.isSupportColumnConverter(field.getType())) {
                    continue;
                }
                Col col = new Col(field);
                if (field.isAnnotationPresent(Id.class)) {
                    // The first @Id found wins, which is the subclass's when both classes declare
                    // one.
                    if (key == null) key = col;
                } else if (fallbackKey == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    // The fallback checks the field name, not the column name, and is used only
                    // when no field has @Id.
                    fallbackKey = col;
                }
                // On a repeated column name, the first field found keeps the slot.
                if (!columns.containsKey(col.name)) columns.put(col.name, col);
            }
        }
        if (key == null) key = fallbackKey;
        if (key == null) {
            // DbUtils.table turns this into a DbException.
            throw new IllegalArgumentException("the entity " + entityType.getName() + " has no id field");
        }
        id = key;
        // The key lives only in id, so loops over columns, such as the insert and update loops,
        // never include it.
        columns.remove(id.name);
    }

    public static synchronized Table get(DbUtils db, Class<?> entityType) {
        // One key per database file and class, so the same class gets a separate description and
        // checked flag in each database.
        String key = db.getDbName() + "#" + entityType.getName();
        Table table = TABLES.get(key);
        if (table == null) {
            table = new Table(entityType);
            TABLES.put(key, table);
        }
        return table;
    }

    /** Forgets the tables of that name, so that they are checked (and created) again on next use. */
    public static synchronized void remove(DbUtils db, String tableName) {
        // Drops every cached class of this database that maps to the table name, since @Table can
        // give several classes the same name.
        String prefix = db.getDbName() + "#";
        Iterator<Map.Entry<String, Table>> it = TABLES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Table> e = it.next();
            if (e.getKey().startsWith(prefix) && e.getValue().tableName.equals(tableName)) {
                it.remove();
            }
        }
    }

    public static synchronized void remove(DbUtils db, Class<?> entityType) {
        TABLES.remove(db.getDbName() + "#" + entityType.getName());
    }

    public boolean isCheckedDatabase() {
        return checkedDatabase;
    }

    public void setCheckedDatabase(boolean checkedDatabase) {
        this.checkedDatabase = checkedDatabase;
    }

    public ArrayList<Col> allColumns() {
        ArrayList<Col> all = new ArrayList<>();
        all.add(id);
        all.addAll(columns.values());
        return all;
    }

    public Object newEntity(Cursor cursor) throws Exception {
        // Needs a no-argument constructor, of any visibility; without one, getDeclaredConstructor
        // throws and findAll wraps the error in DbException.
        java.lang.reflect.Constructor<?> constructor = entityType.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object entity = constructor.newInstance();
        for (Col col : allColumns()) {
            int index = cursor.getColumnIndex(col.name);
            // Fields whose column is absent from the cursor keep the values their constructor gave
            // them.
            if (index >= 0) col.setValue(entity, cursor, index);
        }
        return entity;
    }

    public static class Col {
        public final Field field;
        public final String name;
        public final ColumnConverter<Object> converter;
        public final boolean autoIncrement;

        @SuppressWarnings("unchecked")
        Col(Field field) {
            this.field = field;
            field.setAccessible(true);
            Id id = field.getAnnotation(Id.class);
            Column column = field.getAnnotation(Column.class);
            // @Id's column() takes precedence over @Column's, and an empty value falls back to the
            // field name.
            String n = id != null ? id.column() : column != null ? column.column() : "";
            name = TextUtils.isEmpty(n) ? field.getName() : n;
            converter = (ColumnConverter<Object>) ColumnConverterFactory.getColumnConverter(field.getType());
            Class<?> t = field.getType();
            autoIncrement = !field.isAnnotationPresent(NoAutoIncrement.class)
                    && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
        }

        public Object getFieldValue(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        public Object getColumnValue(Object entity) {
            Object value = getFieldValue(entity);
            // A null field becomes SQL NULL without the converter being called.
            return value == null ? null : converter.fieldValue2ColumnValue(value);
        }

        /** True for an auto-increment key that is still unset (0 or null): the row gets a new id. */
        public boolean isUnsetAutoIncrement(Object entity) {
            if (!autoIncrement) return false;
            Object value = getFieldValue(entity);
            // For example, 0 or -1 counts as unset and 7 as set; the Number cast holds because
            // autoIncrement is true only for int and long types.
            return value == null || ((Number) value).longValue() <= 0;
        }

        public void setAutoIncrementId(Object entity, long rowId) {
            try {
                Class<?> t = field.getType();
                // int and Integer fields receive the row id narrowed to int; long fields take it
                // whole.
                field.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setValue(Object entity, Cursor cursor, int index) throws IllegalAccessException {
            Object value = converter.getFieldValue(cursor, index);
            // A NULL column leaves a primitive field unchanged, because null cannot be assigned to
            // it.
            if (value == null && field.getType().isPrimitive()) return;
            field.set(entity, value);
        }

        public String sqlType() {
            // For example, INTEGER for int and Date fields, and TEXT for String.
            return converter.getColumnDbType().name();
        }
    }
}

/*
 * Builds a map, once at class load, from each Java field type to its converter. The converter
 * reads a value from a Cursor, parses it from text, turns it into a column value and names its
 * SQLite type. Table calls isSupportColumnConverter to decide which fields become columns and
 * keeps the converter from getColumnConverter on each column. Every lookup here matches the exact
 * class.
 */
package com.braberel.manager.dbuitls.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.braberel.manager.dbuitls.db.sqlite.ColumnDbType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The converter for each supported field type; fields of other types are not stored. */
public class ColumnConverterFactory {
    /**
     * Filled only in the static block and afterwards only read. Where a type has a primitive form,
     * it is keyed by both the primitive and the boxed class.
     */
    private static final Map<Class<?>, ColumnConverter<?>> CONVERTERS = new HashMap<>();

    static {
        // The primitive and boxed classes share one converter instance, so boolean and Boolean
        // fields are stored the same way.
        BooleanColumnConverter bool = new BooleanColumnConverter();
        CONVERTERS.put(boolean.class, bool);
        CONVERTERS.put(Boolean.class, bool);
        CharColumnConverter chr = new CharColumnConverter();
        CONVERTERS.put(char.class, chr);
        CONVERTERS.put(Character.class, chr);
        Simple<String> string = new Simple<String>(ColumnDbType.TEXT) {
            @Override
            String read(Cursor c, int i) {
                return c.getString(i);
            }

            @Override
            String parse(String s) {
                return s;
            }
        };
        CONVERTERS.put(String.class, string);
        // Integer, long, short and byte all use the INTEGER type; double and float use REAL.
        Simple<Integer> integer = new Simple<Integer>(ColumnDbType.INTEGER) {
            @Override
            Integer read(Cursor c, int i) {
                return c.getInt(i);
            }

            @Override
            Integer parse(String s) {
                return Integer.valueOf(s);
            }
        };
        CONVERTERS.put(int.class, integer);
        CONVERTERS.put(Integer.class, integer);
        Simple<Long> lng = new Simple<Long>(ColumnDbType.INTEGER) {
            @Override
            Long read(Cursor c, int i) {
                return c.getLong(i);
            }

            @Override
            Long parse(String s) {
                return Long.valueOf(s);
            }
        };
        CONVERTERS.put(long.class, lng);
        CONVERTERS.put(Long.class, lng);
        Simple<Short> shrt = new Simple<Short>(ColumnDbType.INTEGER) {
            @Override
            Short read(Cursor c, int i) {
                return c.getShort(i);
            }

            @Override
            Short parse(String s) {
                return Short.valueOf(s);
            }
        };
        CONVERTERS.put(short.class, shrt);
        CONVERTERS.put(Short.class, shrt);
        Simple<Byte> byt = new Simple<Byte>(ColumnDbType.INTEGER) {
            @Override
            Byte read(Cursor c, int i) {
                // Cursor has no byte getter, so the int is narrowed: a stored 300 reads back as
                // 44.
                return (byte) c.getInt(i);
            }

            @Override
            Byte parse(String s) {
                return Byte.valueOf(s);
            }
        };
        CONVERTERS.put(byte.class, byt);
        CONVERTERS.put(Byte.class, byt);
        Simple<Double> dbl = new Simple<Double>(ColumnDbType.REAL) {
            @Override
            Double read(Cursor c, int i) {
                return c.getDouble(i);
            }

            @Override
            Double parse(String s) {
                return Double.valueOf(s);
            }
        };
        CONVERTERS.put(double.class, dbl);
        CONVERTERS.put(Double.class, dbl);
        Simple<Float> flt = new Simple<Float>(ColumnDbType.REAL) {
            @Override
            Float read(Cursor c, int i) {
                return c.getFloat(i);
            }

            @Override
            Float parse(String s) {
                return Float.valueOf(s);
            }
        };
        CONVERTERS.put(float.class, flt);
        CONVERTERS.put(Float.class, flt);
        // Dates are stored as epoch milliseconds in an INTEGER column and read back with new
        // Date(long); for example, new Date(0) is stored as 0.
        CONVERTERS.put(Date.class, new Simple<Date>(ColumnDbType.INTEGER) {
            @Override
            Date read(Cursor c, int i) {
                return new Date(c.getLong(i));
            }

            @Override
            Date parse(String s) {
                return new Date(Long.parseLong(s));
            }

            // Overridden because the default passes the value through unchanged, and DbUtils.put
            // would then store a Date as its toString() text.
            @Override
            public Object fieldValue2ColumnValue(Date value) {
                return value == null ? null : value.getTime();
            }
        });
        CONVERTERS.put(byte[].class, new Simple<byte[]>(ColumnDbType.BLOB) {
            @Override
            byte[] read(Cursor c, int i) {
                return c.getBlob(i);
            }

            @Override
            byte[] parse(String s) {
                // A byte array has no text form here, so parsing always yields null; values come
                // only from the cursor's blob.
                return null;
            }
        });
    }

    /**
     * Returns null for a type not in the map. The lookup is exact, so a subclass of a listed
     * class, or an enum, is not found.
     */
    public static ColumnConverter<?> getColumnConverter(Class<?> type) {
        return CONVERTERS.get(type);
    }

    public static boolean isSupportColumnConverter(Class<?> type) {
        return CONVERTERS.containsKey(type);
    }

    /**
     * Shared base: subclasses supply only read and parse, and this class adds the null handling
     * and the fixed SQLite type.
     */
    private abstract static class Simple<T> implements ColumnConverter<T> {
        private final ColumnDbType dbType;

        Simple(ColumnDbType dbType) {
            this.dbType = dbType;
        }

        abstract T read(Cursor cursor, int index);

        abstract T parse(String value);

        @Override
        public T getFieldValue(Cursor cursor, int index) {
            // A NULL column gives null without calling the typed getter; Col.setValue then leaves
            // a primitive field at its default.
            return cursor.isNull(index) ? null : read(cursor, index);
        }

        @Override
        public T getFieldValue(String fieldStringValue) {
            // Null or empty text gives null before parsing, so "" never reaches Integer.valueOf.
            // Non-numeric text such as "abc" still throws NumberFormatException.
            return TextUtils.isEmpty(fieldStringValue) ? null : parse(fieldStringValue);
        }

        @Override
        public Object fieldValue2ColumnValue(T fieldValue) {
            // The value passes through unchanged, and DbUtils.put places it in ContentValues by
            // its runtime type.
            return fieldValue;
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return dbType;
        }
    }
}

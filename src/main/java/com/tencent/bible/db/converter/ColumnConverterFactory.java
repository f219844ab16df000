/*
 * Resolves a ColumnConverter for a field type by exact match first, then by subclass
 * registrations, then by built-in fallbacks for Parcelable, List, Map and Serializable, caching
 * each result under the exact type. Integer-like and boolean types are stored as INTEGER through
 * long, float and double as REAL through double, and blob-backed types through ParcelUtil. The
 * list converter wraps elements that have a subclass converter in a Bundle naming the registered
 * type, so reading can find the same converter again.
 */
package com.tencent.bible.db.converter;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;

import com.tencent.bible.utils.ParcelUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按字段类型取得ColumnConverter。内置基本类型、String、byte[]，以及经Parcel序列化存为BLOB的
 * Parcelable、List、Map与Serializable；其它类型可注册。
 */
public class ColumnConverterFactory {

    /**
     * Exact type to converter; also the cache for every type resolved through the hierarchy or
     * fallback rules.
     */
    private static final ConcurrentHashMap<Class<?>, ColumnConverter> converters =
            new ConcurrentHashMap<Class<?>, ColumnConverter>();

    /**
     * 注册时允许子类使用的转换器，按注册顺序匹配
     */
    private static final List<Map.Entry<Class<?>, ColumnConverter>> hierarchyConverters =
            new CopyOnWriteArrayList<Map.Entry<Class<?>, ColumnConverter>>();

    static {
        // The primitive and boxed form of each type share one converter instance.
        ColumnConverter integer = new IntegerConverter();
        converters.put(int.class, integer);
        converters.put(Integer.class, integer);
        ColumnConverter longConverter = new LongConverter();
        converters.put(long.class, longConverter);
        converters.put(Long.class, longConverter);
        ColumnConverter shortConverter = new ShortConverter();
        converters.put(short.class, shortConverter);
        converters.put(Short.class, shortConverter);
        ColumnConverter byteConverter = new ByteConverter();
        converters.put(byte.class, byteConverter);
        converters.put(Byte.class, byteConverter);
        ColumnConverter booleanConverter = new BooleanConverter();
        converters.put(boolean.class, booleanConverter);
        converters.put(Boolean.class, booleanConverter);
        ColumnConverter floatConverter = new FloatConverter();
        converters.put(float.class, floatConverter);
        converters.put(Float.class, floatConverter);
        ColumnConverter doubleConverter = new DoubleConverter();
        converters.put(double.class, doubleConverter);
        converters.put(Double.class, doubleConverter);
        converters.put(String.class, new StringConverter());
        converters.put(byte[].class, new BlobConverter());
    }

    private ColumnConverterFactory() {
    }

    /**
     * @param includeSubclasses 为true时type的子类（及实现类）也使用该转换器
     */
    public static void registerColumnConverter(Class<?> type, ColumnConverter converter, boolean includeSubclasses) {
        // Always stored for the exact type, overwriting any existing entry, whether built in or
        // cached.
        converters.put(type, converter);
        if (includeSubclasses) {
            // Appended at the end, and lookups keep the last matching entry, so a later
            // registration for a supertype shadows an earlier one for its subtype.
            hierarchyConverters.add(new HashMap.SimpleEntry<Class<?>, ColumnConverter>(type, converter));
        }
    }

    public static boolean isSupported(Class<?> type) {
        // Resolving here also caches the converter, so a later getColumnConverter for the same
        // type is a direct map hit.
        return getColumnConverter(type) != null;
    }

    public static ColumnConverter getColumnConverter(Class<?> type) {
        // Exact match first: a registration for a type always wins over the hierarchy and fallback
        // rules for that type.
        ColumnConverter converter = converters.get(type);
        if (converter != null) {
            return converter;
        }
        Map.Entry<Class<?>, ColumnConverter> entry = findHierarchyConverter(type);
        if (entry != null) {
            converter = entry.getValue();
        }
        // Fallback order matters: a class that is both Parcelable and Serializable gets the
        // Parcelable converter, and a field declared as the Serializable interface itself gets
        // none.
        if (converter == null) {
            if (Parcelable.class.isAssignableFrom(type)) {
                converter = new ParcelableConverter();
            } else if (List.class.isAssignableFrom(type)) {
                converter = new ListConverter();
            } else if (Map.class.isAssignableFrom(type)) {
                converter = new MapConverter();
            } else if (Serializable.class.isAssignableFrom(type) && !type.isInterface()) {
                converter = new SerializableConverter();
            }
        }
        if (converter != null) {
            // Caching under the exact type means the hierarchy list is scanned once per type, with
            // a fresh fallback instance per type; an unsupported type caches nothing and returns
            // null.
            converters.put(type, converter);
        }
        return converter;
    }

    private abstract static class IntegerTypeConverter<T> implements ColumnConverter<T, Long> {
        @Override
        public Object getValue(Cursor cursor, int index) {
            // Checked first so a NULL column comes back as null rather than whatever getLong would
            // return for it.
            return cursor.isNull(index) ? null : cursor.getLong(index);
        }

        @Override
        public String getColumnDbType() {
            return "INTEGER";
        }
    }

    private static class IntegerConverter extends IntegerTypeConverter<Integer> {
        @Override
        public Long toDbValue(Integer value) {
            return value == null ? null : value.longValue();
        }

        @Override
        public Integer fromDbValue(Long dbValue, ClassLoader loader) {
            // intValue keeps only the low 32 bits, so a stored 4294967297 reads back as 1.
            return dbValue == null ? null : dbValue.intValue();
        }
    }

    private static class LongConverter extends IntegerTypeConverter<Long> {
        @Override
        public Long toDbValue(Long value) {
            return value;
        }

        @Override
        public Long fromDbValue(Long dbValue, ClassLoader loader) {
            return dbValue;
        }
    }

    private static class ShortConverter extends IntegerTypeConverter<Short> {
        @Override
        public Long toDbValue(Short value) {
            return value == null ? null : value.longValue();
        }

        @Override
        public Short fromDbValue(Long dbValue, ClassLoader loader) {
            // A stored 65537 reads back as 1.
            return dbValue == null ? null : dbValue.shortValue();
        }
    }

    private static class ByteConverter extends IntegerTypeConverter<Byte> {
        @Override
        public Long toDbValue(Byte value) {
            return value == null ? null : value.longValue();
        }

        @Override
        public Byte fromDbValue(Long dbValue, ClassLoader loader) {
            // A stored 300 reads back as 44.
            return dbValue == null ? null : dbValue.byteValue();
        }
    }

    private static class BooleanConverter extends IntegerTypeConverter<Boolean> {
        @Override
        public Long toDbValue(Boolean value) {
            // Stored as 1 or 0.
            return value == null ? null : (value ? 1L : 0L);
        }

        @Override
        public Boolean fromDbValue(Long dbValue, ClassLoader loader) {
            // Any nonzero value, such as 2 or -1, reads as true.
            return dbValue == null ? null : dbValue != 0;
        }
    }

    private abstract static class RealTypeConverter<T> implements ColumnConverter<T, Double> {
        @Override
        public Object getValue(Cursor cursor, int index) {
            return cursor.isNull(index) ? null : cursor.getDouble(index);
        }

        @Override
        public String getColumnDbType() {
            return "REAL";
        }
    }

    private static class FloatConverter extends RealTypeConverter<Float> {
        @Override
        public Double toDbValue(Float value) {
            // float widens exactly to double, so 0.1f is stored as 0.10000000149011612.
            return value == null ? null : value.doubleValue();
        }

        @Override
        public Float fromDbValue(Double dbValue, ClassLoader loader) {
            // Narrowing back gives the nearest float, so a value written as a float returns
            // unchanged.
            return dbValue == null ? null : dbValue.floatValue();
        }
    }

    private static class DoubleConverter extends RealTypeConverter<Double> {
        @Override
        public Double toDbValue(Double value) {
            return value;
        }

        @Override
        public Double fromDbValue(Double dbValue, ClassLoader loader) {
            return dbValue;
        }
    }

    private static class StringConverter implements ColumnConverter<String, String> {
        @Override
        public Object getValue(Cursor cursor, int index) {
            return cursor.isNull(index) ? null : cursor.getString(index);
        }

        @Override
        public String toDbValue(String value) {
            return value;
        }

        @Override
        public String getColumnDbType() {
            return "TEXT";
        }

        @Override
        public String fromDbValue(String dbValue, ClassLoader loader) {
            return dbValue;
        }
    }

    private abstract static class BlobTypeConverter<T> implements ColumnConverter<T, byte[]> {
        @Override
        public Object getValue(Cursor cursor, int index) {
            // Every blob-backed converter shares this NULL check and the BLOB column type.
            return cursor.isNull(index) ? null : cursor.getBlob(index);
        }

        @Override
        public String getColumnDbType() {
            return "BLOB";
        }
    }

    private static class BlobConverter extends BlobTypeConverter<byte[]> {
        @Override
        public byte[] toDbValue(byte[] value) {
            return value;
        }

        @Override
        public byte[] fromDbValue(byte[] dbValue, ClassLoader loader) {
            return dbValue;
        }
    }

    private static class ParcelableConverter extends BlobTypeConverter<Parcelable> {
        @Override
        public byte[] toDbValue(Parcelable value) {
            // Serialized through ParcelUtil; reading hands the loader given to fromDbValue on to
            // ParcelUtil.
            return value == null ? null : ParcelUtil.marshallParcelable(value);
        }

        @Override
        public Parcelable fromDbValue(byte[] dbValue, ClassLoader loader) {
            return dbValue == null ? null : ParcelUtil.unmarshallParcelable(dbValue, loader);
        }
    }

    /**
     * 元素是注册过转换器的类型（如protobuf消息）时，先按该转换器转为BLOB，放进Bundle记下转换器的类型
     */
    private static class ListConverter extends BlobTypeConverter<List> {
        /**
         * Bundle keys for a wrapped element: the registered type's class name and its converted
         * bytes.
         */
        private static final String KEY_TYPE = "column_converter_type";
        private static final String KEY_VALUE = "column_converter_value";

        @Override
        public byte[] toDbValue(List value) {
            if (value == null) {
                return null;
            }
            // Copies into a new list so the caller's list is not altered when elements are swapped
            // for Bundles.
            List list = new ArrayList(value.size());
            for (Object item : value) {
                // Only subclass registrations are consulted and null elements stay null; the
                // matched converter's toDbValue must return byte[] for the cast to succeed.
                Map.Entry<Class<?>, ColumnConverter> entry = item == null ? null : findHierarchyConverter(item.getClass());
                if (entry != null) {
                    Bundle bundle = new Bundle();
                    // The name stored is that of the registered supertype, not the element's own
                    // class, so reading looks the converter up by that same name.
                    bundle.putString(KEY_TYPE, entry.getKey().getName());
                    bundle.putByteArray(KEY_VALUE, (byte[]) entry.getValue().toDbValue(item));
                    item = bundle;
                }
                list.add(item);
            }
            return ParcelUtil.marshallList(list);
        }

        @Override
        public List fromDbValue(byte[] dbValue, ClassLoader loader) {
            if (dbValue == null) {
                return null;
            }
            // A null from ParcelUtil gives a null field.
            List list = ParcelUtil.unmarshallList(dbValue, loader);
            if (list == null) {
                return null;
            }
            // 字段可能声明为ArrayList
            ArrayList result = new ArrayList(list.size());
            for (Object item : list) {
                // Only Bundles carrying KEY_TYPE are unwrapped; any other Bundle element is kept
                // as it is.
                if (item instanceof Bundle && ((Bundle) item).containsKey(KEY_TYPE)) {
                    Bundle bundle = (Bundle) item;
                    // No break: if several registrations share the stored name, the last one
                    // decodes, and if none matches, the Bundle itself stays in the list.
                    for (Map.Entry<Class<?>, ColumnConverter> entry : hierarchyConverters) {
                        if (entry.getKey().getName().equals(bundle.getString(KEY_TYPE))) {
                            item = entry.getValue().fromDbValue(bundle.getByteArray(KEY_VALUE), loader);
                        }
                    }
                }
                result.add(item);
            }
            return result;
        }
    }

    /**
     * Scans every registration and keeps the last one whose type is the given type or a supertype
     * of it; null when none applies.
     */
    private static Map.Entry<Class<?>, ColumnConverter> findHierarchyConverter(Class<?> type) {
        Map.Entry<Class<?>, ColumnConverter> found = null;
        for (Map.Entry<Class<?>, ColumnConverter> entry : hierarchyConverters) {
            if (entry.getKey().isAssignableFrom(type)) {
                found = entry;
            }
        }
        return found;
    }

    private static class MapConverter extends BlobTypeConverter<Map> {
        @Override
        public byte[] toDbValue(Map value) {
            // Map contents go through ParcelUtil directly; unlike lists, values are not wrapped
            // through registered converters.
            return value == null ? null : ParcelUtil.marshallMap(value);
        }

        @Override
        public Map fromDbValue(byte[] dbValue, ClassLoader loader) {
            return dbValue == null ? null : ParcelUtil.unmarshallMap(dbValue, loader);
        }
    }

    private static class SerializableConverter extends BlobTypeConverter<Serializable> {
        @Override
        public byte[] toDbValue(Serializable value) {
            return value == null ? null : ParcelUtil.marshallSerializable(value);
        }

        @Override
        public Serializable fromDbValue(byte[] dbValue, ClassLoader loader) {
            // Unlike the Parcelable and Map cases, reading passes no class loader to ParcelUtil.
            return dbValue == null ? null : ParcelUtil.unmarshallSerializable(dbValue);
        }
    }
}

/*
 * Maps one field of an entity class to one table column and moves values between the two by
 * reflection. The column name is fixed and a type converter is looked up once, at construction.
 * getDbValue reads the field and converts it for writing, and setValue reads a cursor cell,
 * converts it back and stores it in the field. IdEntity reuses this constructor with a name taken
 * from the Id annotation instead.
 */
package com.tencent.bible.db.entity;

import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.converter.ColumnConverter;
import com.tencent.bible.db.converter.ColumnConverterFactory;

import java.lang.reflect.Field;

/**
 * 实体类中存为一列的字段
 */
public class ColumnEntity {
    protected final Class<?> entityClass;
    protected final Field field;
    protected final String columnName;
    /**
     * Null when the factory has no converter for the field type. The column is then declared TEXT
     * and is never filled from a cursor.
     */
    protected final ColumnConverter converter;

    public ColumnEntity(Class<?> entityClass, Field field) {
        this(entityClass, field, getAnnotatedName(field));
    }

    protected ColumnEntity(Class<?> entityClass, Field field, String name) {
        this.entityClass = entityClass;
        this.field = field;
        // Made accessible once here, so private fields can be read and written on every later get
        // and set.
        this.field.setAccessible(true);
        // An empty or missing annotated name falls back to the Java field name. For example, field
        // userName with @Column(name = "") gives column userName.
        this.columnName = TextUtils.isEmpty(name) ? field.getName() : name;
        this.converter = ColumnConverterFactory.getColumnConverter(field.getType());
    }

    private static String getAnnotatedName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.name() : null;
    }

    /**
     * 有Column注解的字段是列
     */
    public static boolean isColumn(Field field) {
        return field.getAnnotation(Column.class) != null;
    }

    public String getColumnName() {
        return columnName;
    }

    public Field getField() {
        return field;
    }

    public String getColumnDbType() {
        return converter != null ? converter.getColumnDbType() : "TEXT";
    }

    /**
     * 实体中该字段转换后的数据库值
     */
    @SuppressWarnings("unchecked")
    public Object getDbValue(Object entity) {
        try {
            Object value = field.get(entity);
            // Null values pass through unconverted. Without a converter, the raw field value is
            // returned as is.
            return value == null || converter == null ? value : converter.toDbValue(value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 把cursor中index列的值转换后写入实体的字段；数据库中为NULL时基本类型字段保持默认值
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object entity, Cursor cursor, int index, ClassLoader loader) {
        if (converter == null) {
            return;
        }
        Object dbValue = converter.getValue(cursor, index);
        Object value = dbValue == null ? null : converter.fromDbValue(dbValue, loader);
        // A primitive field cannot hold null, so an int field keeps its current value (0 on a
        // fresh instance) when the cell is NULL.
        if (value == null && field.getType().isPrimitive()) {
            return;
        }
        setFieldValue(entity, value);
    }

    public void setFieldValue(Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

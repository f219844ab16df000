/*
 * getValue reads the raw D from a cursor, fromDbValue turns it into the field value, and toDbValue
 * goes the other way for binding.
 */
package com.tencent.bible.db.converter;

import android.database.Cursor;

/**
 * 字段类型T与数据库值类型D之间的转换
 */
public interface ColumnConverter<T, D> {
    /**
     * 读取cursor中index列的数据库值（类型D）
     */
    Object getValue(Cursor cursor, int index);

    D toDbValue(T value);

    /**
     * 列的SQLite类型：INTEGER、REAL、TEXT或BLOB
     */
    String getColumnDbType();

    T fromDbValue(D dbValue, ClassLoader loader);
}

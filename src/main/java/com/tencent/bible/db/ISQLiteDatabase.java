/*
 * The database surface the entity layer depends on: plain and bound SQL, string-bound queries,
 * inserts returning a rowid, explicit transactions and a flush hook.
 */
package com.tencent.bible.db;

import android.database.Cursor;

/**
 * 数据库操作接口，便于替换数据库实现
 */
public interface ISQLiteDatabase {
    void execSQL(String sql);

    /**
     * @param bindArgs 按顺序替换sql中的?
     */
    void execSQL(String sql, Object[] bindArgs);

    Cursor rawQuery(String sql, String[] selectionArgs);

    /**
     * 执行INSERT语句，返回新行的rowid，失败时返回-1
     */
    long executeInsert(String sql, Object[] bindArgs);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    /**
     * 把尚未写入文件的修改写入文件
     */
    void flush();

    String getPath();
}

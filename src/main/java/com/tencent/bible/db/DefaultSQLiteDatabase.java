/*
 * Adapts the platform SQLiteDatabase to ISQLiteDatabase, mostly by direct delegation. Insert
 * arguments are bound one at a time onto a compiled statement according to their Java type, and
 * flush only acts when write-ahead logging is on.
 */
package com.tencent.bible.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * 基于Android SQLiteDatabase的实现
 */
public class DefaultSQLiteDatabase implements ISQLiteDatabase {
    private final SQLiteDatabase database;

    public DefaultSQLiteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        // The platform's array-taking execSQL rejects a null array, so a null from the caller is
        // replaced by an empty one.
        database.execSQL(sql, bindArgs != null ? bindArgs : new Object[0]);
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    @Override
    public long executeInsert(String sql, Object[] bindArgs) {
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            if (bindArgs != null) {
                for (int i = 0; i < bindArgs.length; i++) {
                    // SQLite bind indexes start at 1, so array element 0 goes to the first ? in
                    // the statement.
                    bind(statement, i + 1, bindArgs[i]);
                }
            }
            return statement.executeInsert();
        } finally {
            // Closed even when binding or the insert throws, so no compiled statement is left
            // open.
            statement.close();
        }
    }

    /**
     * Maps a Java value to a SQLite storage class. Double and Float are tested before the general
     * Number case; otherwise 1.5 would go through longValue and be stored as 1. Booleans become 1
     * or 0, and any unmatched type is stored as its toString text.
     */
    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else {
            statement.bindString(index, value.toString());
        }
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    /**
     * 系统SQLite在每条语句（或事务）结束时已写入文件，WAL模式下在此做一次检查点
     */
    @Override
    public void flush() {
        // Without write-ahead logging there is nothing to checkpoint, so the method does nothing.
        if (database.isWriteAheadLoggingEnabled()) {
            Cursor cursor = database.rawQuery("pragma wal_checkpoint", null);
            cursor.close();
        }
    }

    @Override
    public String getPath() {
        return database.getPath();
    }
}

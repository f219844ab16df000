/*
 * Handles a database version change in either direction by dropping every table rather than
 * migrating data. Both callbacks log the old and new versions, then share one drop routine that
 * lists the tables from sqlite_master.
 */
package com.tencent.bible.db;

import android.database.Cursor;

import com.tencent.bible.db.entity.TableEntity;
import com.tencent.bible.utils.IOUtils;
import com.tencent.bible.utils.log.LogUtil;

/**
 * <p>描述:
 * db upgrade或者downgrade时，不做数据库内容确认和移植，而是直接drop所有表。
 * </p>
 */
public class DefaultDatabaseUpdateListener implements EntityManager.DatabaseUpdateListener {

    @Override
    public void onDatabaseUpgrade(ISQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.info("DefaultDatabaseUpdateListener", "onDatabaseUpgrade(" + oldVersion + " --> " + newVersion + ")");

        dropAllTables(db);
    }

    @Override
    public void onDatabaseDowngrade(ISQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.info("DefaultDatabaseUpdateListener", "onDatabaseDowngrade(" + oldVersion + " --> " + newVersion + ")");

        dropAllTables(db);
    }

    /**
     * A null database is ignored. Each table's drop runs in its own try, so one failure is logged
     * and the loop moves on to the next name.
     */
    private static void dropAllTables(ISQLiteDatabase db) {
        if (db == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // 删除所有表
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type ='table'", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        final String tableName = cursor.getString(0);

                        // The same name is then passed to TableEntity.removeTableEntity; if the
                        // DROP throws, that call is skipped for this table.
                        db.execSQL("DROP TABLE IF EXISTS " + tableName);
                        // remove its table entity
                        TableEntity.removeTableEntity(tableName);

                    } catch (Throwable ex) {
                        LogUtil.errorWithThrowable("DefaultDatabaseUpdateListener", ex.getMessage(), ex);
                    }
                }
            }
        } finally {
            // Runs whether or not the query threw, so the cursor is handed to IOUtils.close in
            // every case.
            IOUtils.close(cursor);
        }
    }
}

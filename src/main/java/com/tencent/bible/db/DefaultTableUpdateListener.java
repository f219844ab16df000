/*
 * Handles a table's version change in either direction by logging the versions and dropping that
 * one table, keeping none of its rows.
 */
package com.tencent.bible.db;

import android.text.TextUtils;

import com.tencent.bible.utils.log.LogUtil;

/**
 * <p>描述:
 * table upgrade或者downgrade时，不做表内容确认和移植，而是直接drop该表。
 * </p>
 */
public class DefaultTableUpdateListener implements EntityManager.TableUpdateListener {

    @Override
    public void onTableUpgrade(ISQLiteDatabase db, Class<?> entityType, final String tableName, int oldVersion, int newVersion) {
        LogUtil.info("DefaultTableUpdateListener", "onTableUpgrade(" + oldVersion + " --> " + newVersion + ",tableName:" + tableName + ")");

        dropTable(db, tableName);
    }

    @Override
    public void onTableDowngrade(ISQLiteDatabase db, Class<?> entityType, final String tableName, int oldVersion, int newVersion) {
        LogUtil.info("DefaultTableUpdateListener", "onTableDowngrade(" + oldVersion + " --> " + newVersion + ",tableName:" + tableName + ")");

        dropTable(db, tableName);
    }

    private static void dropTable(ISQLiteDatabase db, final String tableName) {
        // A null database or an empty name means nothing is dropped.
        if (db == null || TextUtils.isEmpty(tableName)) {
            return;
        }

        // IF EXISTS keeps a missing table from causing an error; any other failure is logged and
        // not rethrown, so the caller carries on.
        try {
            // 删除表
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        } catch (Throwable ex) {
            LogUtil.errorWithThrowable("DefaultTableUpdateListener", ex.getMessage(), ex);
        }
    }
}

/*
 * Configured once through init, after which the factory asks it for the database.
 */
package com.tencent.bible.db;

import android.content.Context;

/**
 * 打开数据库的帮助类接口
 */
public interface ISQLiteOpenHelper {
    void init(Context context, String dbName, int version, EntityManager.DatabaseUpdateListener updateListener);

    ISQLiteDatabase getDatabase();
}

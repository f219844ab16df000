/*
 * On first init builds the database helper with an absolute path under the external databases
 * directory, or with the bare name when that directory is unavailable, then wraps its writable
 * database on each getDatabase call.
 */
package com.tencent.bible.db;

import android.content.Context;

import com.tencent.bible.utils.FileUtil;

import java.io.File;

/**
 * 把数据库文件放在外部存储上；外部存储不可用时放在应用自己的数据库目录。
 * 系统SQLite不支持加密，encryptionKey只用于区分数据库文件（见调用方的数据库名）。
 */
public class SdcardSQLiteOpenHelper implements ISQLiteOpenHelper {

    private DefaultSQLiteOpenHelper.DBHelper dbHelper;

    private SdcardSQLiteOpenHelper() {
    }

    public static SdcardSQLiteOpenHelper create(String dbName, String encryptionKey) {
        return new SdcardSQLiteOpenHelper();
    }

    @Override
    public void init(Context context, String dbName, int version, EntityManager.DatabaseUpdateListener updateListener) {
        // Later init calls keep the first helper, so their name, version and listener have no
        // effect.
        if (dbHelper == null) {
            String name = dbName;
            String dir = FileUtil.getExternalDir(context, "databases", true);
            if (dir != null) {
                name = new File(dir, dbName).getAbsolutePath();
            }
            dbHelper = new DefaultSQLiteOpenHelper.DBHelper(context, name, null, version, updateListener);
        }
    }

    @Override
    public ISQLiteDatabase getDatabase() {
        // init must have run first; every call wraps a new DefaultSQLiteDatabase around the
        // helper's writable database.
        return new DefaultSQLiteDatabase(dbHelper.getWritableDatabase());
    }
}

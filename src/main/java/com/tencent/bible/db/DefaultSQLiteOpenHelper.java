package com.tencent.bible.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.bible.db.entity.TableEntity;
import com.tencent.bible.db.exception.DbCacheExceptionHandler;
import com.tencent.bible.utils.IOUtils;
import com.tencent.bible.utils.log.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * SQLiteOpenHelper的默认包装
 */

public class DefaultSQLiteOpenHelper implements ISQLiteOpenHelper {

    private DBHelper dbHelper;
    /**
     * Shared registry keyed by database name; getInstance fills it, and nothing here removes
     * entries.
     */
    private static ConcurrentHashMap<String, DefaultSQLiteOpenHelper> instances = new ConcurrentHashMap<>();

    private DefaultSQLiteOpenHelper() {

    }

    @Override
    public void init(Context context, String dbName, int version, EntityManager.DatabaseUpdateListener updateListener) {
        // Only the first init creates the helper; later calls with a different version or listener
        // are ignored for this instance.
        if (dbHelper == null) {
            dbHelper = new DBHelper(context, dbName, null, version, updateListener);
        }
    }

    private void configureDatabase(ISQLiteDatabase db) {
        if (db != null) {
            db.execSQL("pragma auto_vacuum = 0 ");
            db.flush();

            // 使用WAL(Write-Ahead Log)模式
            final Cursor cursor = db.rawQuery("pragma journal_mode=\"WAL\"", null);
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public ISQLiteDatabase getDatabase() {
        // init must have run first, otherwise dbHelper is still null here.
        final ISQLiteDatabase ret = new DefaultSQLiteDatabase(dbHelper.getWritableDatabase());
        configureDatabase(ret);
        return ret;
    }

    public static DefaultSQLiteOpenHelper getInstance(String dbName) {
        DefaultSQLiteOpenHelper instance = instances.get(dbName);

        if (instance == null) {
            // The second lookup under the class lock means two threads asking for the same new
            // name end up sharing one instance.
            synchronized (DefaultSQLiteOpenHelper.class) {
                instance = instances.get(dbName);
                if (instance == null) {
                    instance = new DefaultSQLiteOpenHelper();
                    instances.put(dbName, instance);
                }
            }
        }

        return instance;
    }

    public static class DBHelper extends SQLiteOpenHelper {

        private final String dbName;
        private final Context context;
        private EntityManager.DatabaseUpdateListener updateListener;

        public DBHelper(final Context context, final String databaseName, final SQLiteDatabase.CursorFactory factory,
                        final int databaseVersion, EntityManager.DatabaseUpdateListener updateListener) {
            super(context, databaseName, factory, databaseVersion);

            this.dbName = databaseName;
            this.context = context;
            this.updateListener = updateListener;
        }

        /**
         * Creates nothing, so a freshly created database file starts with no tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Example: with a listener, opening a version 2 file at version 3 calls
            // onDatabaseUpgrade(db, 2, 3) on a wrapped handle; with no listener, all tables are
            // dropped.
            if (updateListener != null) {
                updateListener.onDatabaseUpgrade(new DefaultSQLiteDatabase(db), oldVersion, newVersion);
            } else {
                dropAllTables(db);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (updateListener != null) {
                updateListener.onDatabaseDowngrade(new DefaultSQLiteDatabase(db), oldVersion, newVersion);
            } else {
                dropAllTables(db);
            }
        }

        /**
         * Same per-table drop loop as DefaultDatabaseUpdateListener, working on the raw
         * SQLiteDatabase; a table that fails is logged and skipped.
         */
        private static void dropAllTables(SQLiteDatabase db) {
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

                            db.execSQL("DROP TABLE IF EXISTS " + tableName);
                            // remove its table entity
                            TableEntity.removeTableEntity(tableName);

                        } catch (Throwable ex) {
                            LogUtil.errorWithThrowable("DBHelper", ex.getMessage(), ex);
                        }
                    }
                }
            } finally {
                IOUtils.close(cursor);
            }
        }

        @Override
        public SQLiteDatabase getWritableDatabase() {
            // Locked on the helper so a delete-and-retry cannot interleave with another open. If
            // the first open throws, the file is deleted and opened once more; if that also fails,
            // the error is reported and null is returned.
            synchronized (this) {
                SQLiteDatabase result = null;
                try {
                    result = super.getWritableDatabase();
                } catch (Throwable t1) {
                    // 删除数据库文件
                    deleteDatabase();
                    try {
                        result = super.getWritableDatabase();
                    } catch (Throwable t2) {
                        reportException(t2);
                    }
                }
                return result;
            }
        }

        public void deleteDatabase() {
            context.deleteDatabase(dbName);
        }

        /**
         * Any exception thrown by the handler itself is swallowed, so reporting never escapes
         * getWritableDatabase.
         */
        private static void reportException(Throwable ex) {
            try {
                DbCacheExceptionHandler.getInstance().handleException(ex);
            } catch (Throwable e) {
            }
        }
    }
}

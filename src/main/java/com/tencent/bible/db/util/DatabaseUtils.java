/*
 * Schema helpers over an ISQLiteDatabase: test for a table, build CREATE TABLE from an entity's
 * key and column descriptions, drop every application table, and migrate a table to the entity's
 * current layout. Dropping and migrating both clear the table from the TableEntity record, so its
 * next use checks it again. Migration runs inside one transaction on the given database.
 */
package com.tencent.bible.db.util;

import android.database.Cursor;

import com.tencent.bible.db.EntityContext;
import com.tencent.bible.db.ISQLiteDatabase;
import com.tencent.bible.db.entity.ColumnEntity;
import com.tencent.bible.db.entity.IdEntity;
import com.tencent.bible.db.entity.TableEntity;
import com.tencent.bible.utils.IOUtils;
import com.tencent.bible.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 建表、删表与表结构迁移
 */
public class DatabaseUtils {

    private static final String TAG = "DatabaseUtils";

    private DatabaseUtils() {
    }

    public static boolean tableExists(ISQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            // The table name is bound as an argument, and any returned row from sqlite_master
            // means the table exists.
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
            return cursor != null && cursor.moveToFirst();
        } finally {
            // Closed in finally, so it is released on return and on exception alike.
            IOUtils.close(cursor);
        }
    }

    /**
     * 按实体类的主键与列生成建表语句（表已存在时不做任何事）
     */
    public static String getCreateTableSql(String tableName, Class<?> entityClass, EntityContext context) {
        List<IdEntity> ids = TableUtils.getIdEntities(entityClass);
        Collection<ColumnEntity> columns = TableUtils.getColumnEntities(entityClass, context).values();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
        List<String> names = new ArrayList<String>();
        // Set when the single key is declared inline as INTEGER PRIMARY KEY AUTOINCREMENT. That
        // rules out the separate PRIMARY KEY clause at the end.
        boolean autoIncrement = false;
        if (ids != null) {
            for (IdEntity id : ids) {
                // names de-duplicates the columns, so a field listed as both key and column is
                // declared only once. The key declaration wins because keys are written first.
                if (names.contains(id.getColumnName())) {
                    continue;
                }
                if (!names.isEmpty()) {
                    sql.append(", ");
                }
                names.add(id.getColumnName());
                // AUTOINCREMENT applies only to a single integer key. Keys of a composite key each
                // get their converter type and go into the table-level PRIMARY KEY clause below.
                if (id.isAutoIncrement() && ids.size() == 1) {
                    sql.append('"').append(id.getColumnName()).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
                    autoIncrement = true;
                } else {
                    sql.append('"').append(id.getColumnName()).append("\" ").append(id.getColumnDbType());
                }
            }
        }
        for (ColumnEntity column : columns) {
            if (names.contains(column.getColumnName())) {
                continue;
            }
            if (!names.isEmpty()) {
                sql.append(", ");
            }
            names.add(column.getColumnName());
            sql.append('"').append(column.getColumnName()).append("\" ").append(column.getColumnDbType());
        }
        // Keys a and b give , PRIMARY KEY ("a", "b"), and a single non-auto key id gives , PRIMARY
        // KEY ("id").
        if (!autoIncrement && ids != null && !ids.isEmpty()) {
            sql.append(", PRIMARY KEY (");
            for (int i = 0; i < ids.size(); i++) {
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append('"').append(ids.get(i).getColumnName()).append('"');
            }
            sql.append(')');
        }
        sql.append(')');
        return sql.toString();
    }

    /**
     * 删除所有表；某个表删除失败时记录日志并继续
     */
    public static void dropAllTables(ISQLiteDatabase db) {
        if (db == null) {
            return;
        }
        List<String> tables = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Skips SQLite's internal sqlite_ tables and Android's android_metadata. Names are
            // collected and the cursor closed before any DROP runs.
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
            while (cursor != null && cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            IOUtils.close(cursor);
        }
        for (String table : tables) {
            try {
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
                // Only a successful drop clears the recorded entry. A failed drop is logged and
                // the loop moves on to the next table.
                TableEntity.removeTableEntity(table);
            } catch (Throwable t) {
                LogUtil.errorWithThrowable(TAG, t.getMessage(), t);
            }
        }
    }

    /**
     * 把表迁移到实体类当前的结构：改名为临时表，按新结构建表，复制两边都有的列，再删除临时表
     */
    public static void upgradeTable(String tableName, Class<?> entityClass, ISQLiteDatabase db) {
        // Nothing to migrate when the table does not exist.
        if (db == null || !tableExists(db, tableName)) {
            return;
        }
        EntityContext context = new EntityContext(entityClass, tableName, null);
        // Read before the rename, while the table still has its old layout.
        List<String> oldColumns = getColumnNames(db, tableName);
        String tempTable = tableName + "_temp";
        db.beginTransaction();
        try {
            // Removes a leftover table with the temp name, so the rename cannot collide with it.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
            db.execSQL(TableUtils.getRenameTableSql("\"" + tableName + "\"", "\"" + tempTable + "\""));
            // The table is recreated under its original name, now with the entity's current
            // layout.
            db.execSQL(getCreateTableSql(tableName, entityClass, context));
            String copySql = TableUtils.getCopyTableSql(tableName, tempTable,
                    TableUtils.getIdEntities(entityClass),
                    TableUtils.getColumnEntities(entityClass, context).values(),
                    oldColumns, oldColumns);
            // No copy statement runs when the helper returns null or empty text.
            if (copySql != null && copySql.length() > 0) {
                db.execSQL(copySql);
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
            db.setTransactionSuccessful();
        } catch (Throwable t) {
            LogUtil.errorWithThrowable(TAG, "upgrade table " + tableName + " failed", t);
        } finally {
            db.endTransaction();
        }
        // Runs whether or not the migration succeeded, so the table is checked again on its next
        // use.
        TableEntity.removeTableEntity(tableName);
    }

    private static List<String> getColumnNames(ISQLiteDatabase db, String tableName) {
        List<String> names = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
            // -1 when the cursor is null or has no name column, in which case no names are read.
            int index = cursor != null ? cursor.getColumnIndex("name") : -1;
            while (index >= 0 && cursor.moveToNext()) {
                names.add(cursor.getString(index));
            }
        } finally {
            IOUtils.close(cursor);
        }
        return names;
    }
}

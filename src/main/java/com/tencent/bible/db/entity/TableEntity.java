/*
 * Process-wide record of tables already created or checked, keyed by database name plus table
 * name, so the check runs once per table per database. markChecked records a table and isChecked
 * consults the record. removeTableEntity forgets a table after it is dropped or migrated, so its
 * next use checks it again.
 */
package com.tencent.bible.db.entity;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已在数据库中确认（建表、版本检查）过的表。表被删除时需移除，下次使用时重新确认。
 */
public class TableEntity {
    private static final ConcurrentHashMap<String, TableEntity> tables = new ConcurrentHashMap<String, TableEntity>();

    private final String tableName;

    private TableEntity(String tableName) {
        this.tableName = tableName;
    }

    private static String keyOf(String dbName, String tableName) {
        // For example, database app.db and table user give the key app.db:user.
        return dbName + ":" + tableName;
    }

    public static boolean isChecked(String dbName, String tableName) {
        return tables.containsKey(keyOf(dbName, tableName));
    }

    public static void markChecked(String dbName, String tableName) {
        tables.put(keyOf(dbName, tableName), new TableEntity(tableName));
    }

    /**
     * 移除所有数据库中名为tableName的表的记录
     */
    public static void removeTableEntity(String tableName) {
        if (tableName == null) {
            return;
        }
        // Matches on the table name alone, so the entry is cleared for every database. Removing
        // through the values iterator is allowed on a ConcurrentHashMap while other threads update
        // it.
        Iterator<TableEntity> iterator = tables.values().iterator();
        while (iterator.hasNext()) {
            if (tableName.equals(iterator.next().tableName)) {
                iterator.remove();
            }
        }
    }
}

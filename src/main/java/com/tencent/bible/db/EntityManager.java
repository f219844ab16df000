/*
 * Reads and writes one entity class in one table of the factory's database. Every public operation
 * locks the shared factory, calls openTable to create or check the table on first use, then builds
 * parameterised SQL from the id and column metadata gathered in the constructor. Writes go through
 * insert or through saveOrUpdate, which probes for an existing row by id; reads build each entity
 * with its no-argument constructor and fill fields by result-set column name.
 */
package com.tencent.bible.db;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.tencent.bible.db.entity.ColumnEntity;
import com.tencent.bible.db.entity.IdEntity;
import com.tencent.bible.db.entity.TableEntity;
import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.db.util.DatabaseUtils;
import com.tencent.bible.db.util.TableUtils;
import com.tencent.bible.utils.IOUtils;
import com.tencent.bible.utils.log.LogUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个实体类对应一张表的存取。表在第一次使用时创建；表版本（Table.version）或列类型的版本变化时
 * 回调TableUpdateListener。所有值都作为参数绑定。
 */
public class EntityManager<T> {

    private static final String TAG = "EntityManager";

    /**
     * 数据库版本变化时的回调
     */
    public interface DatabaseUpdateListener {
        void onDatabaseUpgrade(ISQLiteDatabase database, int oldVersion, int newVersion);

        void onDatabaseDowngrade(ISQLiteDatabase database, int oldVersion, int newVersion);
    }

    /**
     * 表版本变化时的回调，回调之后表不存在则按当前结构重建
     */
    public interface TableUpdateListener {
        void onTableUpgrade(ISQLiteDatabase database, Class<?> entityClass, String tableName, int oldVersion, int newVersion);

        void onTableDowngrade(ISQLiteDatabase database, Class<?> entityClass, String tableName, int oldVersion, int newVersion);
    }

    /**
     * All managers of one database name share this factory and lock it, the same monitor that
     * guards getDatabase, so operations through them run one at a time.
     */
    private final EntityManagerFactory factory;
    private final Class<T> entityClass;
    private final String tableName;
    private final EntityContext entityContext;
    private final TableUpdateListener tableUpdateListener;
    /**
     * Never null: a class without ids gets an empty list, which makes saveOrUpdate always insert
     * and makes id-based deletes throw.
     */
    private final List<IdEntity> idEntities;
    /**
     * A view over the values of the map built by TableUtils; it may also contain id columns, which
     * insert and saveOrUpdate skip by name.
     */
    private final Collection<ColumnEntity> columnEntities;
    private final Map<String, ColumnEntity> allColumns = new HashMap<String, ColumnEntity>();

    EntityManager(EntityManagerFactory factory, Class<T> entityClass, String tableName,
                  ClassLoader classLoader, TableUpdateListener tableUpdateListener) {
        this.factory = factory;
        this.entityClass = entityClass;
        this.tableName = TableUtils.getTableName(entityClass, tableName);
        this.entityContext = new EntityContext(entityClass, this.tableName, classLoader);
        this.tableUpdateListener = tableUpdateListener != null ? tableUpdateListener : new DefaultTableUpdateListener();
        List<IdEntity> ids = TableUtils.getIdEntities(entityClass);
        this.idEntities = ids != null ? ids : new ArrayList<IdEntity>();
        this.columnEntities = TableUtils.getColumnEntities(entityClass, entityContext).values();
        // Ids go in first and columns only fill names not yet taken, so when an id and a column
        // share a name the id's metadata is used for reading.
        for (IdEntity id : idEntities) {
            allColumns.put(id.getColumnName(), id);
        }
        for (ColumnEntity column : columnEntities) {
            if (!allColumns.containsKey(column.getColumnName())) {
                allColumns.put(column.getColumnName(), column);
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    // ---------------------------------------------------------------- 写入

    /**
     * 插入，主键相同的行被替换
     */
    public void save(T entity) {
        if (entity == null) {
            return;
        }
        synchronized (factory) {
            insert(openTable(), entity);
        }
    }

    public void saveAll(List<T> entities) {
        if (entities == null) {
            return;
        }
        synchronized (factory) {
            ISQLiteDatabase db = openTable();
            // One transaction for the whole list: null elements are skipped, and if any insert
            // throws, setTransactionSuccessful is never reached, so endTransaction rolls every row
            // back.
            db.beginTransaction();
            try {
                for (T entity : entities) {
                    if (entity != null) {
                        insert(db, entity);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 主键已存在则更新该行，否则插入
     */
    public void saveOrUpdate(T entity) {
        if (entity == null) {
            return;
        }
        synchronized (factory) {
            ISQLiteDatabase db = openTable();
            saveOrUpdate(db, entity);
        }
    }

    public void saveOrUpdateAll(List<T> entities) {
        if (entities == null) {
            return;
        }
        synchronized (factory) {
            ISQLiteDatabase db = openTable();
            // Same all-or-nothing transaction as saveAll; each entity still makes its own
            // existence check, so a list mixing new and stored ids is handled row by row.
            db.beginTransaction();
            try {
                for (T entity : entities) {
                    if (entity != null) {
                        saveOrUpdate(db, entity);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 清空表后存入entities
     */
    public void replaceAll(List<T> entities) {
        synchronized (factory) {
            ISQLiteDatabase db = openTable();
            db.beginTransaction();
            try {
                // Delete and inserts share one transaction, so a failure part-way restores the
                // previous rows; a null or empty list leaves the table empty.
                db.execSQL("DELETE FROM " + quote(tableName));
                if (entities != null) {
                    for (T entity : entities) {
                        if (entity != null) {
                            insert(db, entity);
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    // ---------------------------------------------------------------- 删除

    public void delete(T entity) {
        if (entity == null) {
            return;
        }
        synchronized (factory) {
            ISQLiteDatabase db = openTable();
            // Matches on every id column, so with a composite key all parts must be equal; a class
            // with no id makes idWhere throw IllegalStateException.
            WhereBuilder where = idWhere(entity);
            db.execSQL("DELETE FROM " + quote(tableName) + " WHERE " + where.getClause(), where.getArgs());
        }
    }

    public void delete(WhereBuilder where) {
        synchronized (factory) {
            ISQLiteDatabase db = openTable();
            // A null or empty condition deletes every row, which is how deleteAll is built.
            if (where == null || where.isEmpty()) {
                db.execSQL("DELETE FROM " + quote(tableName));
            } else {
                db.execSQL("DELETE FROM " + quote(tableName) + " WHERE " + where.getClause(), where.getArgs());
            }
        }
    }

    public void deleteAll() {
        delete((WhereBuilder) null);
    }

    public void deleteAll(List<T> entities) {
        if (entities == null) {
            return;
        }
        synchronized (factory) {
            ISQLiteDatabase db = openTable();
            db.beginTransaction();
            try {
                for (T entity : entities) {
                    if (entity != null) {
                        WhereBuilder where = idWhere(entity);
                        db.execSQL("DELETE FROM " + quote(tableName) + " WHERE " + where.getClause(), where.getArgs());
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 按主键删除（只用于单一主键的表）
     */
    public void deleteById(Object idValue) {
        // singleId throws IllegalStateException unless the class has exactly one id, for example
        // when it has two @Id fields.
        delete(WhereBuilder.create(singleId().getColumnName(), "=", idValue));
    }

    // ---------------------------------------------------------------- 查询

    public List<T> findAll() {
        return findAll(null);
    }

    public List<T> findAll(Selector selector) {
        if (selector == null) {
            selector = Selector.create();
        }
        synchronized (factory) {
            ISQLiteDatabase db = openTable();
            Cursor cursor = null;
            List<T> result = new ArrayList<T>();
            try {
                // Selector arguments are turned into strings because rawQuery binds only strings;
                // the lock is held until every row has been read and the cursor closed.
                cursor = db.rawQuery(selector.toSql(tableName), toStringArgs(selector.getArgs()));
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        T entity = readEntity(cursor);
                        // A null entity means the class could not be instantiated; that row is
                        // dropped rather than failing the whole query.
                        if (entity != null) {
                            result.add(entity);
                        }
                    }
                }
            } finally {
                IOUtils.close(cursor);
            }
            return result;
        }
    }

    public T findFirst(Selector selector) {
        if (selector == null) {
            selector = Selector.create();
        }
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 按主键查询（只用于单一主键的表），没有时返回null
     */
    public T findById(Object idValue) {
        // A null id returns before any query, so the table is not even opened.
        if (idValue == null) {
            return null;
        }
        return findFirst(Selector.create().where(singleId().getColumnName(), "=", idValue));
    }

    // ---------------------------------------------------------------- 内部实现

    private void insert(ISQLiteDatabase db, T entity) {
        // Builds one INSERT OR REPLACE with a ? per column, ids first and then the remaining
        // columns in columnEntities order, binding the values each column's getDbValue produces.
        List<String> names = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        IdEntity autoId = null;
        for (IdEntity id : idEntities) {
            // An auto-increment id that is still unassigned is left out so SQLite generates it,
            // and the new rowid is written back after the insert; an assigned auto id is written
            // as given.
            if (id.isAutoIncrement() && id.isUnassigned(entity)) {
                autoId = id;
                continue;
            }
            names.add(id.getColumnName());
            values.add(id.getDbValue(entity));
        }
        for (ColumnEntity column : columnEntities) {
            // A column whose name an id already supplied is skipped, so no name appears twice in
            // the statement.
            if (!names.contains(column.getColumnName())) {
                names.add(column.getColumnName());
                values.add(column.getDbValue(entity));
            }
        }
        StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO ").append(quote(tableName)).append(" (");
        StringBuilder holders = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                sql.append(',');
                holders.append(',');
            }
            sql.append(quote(names.get(i)));
            holders.append('?');
        }
        // With no columns the text ends in " (" and those two characters are cut, so INSERT OR
        // REPLACE INTO "t" ( becomes INSERT OR REPLACE INTO "t" DEFAULT VALUES.
        if (names.isEmpty()) {
            sql.setLength(sql.length() - 2);
            sql.append(" DEFAULT VALUES");
        } else {
            // For columns name and age this yields INSERT OR REPLACE INTO "t" ("name","age")
            // VALUES (?,?).
            sql.append(") VALUES (").append(holders).append(')');
        }
        long rowId = db.executeInsert(sql.toString(), values.toArray());
        // -1 signals a failed insert, so the entity keeps its unassigned id; if several auto ids
        // were unassigned, only the last one seen receives the rowid.
        if (autoId != null && rowId != -1) {
            autoId.setGeneratedId(entity, rowId);
        }
    }

    /**
     * Without ids, or with an auto id not yet assigned, there is no row to match, so it inserts;
     * otherwise it probes for the row by all id values and inserts only when none is found.
     */
    private void saveOrUpdate(ISQLiteDatabase db, T entity) {
        if (idEntities.isEmpty() || hasUnassignedAutoId(entity)) {
            insert(db, entity);
            return;
        }
        WhereBuilder where = idWhere(entity);
        if (!exists(db, where)) {
            insert(db, entity);
            return;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(tableName)).append(" SET ");
        List<Object> values = new ArrayList<Object>();
        boolean first = true;
        for (ColumnEntity column : columnEntities) {
            // Id columns are never set, since they form the WHERE condition.
            if (isIdColumn(column.getColumnName())) {
                continue;
            }
            if (!first) {
                sql.append(',');
            }
            sql.append(quote(column.getColumnName())).append("=?");
            values.add(column.getDbValue(entity));
            first = false;
        }
        // When every column is an id there is nothing to set, and the existing row is left as it
        // is.
        if (values.isEmpty()) {
            return;
        }
        sql.append(" WHERE ").append(where.getClause());
        // WHERE arguments are appended after the SET values to follow the order of the ? marks;
        // columns name and age with id 5 bind as [name, age, 5].
        for (Object arg : where.getArgs()) {
            values.add(arg);
        }
        db.execSQL(sql.toString(), values.toArray());
    }

    /**
     * True when at least one row matches; LIMIT 1 ends the query at the first hit, and the cursor
     * is closed even if the query throws.
     */
    private boolean exists(ISQLiteDatabase db, WhereBuilder where) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT 1 FROM " + quote(tableName) + " WHERE " + where.getClause() + " LIMIT 1",
                    toStringArgs(where.getArgs()));
            return cursor != null && cursor.moveToFirst();
        } finally {
            IOUtils.close(cursor);
        }
    }

    private boolean hasUnassignedAutoId(T entity) {
        for (IdEntity id : idEntities) {
            if (id.isAutoIncrement() && id.isUnassigned(entity)) {
                return true;
            }
        }
        return false;
    }

    private boolean isIdColumn(String columnName) {
        for (IdEntity id : idEntities) {
            if (id.getColumnName().equals(columnName)) {
                return true;
            }
        }
        return false;
    }

    private IdEntity singleId() {
        if (idEntities.size() != 1) {
            throw new IllegalStateException(entityClass.getName() + " must have exactly one id, found " + idEntities.size());
        }
        return idEntities.get(0);
    }

    private WhereBuilder idWhere(T entity) {
        if (idEntities.isEmpty()) {
            throw new IllegalStateException(entityClass.getName() + " has no id");
        }
        WhereBuilder where = WhereBuilder.create();
        for (IdEntity id : idEntities) {
            where.and(id.getColumnName(), "=", id.getDbValue(entity));
        }
        return where;
    }

    private T readEntity(Cursor cursor) {
        T entity;
        try {
            // Any declared no-argument constructor works, private ones included, because it is
            // made accessible; a class without one logs an error and yields null.
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (Exception e) {
            LogUtil.errorWithThrowable(TAG, "cannot create " + entityClass.getName(), e);
            return null;
        }
        String[] names = cursor.getColumnNames();
        // Only result-set columns with known names are copied; extra columns are ignored, and
        // fields without a column keep the values the constructor set.
        for (int i = 0; i < names.length; i++) {
            ColumnEntity column = allColumns.get(names[i]);
            if (column != null) {
                column.setValue(entity, cursor, i, entityContext.getClassLoader());
            }
        }
        return entity;
    }

    private static String[] toStringArgs(Object[] args) {
        // args must not be null; each non-null element becomes its String.valueOf text, so the
        // number 5 is bound as "5".
        String[] result = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return result;
    }

    /**
     * Double quotes make SQLite read the text as an identifier, so a table or column named like a
     * keyword, such as order, still works.
     */
    private static String quote(String name) {
        return '"' + name + '"';
    }

    /**
     * 取得数据库，第一次使用表时检查版本并建表
     */
    private ISQLiteDatabase openTable() {
        ISQLiteDatabase db = factory.getDatabase();
        String dbName = factory.getDbName();
        // Marking follows checkTable, so a check that throws is attempted again on the next call
        // instead of being recorded as done.
        if (!TableEntity.isChecked(dbName, tableName)) {
            checkTable(db);
            TableEntity.markChecked(dbName, tableName);
        }
        return db;
    }

    /**
     * Compares the version stored in SharedPreferences with the entity's declared version, lets
     * the listener alter or drop an existing table, then runs the create statement and stores the
     * new version.
     */
    private void checkTable(ISQLiteDatabase db) {
        SharedPreferences sp = factory.getTablePreferences();
        String versionKey = "table_version_" + tableName;
        int newVersion = TableUtils.getTableVersion(entityClass);
        int oldVersion = sp.getInt(versionKey, -1);
        boolean schemaChanged = TableUtils.isSchemaChanged(tableName, sp,
                TableUtils.getColumnEntities(entityClass, entityContext));
        // A table that does not exist yet gets no callback and is simply created below.
        if (DatabaseUtils.tableExists(db, tableName)) {
            // Stored 2 and declared 3 call onTableUpgrade(2, 3); with no stored version (-1), only
            // a schema change triggers a callback.
            if (oldVersion >= 0 && newVersion > oldVersion) {
                tableUpdateListener.onTableUpgrade(db, entityClass, tableName, oldVersion, newVersion);
            } else if (oldVersion >= 0 && newVersion < oldVersion) {
                tableUpdateListener.onTableDowngrade(db, entityClass, tableName, oldVersion, newVersion);
            } else if (schemaChanged) {
                // A changed column set at an unchanged version is reported as an upgrade from that
                // version to itself.
                tableUpdateListener.onTableUpgrade(db, entityClass, tableName, newVersion, newVersion);
            }
        }
        db.execSQL(DatabaseUtils.getCreateTableSql(tableName, entityClass, entityContext));
        // commit writes synchronously, so the new version is persisted before the method returns.
        sp.edit().putInt(versionKey, newVersion).commit();
    }
}

/*
 * Keeps one factory per database name for the process; each one opens its database lazily through
 * the open helper and hands out EntityManagers, cached per entity class and table name unless
 * unshared. Managers lock the factory itself, and getDatabase is synchronized on the same object,
 * so all work on one database is serialised. Table versions live in a SharedPreferences file named
 * after the database.
 */
package com.tencent.bible.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个数据库一个工厂，由它取得各表的EntityManager
 */
public class EntityManagerFactory {

    /**
     * Keyed by database name; entries are only ever added.
     */
    private static final ConcurrentHashMap<String, EntityManagerFactory> factories =
            new ConcurrentHashMap<String, EntityManagerFactory>();

    private final Context context;
    private final String dbName;
    private final ISQLiteOpenHelper openHelper;
    private final ConcurrentHashMap<String, EntityManager<?>> managers = new ConcurrentHashMap<String, EntityManager<?>>();
    private ISQLiteDatabase database;

    private EntityManagerFactory(Context context, int version, String dbName, ISQLiteOpenHelper openHelper,
                                 EntityManager.DatabaseUpdateListener updateListener) {
        // The factory stays in the static map for the life of the process, so it keeps the
        // application context when there is one rather than the caller's.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbName = dbName;
        this.openHelper = openHelper != null ? openHelper : DefaultSQLiteOpenHelper.getInstance(dbName);
        // Runs once per factory, and so once per database name, before any database is opened.
        this.openHelper.init(this.context, dbName, version,
                updateListener != null ? updateListener : new DefaultDatabaseUpdateListener());
    }

    /**
     * 同一数据库名只创建一个工厂，之后的调用忽略其余参数
     *
     * @param openHelper     为null时使用DefaultSQLiteOpenHelper
     * @param updateListener 为null时使用DefaultDatabaseUpdateListener（删除所有表）
     */
    public static EntityManagerFactory getInstance(Context context, int version, String dbName,
                                                   ISQLiteOpenHelper openHelper,
                                                   EntityManager.DatabaseUpdateListener updateListener) {
        EntityManagerFactory factory = factories.get(dbName);
        if (factory == null) {
            // Checked again under the class lock, so two threads asking for a new name at once
            // still create a single factory.
            synchronized (EntityManagerFactory.class) {
                factory = factories.get(dbName);
                if (factory == null) {
                    factory = new EntityManagerFactory(context, version, dbName, openHelper, updateListener);
                    factories.put(dbName, factory);
                }
            }
        }
        return factory;
    }

    public <T> EntityManager<T> getEntityManager(Class<T> entityClass, String tableName) {
        return getEntityManager(entityClass, tableName, null, null, true);
    }

    /**
     * @param classLoader 读出BLOB列中对象时使用，为null时用实体类的ClassLoader
     * @param listener    表版本变化时的回调，为null时删表重建
     * @param shared      为true时同一实体类与表名返回同一个EntityManager
     */
    @SuppressWarnings("unchecked")
    public <T> EntityManager<T> getEntityManager(Class<T> entityClass, String tableName, ClassLoader classLoader,
                                                 EntityManager.TableUpdateListener listener, boolean shared) {
        if (!shared) {
            return new EntityManager<T>(this, entityClass, tableName, classLoader, listener);
        }
        // The key ignores classLoader and listener, so a later call with different ones gets the
        // manager built by the first call; class a.Foo and table t give a.Foo#t.
        String key = entityClass.getName() + "#" + tableName;
        EntityManager<T> manager = (EntityManager<T>) managers.get(key);
        if (manager == null) {
            manager = new EntityManager<T>(this, entityClass, tableName, classLoader, listener);
            // If another thread stored a manager first, that one is returned and the one built
            // here is dropped, so all callers share one instance.
            EntityManager<T> existing = (EntityManager<T>) managers.putIfAbsent(key, manager);
            if (existing != null) {
                manager = existing;
            }
        }
        return manager;
    }

    String getDbName() {
        return dbName;
    }

    /**
     * 记录各表版本的SharedPreferences
     */
    SharedPreferences getTablePreferences() {
        // The name becomes a file name, so '/' is replaced; dbName a/b.db uses bible_db_a_b.db.
        return context.getSharedPreferences("bible_db_" + dbName.replace('/', '_'), Context.MODE_PRIVATE);
    }

    synchronized ISQLiteDatabase getDatabase() {
        // Opened on first use and reused afterwards; being synchronized, concurrent first calls
        // open it only once.
        if (database == null) {
            database = openHelper.getDatabase();
        }
        return database;
    }
}

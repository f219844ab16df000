/*
 * Opens one SQLite database through the bible library's EntityManagerFactory and hands out an
 * EntityManager for each table. A static block registers ProtoBuffColumnConverter, so MessageNano
 * columns are stored as blobs. Construction sets the real file name: in debuggable builds with an
 * environment manager set, the environment id is appended. It then installs a default listener
 * that drops all tables when the database version changes, and opens the database either through
 * an sdcard helper or the default path. getEntityManager attaches a table listener that upgrades
 * or drops tables. The createFactory helpers name the database after the current user id, while
 * createDefaultFactory leaves the config's default name.
 */
package com.tencent.mtgp.cache.db;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.db.EntityManager;
import com.tencent.bible.db.EntityManagerFactory;
import com.tencent.bible.db.ISQLiteDatabase;
import com.tencent.bible.db.SdcardSQLiteOpenHelper;
import com.tencent.bible.db.converter.ColumnConverterFactory;
import com.tencent.bible.db.util.DatabaseUtils;
import com.tencent.bible.db.util.TableUtils;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.schema.ModuleApi;

/**
 * 创建数据库并提供EntityManager
 */
public class BibleEntityManagerFactory {
    static {
        ColumnConverterFactory.registerColumnConverter(MessageNano.class, new ProtoBuffColumnConverter(), true);
    }

    /**
     * Static and shared by every factory; it only affects factories created after
     * setEnvironmentManager is called.
     */
    private static IEnviromentManager environmentManager;

    private EntityManagerFactory entityManagerFactory;
    /**
     * Holds the config's name, without the environment suffix that initFactory may add.
     */
    private String dbName;
    /**
     * Used whenever the config supplies no listener of its own. Any upgrade or downgrade of the
     * database version drops every table, so cached rows are discarded rather than migrated.
     */
    private EntityManager.DatabaseUpdateListener databaseUpdateListener = new EntityManager.DatabaseUpdateListener() {
        @Override
        public void onDatabaseUpgrade(ISQLiteDatabase database, int oldVersion, int newVersion) {
            RLog.info("BibleEntityManagerFactory",database.getPath() + " onDatabaseUpgrade(" + oldVersion + " --> " + newVersion + ")");
            DatabaseUtils.dropAllTables(database);
        }

        @Override
        public void onDatabaseDowngrade(ISQLiteDatabase database, int oldVersion, int newVersion) {
            RLog.info("BibleEntityManagerFactory",database.getPath()+ " onDatabaseDowngrade(" + oldVersion + " --> " + newVersion + ")");
            DatabaseUtils.dropAllTables(database);
        }
    };

    /**
     * On a table version upgrade, tables for which TableUtils.isTableModeTwo holds are migrated in
     * place, and all others are dropped. A downgrade always drops the table.
     */
    private EntityManager.TableUpdateListener tableUpdateListener = new EntityManager.TableUpdateListener() {
        @Override
        public void onTableUpgrade(ISQLiteDatabase database, Class<?> clazz, String tableName, int oldVersion, int newVersion) {
            RLog.info("BibleEntityManagerFactory",(new StringBuilder()).append("onTableUpgrade(").append(oldVersion).append(" --> ").append(newVersion).append(",tableName:").append(tableName).append(")").toString());
            if (TableUtils.isTableModeTwo(clazz))
                DatabaseUtils.upgradeTable(tableName, clazz, database);
            else
                dropTable(database, tableName);
        }

        @Override
        public void onTableDowngrade(ISQLiteDatabase database, Class<?> clazz, String tableName, int oldVersion, int newVersion) {
            RLog.info("BibleEntityManagerFactory",(new StringBuilder()).append("onTableDowngrade(").append(oldVersion).append(" --> ").append(newVersion).append(",tableName:").append(tableName).append(")").toString());
            dropTable(database, tableName);
        }
    };


    private BibleEntityManagerFactory(Context context, BibleEntityManagerFactoryConfig config) {
        dbName = config.getDbName();
        initFactory(context, config);
    }

    private void initFactory(Context context, BibleEntityManagerFactoryConfig config) {
        String dbName = config.getDbName();
        // Example: config name "12345" with environment id 2 opens "12345_2", which keeps each
        // environment's data in a separate file.
        if (DebugUtil.isDebuggable(context) && environmentManager != null) {
            dbName = String.format("%s_%d", dbName, environmentManager.getId());
        }

        // This writes the default listener into the caller's config object, so the same config
        // later reports it as its listener.
        if (config.getDatabaseUpdateListener() == null) {
            config.setDatabaseUpdateListener(databaseUpdateListener);
        }

        // The sdcard helper receives the same suffixed name and the raw encryption key; the other
        // path passes a null helper.
        if (config.isUseSdcard()) { //是否使用sdcard模式
            entityManagerFactory = EntityManagerFactory.getInstance(context,config.getVersion(), dbName,
                    SdcardSQLiteOpenHelper.create(dbName, config.getEncryptionKey()), config.getDatabaseUpdateListener());
        } else {
            entityManagerFactory = EntityManagerFactory.getInstance(context,config.getVersion(), dbName, null, config.getDatabaseUpdateListener());
        }
    }

    public static void setEnvironmentManager(IEnviromentManager manager) {
        environmentManager = manager;
    }

    /**
     * 取得一个EntityManager
     *
     * @param <T>
     * @param entityClass 实体类
     * @param tableName 表名
     */
    public <T> EntityManager<T> getEntityManager(Class<T> entityClass, String tableName) {
        return getEntityManager(entityClass, tableName, tableUpdateListener);
    }

    public <T> EntityManager<T> getEntityManager(Class<T> entityClass, String tableName, EntityManager.TableUpdateListener listener) {
        // A null listener falls back to the default table listener, so every table manager has
        // one.
        return entityManagerFactory.getEntityManager(entityClass, tableName, null, listener != null ? listener : tableUpdateListener, false);
    }

    private static void dropTable(ISQLiteDatabase database, String tableName) {
        // A null database or an empty table name does nothing.
        if (database == null || TextUtils.isEmpty(tableName))
            return;
        try {
            database.beginTransaction();
            database.execSQL((new StringBuilder()).append("DROP TABLE IF EXISTS ").append(tableName).toString());
            database.setTransactionSuccessful();
        } catch (Exception e) {
            RLog.errorWithThrowable("BibleEntityManagerFactory","drop table failed..",e);
        } finally {
            database.endTransaction();
        }
    }


    /**
     * create the database with config
     * @see {@link BibleEntityManagerFactoryConfig}
     */
    public static BibleEntityManagerFactory createFactory(Context context, BibleEntityManagerFactoryConfig config) {
        return new BibleEntityManagerFactory(context, config);
    }

    /**
     * create the database of the current user with default config
     */
    public static BibleEntityManagerFactory createFactory(Context context) {
        // Uses no sdcard and no key, so for user 12345 the database is named "12345".
        return createFactory(context, false, null);
    }

    /**
     * create the database of the current user with specific config
     * @param useSdcard whether store in sdcard
     */
    public static BibleEntityManagerFactory createFactory(Context context, boolean useSdcard, String keyWord) {
        // The result is cast to long, so the invoked method must return a non-null Long.
        long userId = (long)ModuleApi.invoke("login", "getCurrentUserId");
        BibleEntityManagerFactoryConfig.Builder builder = new BibleEntityManagerFactoryConfig.Builder();
        builder.setUseSdcard(useSdcard);
        builder.setEncryptionKey(keyWord);
        // With sdcard on and a key set, config.build turns user 12345 into "sdcard_12345_"
        // followed by the key's hash.
        builder.setDbName(String.valueOf(userId));
        return createFactory(context, builder.build());
    }

    /**
     * create the database with default name and default config
     */
    public static BibleEntityManagerFactory createDefaultFactory(Context context) {
        // Opens the shared database named "mtgp_db", not tied to any user.
        return createDefaultFactory(context, false, null);
    }

    /**
     * create the database with default name and specific config
     * @param useSdcard whether store in sdcard
     */
    public static BibleEntityManagerFactory createDefaultFactory(Context context, boolean useSdcard, String keyWord) {
        // No name is set, so build falls back to "mtgp_db" before adding any prefix or suffix.
        BibleEntityManagerFactoryConfig.Builder builder = new BibleEntityManagerFactoryConfig.Builder();
        builder.setUseSdcard(useSdcard);
        builder.setEncryptionKey(keyWord);
        return createFactory(context, builder.build());
    }
}

/*
 * Holds the settings for one database: its name, sdcard flag, encryption key, schema version and
 * database update listener. Instances come only from Builder.build, which settles the final name.
 * The setters stay public so BibleEntityManagerFactory can install its default listener. Builder
 * has no listener setter, so a built config starts without one.
 */
package com.tencent.mtgp.cache.db;

import android.text.TextUtils;

import com.tencent.bible.db.EntityManager;
import com.tencent.bible.utils.SecurityUtil;

/**
 * @Description 创建数据库工程的配置类
 */

public class BibleEntityManagerFactoryConfig {
    private String dbName;
    private boolean useSdcard;
    private String encryptionKey;
    private int version;
    private EntityManager.DatabaseUpdateListener databaseUpdateListener;

    private BibleEntityManagerFactoryConfig() {

    }

    public String getDbName() {
        return dbName;
    }

    public boolean isUseSdcard() {
        return useSdcard;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public int getVersion() {
        return version;
    }

    public EntityManager.DatabaseUpdateListener getDatabaseUpdateListener() {
        return databaseUpdateListener;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setUseSdcard(boolean useSdcard) {
        this.useSdcard = useSdcard;
    }

    public void setDatabaseUpdateListener(EntityManager.DatabaseUpdateListener listener) {
        this.databaseUpdateListener = listener;
    }

    public final static class Builder {
        /**
         * Defaults to 7, which the factory passes as the database version.
         */
        private int version = 7;
        private String dbName;
        private boolean useSdcard;
        private String encryptionKey;
        private EntityManager.DatabaseUpdateListener databaseUpdateListener;

        public Builder setVersion(int version) {
            this.version = version;
            return Builder.this;
        }

        public Builder setDbName(String dbName) {
            this.dbName = dbName;
            return Builder.this;
        }

        public Builder setEncryptionKey(String encryptionKey) {
            this.encryptionKey = encryptionKey;
            return Builder.this;
        }

        public Builder setUseSdcard(boolean useSdcard) {
            this.useSdcard = useSdcard;
            return Builder.this;
        }

        /**
         * Sets the name in three steps: the default name, then the sdcard prefix, then a hash of
         * the key. Example: no name, sdcard on and a key give "sdcard_mtgp_db_" plus the hash. A
         * null or empty key adds no suffix.
         */
        public BibleEntityManagerFactoryConfig build() {
            if (TextUtils.isEmpty(dbName)) {
                dbName = "mtgp_db"; //默认数据库名
            }
            if (useSdcard) {
                dbName = "sdcard_" + dbName;
            }
            if (!TextUtils.isEmpty(encryptionKey)) {
                // The name carries only a hash of the key; the key itself is kept in encryptionKey
                // for the sdcard helper.
                dbName = dbName + "_" + SecurityUtil.hash(encryptionKey);
            }
            BibleEntityManagerFactoryConfig config = new BibleEntityManagerFactoryConfig();
            config.setDbName(dbName);
            config.setDatabaseUpdateListener(databaseUpdateListener);
            config.setEncryptionKey(encryptionKey);
            config.setVersion(version);
            config.setUseSdcard(useSdcard);
            return config;
        }
    }
}

/*
 * Stores download records in a local database table and serves them back. A single entity manager
 * for GameDownLoadInfo on table "DOWNLOAD_FILES" is built when the class loads, and every method
 * goes through it. Writes and deletes run on ThreadPool and return at once. Loads run on the
 * calling thread.
 */
package com.tencent.mtgp.downloadbtn;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.db.EntityManager;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.cache.db.BibleEntityManagerFactory;

import java.util.List;

public class DownloadInfoDbMgr {

    /**
     * Shared by all callers and set once in the static block, so the table is opened before any
     * method can run.
     */
    private static EntityManager<GameDownLoadInfo> entityManager;

    static {
        // Runs on first use of the class and needs ComponentContext's app context to be ready by
        // then.
        BibleEntityManagerFactory factory =
            BibleEntityManagerFactory.createDefaultFactory(ComponentContext.getAppContext(), false, null);
        entityManager = factory.getEntityManager(GameDownLoadInfo.class, "DOWNLOAD_FILES");
    }

    private DownloadInfoDbMgr() {
    }


    public static EntityManager<GameDownLoadInfo> getEntityManager() {
        return entityManager;
    }


    public static void saveInfo(final GameDownLoadInfo info) {

        // The save is queued and not awaited, so a loadAllInfos call made right after may not see
        // it yet.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getEntityManager().saveOrUpdate(info);
            }
        });
    }

    public static void deleteByPath(final String path) {

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
            // Deletes every row whose "path" column, the download URL, equals the given value. The
            // argument is matched as a URL, not a file path.
            WhereBuilder wb = WhereBuilder.create();
                wb.expr(GameDownLoadInfo.COLUMN_URL, "=", path);
            getEntityManager().delete(wb);
        }
        });

        }

    public static List<GameDownLoadInfo> loadAllInfos() {
        // Blocks the caller while the whole table is read.
        return getEntityManager().findAll();
    }

    public static void saveOrUpdateInfo(final GameDownLoadInfo info) {

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getEntityManager().saveOrUpdate(info);
            }
        });
    }

}

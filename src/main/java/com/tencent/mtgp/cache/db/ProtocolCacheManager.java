/*
 * Wraps one table's EntityManager in a typed cache. Each constructor gets a manager from
 * BibleEntityManagerFactory. For entities that are OrderEntity, replaceAll records each item's
 * list position in __order__, and every load sorts by that column unless the selector already sets
 * an order. loadAsync runs the query on ThreadPool and calls the listener on that pool thread.
 */
package com.tencent.mtgp.cache.db;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.db.EntityManager;
import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.List;

public class ProtocolCacheManager<Entity> {
    private EntityManager<Entity> entityManager;
    private Class<Entity> entityClass;

    public ProtocolCacheManager(Class<Entity> clazz) {
        this(clazz, null);
    }

    public ProtocolCacheManager(Class<Entity> clazz, String tableName) {
        this(clazz, tableName, false);
    }

    /**
     * true opens the current user's database through createFactory(context), which does not use
     * the sdcard. false opens the shared default database. tableName is passed through unchanged,
     * even when null.
     */
    public ProtocolCacheManager(Class<Entity> clazz, String tableName, boolean useSdcard) {
        this.entityClass = clazz;
        if (useSdcard) {
            entityManager = BibleEntityManagerFactory.createFactory(ComponentContext.getAppContext()).getEntityManager(clazz, tableName);
        } else {
            entityManager = BibleEntityManagerFactory.createDefaultFactory(ComponentContext.getAppContext()).getEntityManager(clazz, tableName);
        }
    }

    /**
     * A null listener falls back to the factory's default table listener.
     */
    public ProtocolCacheManager(BibleEntityManagerFactoryConfig config, Class<Entity> clazz, String tableName, EntityManager.TableUpdateListener listener) {
        this.entityClass = clazz;
        entityManager = BibleEntityManagerFactory.createFactory(ComponentContext.getAppContext(), config).getEntityManager(clazz, tableName, listener);
    }

    public void saveAll(List<Entity> entities) {
        // A null or empty list is ignored.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        entityManager.saveAll(entities);
    }

    /**
     * 清除后存储所有对象
     */
    public void replaceAll(List<Entity> entities) {
        // A null list is ignored, but an empty list is still passed on. assignOrder runs first, so
        // [a, b, c] is stored with __order__ 0, 1 and 2 and loads back in that order.
        if (entities != null) {
            List value = assignOrder(entities);
            entityManager.replaceAll(value);
        }
    }

    /**
     * 存储单个对象
     */
    public void save(Entity t) {
        entityManager.save(t);
    }

    public void delete(Entity t) {
        entityManager.delete(t);
    }

    public void deleteAll(List<Entity> entities) {
        entityManager.deleteAll(entities);
    }

    public List<Entity> loadAll() {
        return loadAll(null);
    }

    public Entity loadFirst() {
        // For an OrderEntity this returns the row with the lowest __order__.
        return entityManager.findFirst(withOrderSelector(entityClass, null));
    }

    public List<Entity> loadAll(Selector selector) {
        return entityManager.findAll(withOrderSelector(entityClass, selector));
    }

    public Entity findById(Object idValue) {
        return entityManager.findById(idValue);
    }

    public void loadAsync(final Selector selector,final LoadCacheListener<Entity> listener) {
        // Nothing runs when the listener is null.
        if (listener != null) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onLoaded(entityManager.findAll(withOrderSelector(entityClass, selector)));
                    } catch (Exception e) {
                        // A failed query reports null, unlike an empty result. Because onLoaded
                        // runs inside the try, an exception thrown by the listener itself leads to
                        // a second call with null.
                        listener.onLoaded(null);
                    }
                }
            });
        }
    }

    public void loadAsync(final LoadCacheListener<Entity> listener) {
        loadAsync(null,listener);
    }

    public void deleteById(Object idValue) {
        // A null id is ignored.
        if (idValue != null) {
            entityManager.deleteById(idValue);
        }
    }

    public void clear() {
        entityManager.deleteAll();
    }

    public void deleteWhere(WhereBuilder where) {
        entityManager.delete(where);
    }

    /**
     * Changes the entities in place. Elements that are not OrderEntity are skipped but still use
     * up an index.
     */
    private static List assignOrder(List list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Object entity = list.get(i);
                if (entity instanceof OrderEntity) {
                    ((OrderEntity) entity).__order__ = i;
                }
            }

        }
        return list;
    }

    /**
     * A null selector on an OrderEntity class gets a new selector ordered by __order__. A selector
     * that already has an order is kept unchanged. For other classes the selector is returned as
     * is, possibly null.
     */
    private static Selector withOrderSelector(Class<?> entityClass, Selector selector) {
        if (OrderEntity.class.isAssignableFrom(entityClass)) {
            if (selector == null) {
                return Selector.create().orderBy("__order__");
            } else {
                if (!selector.hasOrderBy())
                    return selector.orderBy("__order__");
            }
        }
        return selector;
    }

    public interface LoadCacheListener<Entity> {
        void onLoaded(List<Entity> caches);
    }
}

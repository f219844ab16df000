/*
 * Groups the entity class, its resolved table name and the class loader used when stored objects
 * are read back into fields.
 */
package com.tencent.bible.db;

/**
 * 一个实体类映射到一张表时的上下文
 */
public class EntityContext {
    private final Class<?> entityClass;
    private final String tableName;
    private final ClassLoader classLoader;

    public EntityContext(Class<?> entityClass, String tableName, ClassLoader classLoader) {
        this.entityClass = entityClass;
        this.tableName = tableName;
        // A null loader falls back to the entity class's own loader, so entityClass must not be
        // null in that case.
        this.classLoader = classLoader != null ? classLoader : entityClass.getClassLoader();
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }

    public String getTableName() {
        return tableName;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}

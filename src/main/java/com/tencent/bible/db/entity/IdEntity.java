/*
 * Describes the primary-key field of an entity. Its column name comes from the Id annotation, and
 * it decides whether the database should generate the key. After an insert, it writes the
 * generated row id back into the entity.
 */
package com.tencent.bible.db.entity;

import com.tencent.bible.db.annotation.Id;

import java.lang.reflect.Field;

/**
 * 实体类中作为主键的字段
 */
public class IdEntity extends ColumnEntity {
    private final int strategy;

    public IdEntity(Class<?> entityClass, Field field) {
        super(entityClass, field, getAnnotatedName(field));
        Id id = field.getAnnotation(Id.class);
        // Without an Id annotation, the key is treated as assigned by the caller.
        this.strategy = id != null ? id.strategy() : Id.STRATEGY_ASSIGNED;
    }

    private static String getAnnotatedName(Field field) {
        Id id = field.getAnnotation(Id.class);
        return id != null ? id.name() : null;
    }

    /**
     * 自增主键：整数字段且strategy为自增
     */
    public boolean isAutoIncrement() {
        if (strategy != Id.STRATEGY_AUTO_INCREMENT) {
            return false;
        }
        Class<?> type = field.getType();
        // Only int, long and their wrappers qualify, so an auto-increment strategy on a String
        // field still counts as assigned.
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * 自增主键未赋值（为null或0）时由数据库生成
     */
    public boolean isUnassigned(Object entity) {
        Object value = getDbValue(entity);
        // Tests the converted value, so both a null Long and an int 0 count as unassigned.
        return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
    }

    /**
     * 插入后把数据库生成的主键写回实体
     */
    public void setGeneratedId(Object entity, long rowId) {
        Class<?> type = field.getType();
        // For int or Integer fields, the long row id is cast to int and boxed, so rowId 42 becomes
        // Integer 42. Every other field type receives a Long.
        setFieldValue(entity, (type == int.class || type == Integer.class) ? (Object) Integer.valueOf((int) rowId) : Long.valueOf(rowId));
    }
}

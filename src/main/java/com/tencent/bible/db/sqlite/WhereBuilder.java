/*
 * Accumulates a WHERE condition as text plus a parallel list of bound values. Each call appends
 * one quoted-column comparison, joined by AND or OR, and every value becomes a ? with its argument
 * added in the same order. IN and NOT IN expand a collection or array into one placeholder per
 * element, and BETWEEN takes exactly two values. Connectors are applied left to right without
 * parentheses, so SQL precedence (AND before OR) decides the grouping.
 */
package com.tencent.bible.db.sqlite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 生成where子句，值一律作为参数（?）绑定。
 * 例：WhereBuilder.create("forumId", "=", 1).and("kind", "in", kinds)
 */
public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder create() {
        return new WhereBuilder();
    }

    public static WhereBuilder create(String columnName, String op, Object value) {
        return new WhereBuilder().expr(columnName, op, value);
    }

    /**
     * 添加条件；已有条件时以AND连接
     */
    public WhereBuilder expr(String columnName, String op, Object value) {
        // Same as and(). The connector is skipped anyway while the clause is still empty.
        return append(" AND ", columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(" AND ", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(" OR ", columnName, op, value);
    }

    private WhereBuilder append(String connector, String columnName, String op, Object value) {
        // Only the first condition goes in without a connector, so create() followed by or(...)
        // does not begin with OR.
        if (clause.length() > 0) {
            clause.append(connector);
        }
        // Operators are matched case-insensitively, so " in " becomes IN. Locale.US keeps the
        // upper-casing independent of the device locale.
        String operator = op.trim().toUpperCase(Locale.US);
        clause.append('"').append(columnName).append("\" ");
        // A null never becomes an argument: = and IS give IS NULL, and every other operator gives
        // IS NOT NULL.
        if (value == null) {
            if ("=".equals(operator) || "IS".equals(operator)) {
                clause.append("IS NULL");
            } else {
                clause.append("IS NOT NULL");
            }
            return this;
        }
        clause.append(operator);
        if ("IN".equals(operator) || "NOT IN".equals(operator)) {
            Collection<?> values = toCollection(value);
            clause.append(" (");
            boolean first = true;
            // Each element adds its own ?, so kinds [1, 2, 3] give "kind" IN (?,?,?) with three
            // args. An empty collection gives IN ().
            for (Object item : values) {
                clause.append(first ? "?" : ",?");
                args.add(toArg(item));
                first = false;
            }
            clause.append(')');
        } else if ("BETWEEN".equals(operator)) {
            Object[] range = toCollection(value).toArray();
            // A range needs exactly two values. For example, [10, 20] gives BETWEEN ? AND ? with
            // args 10 and 20.
            if (range.length != 2) {
                throw new IllegalArgumentException("BETWEEN needs two values");
            }
            clause.append(" ? AND ?");
            args.add(toArg(range[0]));
            args.add(toArg(range[1]));
        } else {
            clause.append(" ?");
            args.add(toArg(value));
        }
        return this;
    }

    private static Collection<?> toCollection(Object value) {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        // Arrays, including primitive ones such as int[], are copied element by element through
        // reflection, which boxes each item.
        if (value.getClass().isArray()) {
            int length = java.lang.reflect.Array.getLength(value);
            List<Object> list = new ArrayList<Object>(length);
            for (int i = 0; i < length; i++) {
                list.add(java.lang.reflect.Array.get(value, i));
            }
            return list;
        }
        // Reached when a single plain value is given to IN, NOT IN or BETWEEN.
        throw new IllegalArgumentException("value must be a collection or an array");
    }

    private static Object toArg(Object value) {
        if (value instanceof Boolean) {
            // Booleans are bound as 1 or 0, since SQLite has no boolean type.
            return ((Boolean) value) ? 1 : 0;
        }
        return value;
    }

    public boolean isEmpty() {
        return clause.length() == 0;
    }

    /**
     * 不含WHERE关键字的条件
     */
    public String getClause() {
        return clause.toString();
    }

    public Object[] getArgs() {
        // Returns a new array on each call, in placeholder order.
        return args.toArray();
    }

    @Override
    public String toString() {
        return clause.toString();
    }
}

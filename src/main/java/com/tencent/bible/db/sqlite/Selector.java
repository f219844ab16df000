/*
 * Builds a parameterised SELECT over a whole table from a chain of calls. Conditions go into a
 * WhereBuilder, ORDER BY terms into a list, and a LIMIT is optional. toSql renders the text with ?
 * placeholders, and getArgs returns the matching values in the same order, so both must be taken
 * from the same Selector state.
 */
package com.tencent.bible.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件：where、排序与条数限制。
 * 例：Selector.create().where("forumId", "=", 1).orderBy("time", true).limit(15)
 */
public class Selector {
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<String>();
    /**
     * -1 means no LIMIT clause. Any value from 0 up is written out as is.
     */
    private int limit = -1;

    private Selector() {
    }

    public static Selector create() {
        return new Selector();
    }

    public Selector where(String columnName, String op, Object value) {
        // Replaces any condition built so far rather than adding to it.
        whereBuilder = WhereBuilder.create(columnName, op, value);
        return this;
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            // With no condition yet, and() and or() simply start one, so their connector is
            // dropped.
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    /**
     * 可多次调用，按调用顺序排序
     *
     * @param desc true为降序
     */
    public Selector orderBy(String columnName, boolean desc) {
        // Column names are double-quoted as identifiers. For example, orderBy("time", true) adds
        // "time" DESC.
        orderBy.add('"' + columnName + '"' + (desc ? " DESC" : " ASC"));
        return this;
    }

    public boolean hasOrderBy() {
        return !orderBy.isEmpty();
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    /**
     * 对表tableName查询的SQL，值以?表示，见{@link #getArgs()}
     */
    public String toSql(String tableName) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
        // A missing or empty builder yields no WHERE, so the query returns every row.
        if (whereBuilder != null && !whereBuilder.isEmpty()) {
            sql.append(" WHERE ").append(whereBuilder.getClause());
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(orderBy.get(i));
            }
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    public Object[] getArgs() {
        return whereBuilder != null ? whereBuilder.getArgs() : new Object[0];
    }
}

package com.tencent.bible.db.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.bible.db.EntityContext;
import com.tencent.bible.db.annotation.BlobParcel;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.db.converter.ColumnConverterFactory;
import com.tencent.bible.db.entity.ColumnEntity;
import com.tencent.bible.db.entity.IdEntity;
import com.tencent.bible.utils.log.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Utils for Android-specific ORM-ing.
 */
public class TableUtils {
    /**
     * Cache for table names.
     */
    private static ConcurrentHashMap<Class, String> tableNames =
        new ConcurrentHashMap<Class, String>();

    /**
     * Cache for column entities.
     */
    private static ConcurrentHashMap<String, ConcurrentHashMap<String, ColumnEntity>> columnCache =
        new ConcurrentHashMap<String, ConcurrentHashMap<String, ColumnEntity>>();

    /**
     * Cache for id entities.
     */
    private static ConcurrentHashMap<String, ArrayList<IdEntity>> idCache =
        new ConcurrentHashMap<String, ArrayList<IdEntity>>();

    /**
     * Private constructor to avoid initialization.
     */
    private TableUtils() {
    }

    /**
     * Get table name by class type. Without a name on the annotation, the
     * lowercased full class name with '.' replaced by '_' is used.
     *
     * @param cls the target class.
     * @param tableName specific table name.
     * @return cached table name.
     */
    public static String getTableName(Class<?> cls, String tableName) {
        // A caller-supplied name bypasses the cache and annotation entirely and is returned
        // unchanged.
        if (TextUtils.isEmpty(tableName)) {
            tableName = tableNames.get(cls);

            if (TextUtils.isEmpty(tableName)) {
                Table table = cls.getAnnotation(Table.class);

                if (table != null && !TextUtils.isEmpty(table.name())) {
                    tableName = table.name();
                } else {
                    // E.g. com.example.User becomes "com_example_user".
                    tableName = cls
                        .getName()
                        .toLowerCase()
                        .replace('.', '_');
                }

                // Cached names are never invalidated, so an annotation read once stays in effect
                // for the life of the process.
                tableNames.put(cls, tableName);
            }
        }

        return tableName;
    }

    /**
     * Get table's version, findout from the entity.
     *
     * @param cls the entity class.
     * @return version of the table.
     */
    public static int getTableVersion(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);

        // Unannotated classes default to version 1.
        return (table == null) ? 1 : table.version();
    }

    /**
     * Get the boolean flag declared on the table annotation.
     *
     * @param cls the entity class.
     * @return flag value of the table.
     */
    public static boolean isTableFlagSet(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);

        return (table == null) ? false : table.flag();
    }

    /**
     * Check the table whether mode is two.
     *
     * @param cls the entity class.
     * @return TRUE if its mode is two, FALSE if not.
     */
    public static boolean isTableModeTwo(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);

        // Only mode value 2 counts; any other value, or no annotation, gives false.
        return (table == null) ? false : ((table.upgradeMode() == 2) ? true : false);
    }

    /**
     * Get column entities according the entity class information.
     *
     * @param cls the entity class.
     * @param context the entity context.
     * @return ConcurrentHashMap of column entities' cache.
     */
    public static synchronized ConcurrentHashMap<String, ColumnEntity> getColumnEntities(
        Class<?> cls, EntityContext context) {
        ConcurrentHashMap<String, ColumnEntity> vector = null;

        // Cached by canonical name, which is null for anonymous and local classes, so all such
        // classes would share one null-keyed lookup.
        if (columnCache.containsKey(cls.getCanonicalName())) {
            vector = columnCache.get(cls.getCanonicalName());
        } else {
            vector = new ConcurrentHashMap<String, ColumnEntity>();

            // Fill the column entities
            fillColumnEntities(cls, vector, context);

            columnCache.put(cls.getCanonicalName(), vector);
        }

        return vector;
    }

    /**
     * Fill the column entities.
     *
     * @param cls the entity class.
     * @param vector the pool of the column entities.
     * @param context the entity context.
     */
    private static void fillColumnEntities(Class<?> cls,
                                           ConcurrentHashMap<String, ColumnEntity> vector,
                                           EntityContext context) {
        if (cls != null && !Object.class.equals(cls)) {
            try {
                Field[] fields = cls.getDeclaredFields();
                for (Field field : fields) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    if (ColumnEntity.isColumn(field)) {
                        Class<?> fType = field.getType();
                        if (ColumnConverterFactory.isSupported(fType)) {
                            ColumnEntity entity = new ColumnEntity(cls, field);
                            // The subclass is filled before its superclass, so a subclass column
                            // shadows a same-named column declared higher up.
                            if (!vector.containsKey(entity.getColumnName())) {
                                vector.put(entity.getColumnName(), entity);
                            }
                        }
                    }
                }

                Class<?> superCls = cls.getSuperclass();
                // Recursion stops at Object or at a null superclass, as for interfaces and
                // primitives.
                fillColumnEntities(superCls, vector, context);

            } catch (Throwable e) {
                LogUtil.errorWithThrowable("TableUtils", e.getMessage(), e);
            }
        }
    }

    /**
     * Get the domain objects' id.
     *
     * @param cls the entity class to read id from.
     * @return id related information.
     */
    public static synchronized ArrayList<IdEntity> getIdEntities(Class<?> cls) {
        ArrayList<IdEntity> idEntities = null;

        // Null marks the top of the hierarchy for the recursive call below.
        if (Object.class.equals(cls)) {
            return null;
        }

        if (idCache.containsKey(cls.getCanonicalName())) {
            idEntities = idCache.get(cls.getCanonicalName());
        } else {
            idEntities = new ArrayList<IdEntity>();

            // Try to find by annotation.
            Field[] fields = cls.getDeclaredFields();

            if (fields != null) {
                for (Field field : fields) {
                    if (field.getAnnotation(Id.class) != null) {
                        idEntities.add(new IdEntity(cls, field));
                    }
                }


                // The "id"/"_id" fallback applies only when no field of this class carries Id, and
                // takes just the first match.
                if (idEntities.isEmpty()) {
                    // It's not set by annotation, so we try to find it by
                    // "id" or "_id".
                    for (Field field : fields) {
                        if ("id".equals(field.getName()) ||
                            "_id".equals(field.getName())) {
                            idEntities.add(new IdEntity(cls, field));
                            break;
                        }
                    }
                }
            }

            // Superclass ids are appended after this class's own, so subclass ids come first in
            // the list.
            ArrayList<IdEntity> superCls = getIdEntities(cls.getSuperclass());
            if (superCls != null && !superCls.isEmpty()) {
                idEntities.addAll(superCls);
            }

            // Check the auto increment fields.
            int count = 0;
            for (IdEntity entity : idEntities) {
                if (entity.isAutoIncrement()) {
                    count++;
                }

                if (count > 1) {
                    throw new RuntimeException("There's more than one field declared to autoIncrement.");
                }
            }

            idCache.put(cls.getCanonicalName(), idEntities);
        }

        return idEntities;
    }

    /**
     * Generate a rename table SQL when upgrading the database.
     *
     * @param tableName current table name.
     * @param temTableName new table name.
     * @return SQL for renaming the table.
     */
    public static String getRenameTableSql(String tableName, String temTableName) {
        // An empty table name yields an empty string instead of SQL; temTableName is not checked.
        if (TextUtils.isEmpty(tableName)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("alter table ")
          .append(tableName)
          .append(" rename to ")
          .append(temTableName);

        return sb.toString();
    }

    /**
     * Generate SQL copying rows from one table into another. Ids and columns
     * missing from the given lists are filled with 0 and '' respectively.
     */
    public static String getCopyTableSql(String sourceTableName,
                                         String targetTableName,
                                         ArrayList<IdEntity> idEntities,
                                         Collection<ColumnEntity> columnEntities,
                                         List<String> idList,
                                         List<String> columnList) {
        // Null (not an empty string) signals that there is no id to copy; callers must handle both
        // return values.
        if (idEntities == null || idEntities.isEmpty()) {
            return null;
        }

        if (columnEntities == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // Rows are inserted into sourceTableName and selected from targetTableName, so callers
        // must pass the names in that order.
        sb.append("insert into ").append(sourceTableName).append("(");

        for (IdEntity idEntity : idEntities) {
            sb.append(idEntity.getColumnName()).append(",");
        }

        for (ColumnEntity columnEntity : columnEntities) {
            sb.append(columnEntity.getColumnName()).append(",");
        }
        // Drops the trailing comma left by the column loops; this relies on idEntities being
        // non-empty, which the early return guarantees.
        sb.deleteCharAt(sb.length() - 1);
        sb.append(") ").append("select ");

        for (IdEntity idEntity : idEntities) {
            // An id column absent from idList is written as the literal 0, so every such row gets
            // the same id value.
            if (idList == null || idList.isEmpty() || !idList.contains(idEntity.getColumnName())) {
                sb.append(" ").append(0).append(",");
            } else {
                sb.append(" ").append(idEntity.getColumnName()).append(",");
            }
        }

        for (ColumnEntity columnEntity : columnEntities) {
            if (columnList == null || columnList.isEmpty()
                || !columnList.contains(columnEntity.getColumnName())) {
                // Columns absent from columnList receive an empty string rather than NULL or a
                // type default.
                sb.append(" ").append("''").append(",");
            } else {
                sb.append(" ").append(columnEntity.getColumnName()).append(",");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(" from ").append(targetTableName);

        return sb.toString();
    }

    /**
     * Check if there's and formation changed.
     * @param tableName the table name.
     * @param sp shared preferences.
     * @param columnEntities cache.
     * @return flag if the table's formation has already changed.
     */
    public static boolean isSchemaChanged(String tableName, SharedPreferences sp,
                                          ConcurrentHashMap<String, ColumnEntity> columnEntities) {
        if (sp == null || columnEntities ==null || columnEntities.size() == 0) {
            return false;
        }

        for (Map.Entry<String, ColumnEntity> entry : columnEntities.entrySet()) {
            ColumnEntity columnEntity = entry.getValue();

            // A null entry ends the scan with false, leaving later columns unchecked.
            if (columnEntity == null) {
                return false;
            }

            Field field = columnEntity.getField();

            if (field != null) {
                Class<?> type = field.getType();

                if (type == null) {
                    return false;
                }

                int newVersion = -1;

                Table tableAnno = type.getAnnotation(Table.class);
                if (tableAnno != null) {
                    newVersion = tableAnno.version();
                } else {
                    BlobParcel blobParcelAnno = type.getAnnotation(BlobParcel.class);

                    if (blobParcelAnno != null) {
                        newVersion = blobParcelAnno.version();
                    }
                }

                // Only column types annotated with Table or BlobParcel carry a version; other
                // columns are skipped and never write a preference key.
                if (newVersion >= 0) {
                    // Key is per table and column, e.g. table "user" with column "avatar" gives
                    // "user_avatar".
                    String key = tableName + "_" + columnEntity.getColumnName();
                    int oldVersion = sp.getInt(key, -1);

                    // A stored version of -1 (no key yet) or 0 is treated as first sight: the new
                    // version is recorded but no change is reported. Only a positive stored
                    // version that differs counts as a schema change.
                    if (oldVersion > 0 && newVersion != oldVersion) {
                        sp.edit()
                          .putInt(key, newVersion)
                          .commit();

                        // Returns on the first changed column, so versions of columns later in the
                        // map are not updated in this call and are compared on the next one.
                        return true;
                    } else {
                        sp.edit()
                          .putInt(key, newVersion)
                          .commit();
                    }
                }
            }
        }

        return false;
    }
}

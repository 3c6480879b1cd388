// Stand-in: DBFlow 3.0's ModelAdapter (not served by Maven Central), reflective instead of
// generated: a table's columns are the model fields of the same names, typed as numbers, text or
// (any other value) blobs. A table without a primary key gets an autoincrement _id.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.lang.reflect.Field;

public abstract class ModelAdapter<TModel> {
    public static final String ROW_ID = "_id";

    private final Class<TModel> modelClass;
    private final String tableName;
    private final String[] primaryKeys;
    private final String[] columns;
    private final Field[] fields;

    /** The columns are the primary keys followed by the other columns. */
    protected ModelAdapter(DatabaseDefinition databaseDefinition, Class<TModel> modelClass, String tableName,
                           String[] primaryKeys, String... otherColumns) {
        // This stub ignores the databaseDefinition argument, while DBFlow's own adapter passes it
        // on to look up its database's configuration for the table.
        this.modelClass = modelClass;
        this.tableName = tableName;
        this.primaryKeys = primaryKeys;
        columns = new String[primaryKeys.length + otherColumns.length];
        System.arraycopy(primaryKeys, 0, columns, 0, primaryKeys.length);
        System.arraycopy(otherColumns, 0, columns, primaryKeys.length, otherColumns.length);
        fields = new Field[columns.length];
        for (int i = 0; i < columns.length; i++) {
            fields[i] = findField(modelClass, columns[i]);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no field " + name);
    }

    public String getTableName() {
        return tableName;
    }

    public Class<TModel> getModelClass() {
        return modelClass;
    }

    public String getCreationQuery() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(tableName).append("`(");
        if (primaryKeys.length == 0) {
            sql.append(ROW_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        for (int i = 0; i < columns.length; i++) {
            if (i > 0 || primaryKeys.length == 0) {
                sql.append(", ");
            }
            sql.append('`').append(columns[i]).append("` ").append(sqlType(fields[i].getType()));
        }
        if (primaryKeys.length > 0) {
            sql.append(", PRIMARY KEY(`").append(String.join("`, `", primaryKeys)).append("`)");
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        return type == String.class ? "TEXT" : "BLOB";
    }
}

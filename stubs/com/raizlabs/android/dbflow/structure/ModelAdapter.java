// Stand-in: DBFlow 3.0's ModelAdapter (not served by Maven Central), reflective instead of
// generated: a table's columns are the model fields of the same names. Numbers, booleans, text and
// bytes are stored as such, other values as serialized blobs. A table without a primary key gets
// an autoincrement _id. Values are bound as parameters.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ModelAdapter<TModel> {
    public static final String ROW_ID = "_id";

    private final DatabaseDefinition databaseDefinition;
    private final Class<TModel> modelClass;
    private final String tableName;
    private final String[] primaryKeys;
    private final String[] columns;
    private final Field[] fields;

    /** The columns are the primary keys followed by the other columns. */
    protected ModelAdapter(DatabaseDefinition databaseDefinition, Class<TModel> modelClass, String tableName,
                           String[] primaryKeys, String... otherColumns) {
        this.databaseDefinition = databaseDefinition;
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

    private SQLiteDatabase db() {
        return databaseDefinition.getWritableDatabase();
    }

    /** Inserts the model, or replaces the row with the same primary key. */
    public void save(TModel model) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            put(values, columns[i], get(fields[i], model));
        }
        if (columns.length == 0) {
            values.putNull(ROW_ID);
        }
        db().insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Every row of the table, in the order saved. */
    public List<TModel> queryList() {
        List<TModel> list = new ArrayList<>();
        try (Cursor cursor = db().query(tableName, null, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                TModel model = newInstance();
                loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    /** A model whose fields are the given column values. */
    public TModel toModel(Map<String, ?> values) {
        TModel model = newInstance();
        for (int i = 0; i < columns.length; i++) {
            if (values.containsKey(columns[i])) {
                set(fields[i], model, values.get(columns[i]));
            }
        }
        return model;
    }

    private TModel newInstance() {
        try {
            java.lang.reflect.Constructor<TModel> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass.getName() + " has no no-argument constructor", e);
        }
    }

    private void loadFromCursor(Cursor cursor, TModel model) {
        for (int i = 0; i < columns.length; i++) {
            int index = cursor.getColumnIndexOrThrow(columns[i]);
            if (!cursor.isNull(index)) {
                set(fields[i], model, read(cursor, index, fields[i].getType()));
            }
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == String.class) {
            return cursor.getString(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(index)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read a " + type.getName(), e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot store a " + value.getClass().getName(), e);
            }
            values.put(column, bytes.toByteArray());
        }
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

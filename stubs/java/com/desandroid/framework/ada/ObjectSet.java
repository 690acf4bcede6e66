// Stand-in for the ADA ORM library: an in-memory list of entities that save() writes to the
// entity's SQLite table, created from its @Table and @TableField annotations.
package com.desandroid.framework.ada;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;
import com.desandroid.framework.ada.exceptions.AdaFrameworkException;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ObjectSet<T extends Entity> extends ArrayList<T> {

    private static final Gson GSON = new Gson();

    private final ObjectContext context;
    private final String table;
    // Columns by name; a subclass field wins over a superclass field of the same column name.
    private final Map<String, Field> columns = new LinkedHashMap<>();

    public ObjectSet(Class<T> type, ObjectContext context) throws AdaFrameworkException {
        this.context = context;
        Table tableAnnotation = type.getAnnotation(Table.class);
        this.table = tableAnnotation != null ? tableAnnotation.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Entity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                TableField column = field.getAnnotation(TableField.class);
                if (column != null && !columns.containsKey(column.name())) {
                    field.setAccessible(true);
                    columns.put(column.name(), field);
                }
            }
        }
        try {
            createTable(context.getDatabase());
        } catch (RuntimeException e) {
            throw new AdaFrameworkException(e);
        }
    }

    /**
     * Makes the table hold exactly the entities of this set, in one transaction.
     */
    public void save() throws AdaFrameworkException {
        try {
            SQLiteDatabase db = context.getDatabase();
            db.beginTransaction();
            try {
                createTable(db);
                db.delete(quote(table), null, null);
                for (T entity : this) {
                    db.insertOrThrow(quote(table), null, values(entity));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (RuntimeException | IllegalAccessException e) {
            throw new AdaFrameworkException(e);
        }
    }

    private void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (ID INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            int datatype = column.getValue().getAnnotation(TableField.class).datatype();
            sql.append(", ").append(quote(column.getKey()))
                    .append(datatype == 1 || datatype == 2 || datatype == 3 ? " INTEGER" : " TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    private ContentValues values(T entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            String name = quote(column.getKey());
            Object value = column.getValue().get(entity);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else {
                values.put(name, GSON.toJson(value));
            }
        }
        return values;
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}

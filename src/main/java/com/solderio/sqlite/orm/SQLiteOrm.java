/*
 * A small reflection-based mapper over one SQLite database. entity() reads a class's fields into
 * an EntityTable once and caches it. table() adds a CREATE TABLE IF NOT EXISTS the first time each
 * class is used, and every public method goes through table() before it builds its SQL. Writes are
 * compiled by statement(), which binds values by position and logs them when debugging is on.
 * Reads go through rows(), which turns cursor rows back into new objects.
 */
package com.solderio.sqlite.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.solderio.sqlite.orm.db.annotation.Column;
import com.solderio.sqlite.orm.db.annotation.PrimaryKey;
import com.solderio.sqlite.orm.db.model.ColumnsValue;
import com.solderio.sqlite.orm.db.model.ConflictAlgorithm;
import com.solderio.sqlite.orm.db.model.EntityTable;
import com.solderio.sqlite.orm.db.model.MapProperty;
import com.solderio.sqlite.orm.db.model.Primarykey;
import com.solderio.sqlite.orm.db.model.Property;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * 单表ORM: one table per class, created (or given its missing columns) on first use. The columns are
 * the non-static, non-transient fields, named by @Column or the field name; @PrimaryKey marks the key.
 * Every value goes to SQLite as a bound parameter.
 */
public class SQLiteOrm {

    private static final String TAG = "SQLiteOrm";

    /**
     * Opened in the constructor and kept for the object's whole life; no method here closes it.
     */
    private final SQLiteDatabase db;

    /**
     * Column mappings for each class, built once by entity() and reused by every call.
     */
    private final HashMap<Class<?>, EntityTable> entities = new HashMap<Class<?>, EntityTable>();

    /**
     * Classes whose CREATE TABLE has already been run by this object; a new object runs it again,
     * and IF NOT EXISTS makes that harmless.
     */
    private final HashSet<Class<?>> checkedTables = new HashSet<Class<?>>();

    private boolean debugged;

    private SQLiteOrm(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /**
     * Each call builds a new SQLiteOrm with its own caches over the named database.
     */
    public static SQLiteOrm newSingleInstance(Context context, String dbName) {
        return new SQLiteOrm(context, dbName);
    }

    /** true logs every statement with its arguments. */
    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** Inserts the row, replacing a stored row with the same primary key. Returns the row id. */
    public long save(Object entity) {
        EntityTable table = table(entity.getClass());
        // The column order from the LinkedHashMap, which includes the key, fixes both the SQL list
        // and the value order. Columns id and name give "(id,name) VALUES (?,?)".
        String[] columns = table.propertyMap.keySet().toArray(new String[0]);
        String[] marks = new String[columns.length];
        Arrays.fill(marks, "?");
        try (SQLiteStatement st = statement("INSERT" + ConflictAlgorithm.Replace.getSql() + "INTO " + table.tableName + " ("
                + TextUtils.join(",", columns) + ") VALUES (" + TextUtils.join(",", marks) + ")", values(table, entity, columns))) {
            return st.executeInsert();
        }
    }

    /** Deletes the row with the entity's primary key. Returns the number of rows deleted (0 for a null entity). */
    public int delete(Object entity) {
        if (entity == null) return 0;
        EntityTable table = table(entity.getClass());
        // Needs a class with a @PrimaryKey field; the key's current field value is the only
        // argument bound.
        try (SQLiteStatement st = statement("DELETE FROM " + table.tableName + " WHERE " + table.primaryKey.column + "=?",
                value(table.primaryKey, entity))) {
            return st.executeUpdateDelete();
        }
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        // Returns every row in the table, with no ordering clause.
        return rows(claxx, "SELECT * FROM " + table(claxx).tableName);
    }

    public long queryCount(Class<?> claxx) {
        // Closing the statement through try-with-resources frees it even if the query throws.
        try (SQLiteStatement st = statement("SELECT COUNT(*) FROM " + table(claxx).tableName)) {
            return st.simpleQueryForLong();
        }
    }

    /** Writes every column of the row with the entity's primary key. */
    public int update(Object entity) {
        EntityTable table = table(entity.getClass());
        // Every mapped column is written, the key included, and is matched on the same key value.
        return update(entity, new ColumnsValue(table.propertyMap.keySet().toArray(new String[0])), ConflictAlgorithm.None);
    }

    /**
     * Writes only cvs.columns of the row with the entity's primary key: cvs.values when given, else the
     * entity's fields. Returns the number of rows changed.
     */
    public int update(Object entity, ColumnsValue cvs, ConflictAlgorithm conflictAlgorithm) {
        cvs.checkColumns();
        EntityTable table = table(entity.getClass());
        // copyOf adds one trailing slot for the WHERE value. Columns [name, age] give args [name,
        // age, id] and "SET name=?,age=? WHERE id=?".
        Object[] args = Arrays.copyOf(cvs.hasValues() ? cvs.values : values(table, entity, cvs.columns), cvs.columns.length + 1);
        args[cvs.columns.length] = value(table.primaryKey, entity);
        try (SQLiteStatement st = statement("UPDATE" + conflictAlgorithm.getSql() + table.tableName + " SET "
                + TextUtils.join("=?,", cvs.columns) + "=? WHERE " + table.primaryKey.column + "=?", args)) {
            return st.executeUpdateDelete();
        }
    }

    /** The class's table, created the first time this object meets it. */
    private EntityTable table(Class<?> claxx) {
        EntityTable table = entity(claxx);
        // add() is true only on the first use of the class, so the DDL runs once per object and
        // class.
        if (checkedTables.add(claxx)) {
            ArrayList<String> definitions = new ArrayList<String>();
            for (Property p : table.propertyMap.values()) {
                // Each definition is column name plus a type from sqlType; only the key property
                // gets MapProperty.primaryKeyClause appended.
                definitions.add(p.column + " " + sqlType(p.field.getType()) + (p == table.primaryKey ? MapProperty.primaryKeyClause : ""));
            }
            execute("CREATE TABLE IF NOT EXISTS " + table.tableName + " (" + TextUtils.join(",", definitions) + ")");
        }
        return table;
    }

    /** The class's columns, read once by reflection. propertyMap is keyed by column name and holds the key too. */
    private EntityTable entity(Class<?> claxx) {
        EntityTable table = entities.get(claxx);
        if (table == null) {
            table = new EntityTable();
            table.entityClass = claxx;
            // Names follow the full class name with dots made underscores, e.g. com.x.User becomes
            // com_x_User, so moving or renaming a class points it at a different table.
            table.tableName = claxx.getName().replace('.', '_');
            table.propertyMap = new LinkedHashMap<String, Property>();
            // getDeclaredFields returns only the class's own fields, so fields inherited from a
            // superclass are not mapped.
            for (Field f : claxx.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                    continue;
                }
                // Needed so that private fields can be read and written later.
                f.setAccessible(true);
                Column column = f.getAnnotation(Column.class);
                Property p = new Property(column != null ? column.value() : f.getName(), f);
                PrimaryKey key = f.getAnnotation(PrimaryKey.class);
                if (key != null) {
                    // The key property is wrapped in a Primarykey, which replaces it in the map
                    // and becomes table.primaryKey; with two annotated fields, the last one wins.
                    p = table.primaryKey = new Primarykey(p, key.value());
                }
                // Two fields with the same column name leave one entry, the later field's.
                table.propertyMap.put(p.column, p);
            }
            entities.put(claxx, table);
        }
        return table;
    }

    /** Maps each row to a new T: columns the cursor has go to the matching fields; NULL leaves a primitive field as it is. */
    private <T> ArrayList<T> rows(Class<T> claxx, String sql) {
        EntityTable table = entity(claxx);
        ArrayList<T> list = new ArrayList<T>();
        if (debugged) {
            Log.d(TAG, sql);
        }
        Cursor c = db.rawQuery(sql, null);
        try {
            while (c.moveToNext()) {
                // Each row needs a no-argument constructor; reflection failures are rethrown
                // unchecked below.
                T o = claxx.getDeclaredConstructor().newInstance();
                for (Property p : table.propertyMap.values()) {
                    int i = c.getColumnIndex(p.column);
                    Class<?> type = p.field.getType();
                    // A column missing from the result is skipped; a NULL goes into reference
                    // fields as null but leaves primitive fields at their constructor value.
                    if (i >= 0 && !(c.isNull(i) && type.isPrimitive())) {
                        p.field.set(o, c.isNull(i) ? null : read(c, i, type));
                    }
                }
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            // The cursor is closed whether the loop ends normally or by an exception.
            c.close();
        }
        return list;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == short.class || type == Short.class) return c.getShort(i);
        // Booleans are stored as integers, and any non-zero value reads back as true.
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        // Every type not listed above is read as a String.
        return c.getString(i);
    }

    private static String sqlType(Class<?> type) {
        // Every type that is not String or floating point, booleans included, gets INTEGER
        // affinity.
        if (type == String.class) return "TEXT";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return "INTEGER";
    }

    private static Object[] values(EntityTable table, Object entity, String[] columns) {
        Object[] values = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            // Each name must be a mapped column; propertyMap.get gives null for an unknown name,
            // and value() then fails on it.
            values[i] = value(table.propertyMap.get(columns[i]), entity);
        }
        return values;
    }

    private static Object value(Property p, Object entity) {
        try {
            // Reads the field directly, bypassing any getter; primitives come back boxed.
            return p.field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void execute(String sql) {
        try (SQLiteStatement st = statement(sql)) {
            st.execute();
        }
    }

    /** Compiles sql with args bound as parameters (booleans as 1/0). */
    private SQLiteStatement statement(String sql, Object... args) {
        if (debugged) {
            Log.d(TAG, sql + " " + Arrays.toString(args));
        }
        SQLiteStatement st = db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            // SQLite parameter positions start at 1, hence i + 1; the values are bound in the same
            // order as the ? marks.
            DatabaseUtils.bindObjectToProgram(st, i + 1, args[i]);
        }
        return st;
    }
}

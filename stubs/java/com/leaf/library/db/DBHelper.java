// Stand-in for the leaf library's database helper (com.leaf.library.db), which no registry serves:
// a SQLiteOpenHelper that makes one table per model class from the class's fields.
package com.leaf.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    private final Class<?>[] models;

    public DBHelper(Context context, String dbName, int version, Class<?>[] models) {
        super(context, dbName, null, version);
        this.models = models;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> model : models) {
            StringBuilder sql = new StringBuilder("CREATE TABLE \"" + model.getSimpleName() + "\" (");
            List<Field> fields = columns(model);
            for (int i = 0; i < fields.size(); i++) {
                Class<?> type = fields.get(i).getType();
                sql.append(i > 0 ? ", \"" : "\"").append(fields.get(i).getName())
                        .append(type == String.class ? "\" TEXT" : "\" INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> model : models) {
            db.execSQL("DROP TABLE IF EXISTS \"" + model.getSimpleName() + "\"");
        }
        onCreate(db);
    }

    /** 表的列：类自己声明的非 static、非 transient 字段（String、int、long、boolean 及其包装类）。 */
    static List<Field> columns(Class<?> model) {
        List<Field> list = new ArrayList<>();
        for (Field f : model.getDeclaredFields()) {
            int mod = f.getModifiers();
            Class<?> t = f.getType();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                continue;
            }
            if (t == String.class || t == int.class || t == Integer.class || t == long.class
                    || t == Long.class || t == boolean.class || t == Boolean.class) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }
}

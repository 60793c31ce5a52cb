// Stand-in for the leaf library's generic DAO (com.leaf.library.db.TemplateDAO), which no registry
// serves: maps an entity's fields to the columns of the table DBHelper made for its class.
package com.leaf.library.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TemplateDAO<T, PK> {
    private final DBHelper helper;
    private final Class<T> clazz;
    private final String table;
    private final List<Field> fields;

    @SuppressWarnings("unchecked")
    public TemplateDAO(DBHelper helper) {
        this.helper = helper;
        // 实体类取自子类的泛型父类参数，如 RequDao extends TemplateDAO<VillageEntity, String>
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType
                && ((ParameterizedType) c.getGenericSuperclass()).getRawType() == TemplateDAO.class)) {
            c = c.getSuperclass();
        }
        Type arg = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        this.clazz = (Class<T>) arg;
        this.table = "\"" + clazz.getSimpleName() + "\"";
        this.fields = DBHelper.columns(clazz);
    }

    public long insert(T entity) {
        return helper.getWritableDatabase().insert(table, null, values(entity));
    }

    public List<T> find() {
        List<T> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(table, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(entity, cursor.getString(i));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(entity, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, cursor.getLong(i));
                    } else {
                        f.set(entity, cursor.getInt(i) != 0);
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public int deleteAll() {
        return helper.getWritableDatabase().delete(table, null, null);
    }

    /** 按 id 字段改写对应的行。 */
    public int update(T entity) {
        try {
            Field idField = clazz.getDeclaredField("id");
            idField.setAccessible(true);
            SQLiteDatabase db = helper.getWritableDatabase();
            return db.update(table, values(entity), "\"id\" = ?",
                    new String[]{String.valueOf(idField.get(entity))});
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private ContentValues values(T entity) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields) {
                Object v = f.get(entity);
                if (v == null) {
                    cv.putNull(f.getName());
                } else if (v instanceof String) {
                    cv.put(f.getName(), (String) v);
                } else if (v instanceof Integer) {
                    cv.put(f.getName(), (Integer) v);
                } else if (v instanceof Long) {
                    cv.put(f.getName(), (Long) v);
                } else {
                    cv.put(f.getName(), (Boolean) v ? 1 : 0);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }
}

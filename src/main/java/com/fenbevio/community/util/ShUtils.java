/*
 * Lazily creates one shared database helper on the application context the first time it is
 * requested. The method is synchronized, so concurrent first calls cannot build two helpers.
 */
package com.fenbevio.community.util;

import com.fenbevio.community.ConstantValue;
import com.fenbevio.community.MyApplication;
import com.leaf.library.db.DBHelper;

/**
 * 数据库帮助类，全局一个
 */
public class ShUtils {
    private static DBHelper dbHelper;

    public static synchronized DBHelper getDbhelper() {
        if (dbHelper == null) {
            dbHelper = new DBHelper(MyApplication.getInstance(), ConstantValue.DB_NAME,
                    ConstantValue.VERSION, ConstantValue.MODELS);
        }
        return dbHelper;
    }
}

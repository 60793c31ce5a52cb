/*
 * Keeps the logged-in user in the local database through one DAO created on first use. The table
 * holds at most one row: saveUser clears it before inserting, and getUser returns the first row or
 * null.
 */
package com.fenbevio.community.db;

import com.fenbevio.community.entity.UserInfo;
import com.fenbevio.community.util.ShUtils;
import com.leaf.library.db.TemplateDAO;

import java.util.List;

/**
 * 当前登录用户，只保存一条
 */
public class UserDao extends TemplateDAO<UserInfo, String> {
    public UserDao() {
        super(ShUtils.getDbhelper());
    }

    private static UserDao userDao;

    private static synchronized UserDao getDao() {
        if (userDao == null) {
            userDao = new UserDao();
        }
        return userDao;
    }

    /**
     * 保存用户，替换之前保存的
     */
    public static void saveUser(UserInfo user) {
        // Deleting first means the table holds only the new user, which is the row getUser
        // returns.
        getDao().deleteAll();
        getDao().insert(user);
    }

    /**
     * 没有保存时返回 null
     */
    public static UserInfo getUser() {
        List<UserInfo> list = getDao().find();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 修改昵称或头像后更新（按 id）
     */
    public static void updateUser(UserInfo user) {
        getDao().update(user);
    }
}

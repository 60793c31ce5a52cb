/*
 * Keeps a single VillageEntity in a local database table through a shared DAO created on first
 * use. saveRequ clears the table before inserting, so it leaves exactly one row. findRequ returns
 * the first row or null.
 */
package com.fenbevio.community.db;

import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.util.ShUtils;
import com.leaf.library.db.TemplateDAO;

import java.util.List;

public class RequDao extends TemplateDAO<VillageEntity, String> {
    public RequDao() {
        super(ShUtils.getDbhelper());
    }

    private static RequDao requDao;
    /**
     * Creates the DAO on the first call and returns that same instance on every later call.
     */
    private static RequDao getDao(){
        if (requDao == null) {
            requDao = new RequDao();
        }
        return requDao;
    }

    public static void saveRequ(VillageEntity requ){
        getDao().deleteAll();
        getDao().insert(requ);
    }

    public static VillageEntity findRequ(){
        List<VillageEntity> list = getDao().find();
        if (list != null && list.size()>0){
            return list.get(0);
        }else{
            return null;
        }
    }

    //清除缓存
    public static void deleteRq(){
        getDao().deleteAll();
    }
}

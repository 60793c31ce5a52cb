/*
 * Shared constants: the global text encoding, the database file name and schema version, the
 * entity classes the database maps (UserInfo and VillageEntity), and the key names used in shared
 * preferences.
 */
package com.fenbevio.community;

import com.fenbevio.community.entity.UserInfo;
import com.fenbevio.community.entity.VillageEntity;

public interface ConstantValue {
    String ENCODING = "UTF-8";          // 全局编码
    String DB_NAME = "communion.db";  // 数据库名称

    int VERSION = 4;                   // 数据库版本

    Class<?>[] MODELS = {UserInfo.class, VillageEntity.class};  // 数据库实体集合

    /*****************************sharePreferences*************************************************/
    String USER     = "user";
    String QUARTER  = "quarter";
    String QUARTER_NAME = "quarter_name";
    String TYPE_NO      = "type_no";
}

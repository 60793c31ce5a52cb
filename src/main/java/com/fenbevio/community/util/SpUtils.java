/*
 * Wraps Android SharedPreferences in static getters and setters over three private preference
 * files. The general file holds the first-launch flag, cookie and screen width. One file holds
 * only the user ID, and one holds only the requ ID. Each setter writes with commit, so the value
 * is stored by the time the call returns. Each getter returns a default when the key is missing.
 */
package com.fenbevio.community.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static final String ZTB_SP = "ztb_sp";
    private static final String ISFIRST = "is_first";
    private static final String COOKIE = "cookie";
    private static final String SCREEN_WITH = "screen_with";
    /**
     * Used both as a file name and as the key inside that file.
     */
    private static final String USER_ID = "user_id";
    /**
     * Like USER_ID, this is both the file name and the key.
     */
    private static final String REQU_ID = "requ_id";

    /**
     * 项目里使用APPsp
     */
    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(ZTB_SP,
                Context.MODE_PRIVATE);
    }
    /**
     * 用户ID
     */
    public static SharedPreferences getUserSp(Context context) {
        return context.getSharedPreferences(USER_ID,
                Context.MODE_PRIVATE);
    }
    public static SharedPreferences getRequ(Context context) {
        return context.getSharedPreferences(REQU_ID,
                Context.MODE_PRIVATE);
    }

    /**
     * 是否是第一次启动
     *
     * @param context
     * @param isFirst
     */
    public static void setIsFirst(Context context, boolean isFirst) {
        getSp(context).edit().putBoolean(ISFIRST, isFirst).commit();
    }

    public static boolean getIsFirst(Context context) {
        // Defaults to true, so a fresh install reads as a first launch until setIsFirst(false) has
        // been stored.
        return getSp(context).getBoolean(ISFIRST, true);

    }

    /**
     * 之后服务器请求的cookie
     *
     * @param context
     * @param cookie
     */
    public static void setCooike(Context context, String cookie) {
        getSp(context).edit().putString(COOKIE, cookie).commit();
    }

    public static String getCookie(Context context) {
        return getSp(context).getString(COOKIE, "");
    }

    /**
     * 屏幕的尺寸
     *
     * @param context
     * @param with
     */
    public static void setScreenWith(Context context, int with) {
        // Width is stored under the key "with" in the general file, and getScreenWith reads the
        // same key.
        getSp(context).edit().putInt("with", with).commit();
    }

    public static int getScreenWith(Context context) {
        // Returns 720 when no width has been stored yet.
        return getSp(context).getInt("with", 720);
    }

    /**
     * 用户ID
     */
    public static void setUserId(Context context, String userId){
        getUserSp(context).edit().putString(USER_ID,userId).commit();
    }
    public static String getUserId(Context context){
        return getUserSp(context).getString(USER_ID,"");
    }

    /**
     * 清除用户信息
     */
    public static void clearUserId(Context context){
        // clear wipes the whole user ID file; because that file holds only the user ID, the cookie
        // and other general settings are kept.
        getUserSp(context).edit().clear().commit();
    }
    public static void setRequId(Context context, String requId){
        getRequ(context).edit().putString(REQU_ID,requId).commit();
    }
    public static String getRequId(Context context){
        return getRequ(context).getString(REQU_ID,"");
    }
    public static void clearRequId(Context context){
        // Only the requ ID file is wiped, so the user ID and general settings stay in place.
        getRequ(context).edit().clear().commit();
    }
}

/*
 * Current user's record as stored by UserDao: id, nickname, username, icon and an icon file path.
 * Only nickName and icon have setters, so they are the fields callers can change on an existing
 * object before UserDao.updateUser saves it.
 */
package com.fenbevio.community.entity;

/**
 * 用户信息（数据库保存当前用户）
 */
public class UserInfo {
    private String id;
    private String nickName;
    private String username;
    private String icon;
    private String iconFilePath;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconFilePath() {
        return iconFilePath;
    }
}

/*
 * Read-only profile record with getters for xiaoquMsg, telephoneNo, userName, phoneNo and path,
 * and no setters.
 */
package com.fenbevio.community.entity;

/**
 * 用户资料、物业电话
 */
public class User {
    private String xiaoquMsg;
    private String telephoneNo;
    private String userName;
    private String phoneNo;
    private String path;

    public String getXiaoquMsg() {
        return xiaoquMsg;
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPath() {
        return path;
    }
}

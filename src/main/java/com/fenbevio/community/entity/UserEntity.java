/*
 * Holds the single UserInfo carried in the login or registration reply; getUser returns null when
 * the reply has none.
 */
package com.fenbevio.community.entity;

/**
 * 登录/注册返回
 */
public class UserEntity {
    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }
}

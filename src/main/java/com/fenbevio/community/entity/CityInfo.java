/*
 * Read-only province, city or district record with an id, a code and a display name.
 */
package com.fenbevio.community.entity;

/**
 * 省、市、区
 */
public class CityInfo {
    private String id;
    private String code;
    private String name;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

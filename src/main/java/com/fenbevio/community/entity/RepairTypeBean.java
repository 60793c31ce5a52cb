/*
 * Repair category with an id and a display name read from dictName.
 */
package com.fenbevio.community.entity;

/**
 * 报修类型
 */
public class RepairTypeBean {
    private String id;
    private String dictName;

    public String getId() {
        return id;
    }

    public String getDictName() {
        return dictName;
    }
}

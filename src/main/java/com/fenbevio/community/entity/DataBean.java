/*
 * Generic page wrapper that holds a list of rows of type T.
 */
package com.fenbevio.community.entity;

import java.util.List;

/**
 * 分页列表
 */
public class DataBean<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}

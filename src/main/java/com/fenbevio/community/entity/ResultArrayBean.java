/*
 * Generic wrapper that holds a list of rows of type T, with the same shape as DataBean.
 */
package com.fenbevio.community.entity;

import java.util.List;

/**
 * 列表
 */
public class ResultArrayBean<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}

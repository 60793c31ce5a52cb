/*
 * Carousel entry whose only field is an image path.
 */
package com.fenbevio.community.entity;

/**
 * 轮播图
 */
public class BannerEntity {
    private String path;

    public String getPath() {
        return path;
    }
}

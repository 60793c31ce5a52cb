package com.fenbevio.tools.bean;

import java.io.Serializable;

/**
 * Replacement of the in-house tools library: a picked local image.
 */
public class ImageBean implements Serializable {

    private String path;

    public ImageBean(String path) {
        this.path = path;
    }

    /**
     * 图片的本地绝对路径
     */
    public String getPath() {
        return path;
    }
}

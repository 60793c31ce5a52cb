/*
 * Read-only record for a neighbourhood committee article or notice. It holds id, title, body, two
 * image paths, comment count, creation time, author and a type number. Every field is a String,
 * including the count and the time, so callers that need numbers or dates must convert them.
 */
package com.fenbevio.community.entity;

/**
 * 居委图文、公告
 */
public class JuweiEntity {
    private String id;
    private String title;
    private String content;
    private String path;
    private String titlePath;
    private String commentNumber;
    private String createTime;
    private String createPerson;
    private String typeNo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }

    public String getTitlePath() {
        return titlePath;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public String getTypeNo() {
        return typeNo;
    }
}

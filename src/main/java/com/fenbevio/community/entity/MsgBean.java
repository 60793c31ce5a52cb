/*
 * Read-only message record. It holds a type, the related messageId, the commenting user's id and
 * name, the comment text and time, and a path. Every value is a String and there are no setters.
 */
package com.fenbevio.community.entity;

/**
 * 消息
 */
public class MsgBean {
    private String type;
    private String messageId;
    private String userId;
    private String userName;
    private String commentContent;
    private String commentTime;
    private String path;

    public String getType() {
        return type;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getPath() {
        return path;
    }
}

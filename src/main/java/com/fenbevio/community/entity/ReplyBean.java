/*
 * Read-only comment record. It holds the author's id and name, the beenUserId and beenUserName of
 * the other user involved, and the comment text.
 */
package com.fenbevio.community.entity;

/**
 * 评论
 */
public class ReplyBean {
    private String userName;
    private String userId;
    private String beenUserId;
    private String beenUserName;
    private String commentContent;

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getBeenUserId() {
        return beenUserId;
    }

    public String getBeenUserName() {
        return beenUserName;
    }

    public String getCommentContent() {
        return commentContent;
    }
}

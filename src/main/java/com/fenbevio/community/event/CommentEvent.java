package com.fenbevio.community.event;

/**
 * 评论
 */

public class CommentEvent {
}

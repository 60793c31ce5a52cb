/*
 * Response envelope. RequestManager first parses every reply into this type and uses status and
 * message to choose between onResponse and onError.
 */
package com.fenbevio.community.entity;

/**
 * 返回数据：status 200 为成功，否则 message 为错误信息
 */
public class ResultBean<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

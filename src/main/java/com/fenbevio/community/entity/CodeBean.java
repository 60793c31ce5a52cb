/*
 * Write-only holder for the access-code contents: userId, rqId and createTime, each set through
 * its own setter and with no getters.
 */
package com.fenbevio.community.entity;

/**
 * 门禁二维码内容
 */
public class CodeBean {
    private String userId;
    private String rqId;
    private String createTime;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRqId(String rqId) {
        this.rqId = rqId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

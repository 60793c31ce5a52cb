/*
 * Update-check record. It holds needUpdrage, the packagePath to download, the updrageLog, a remark
 * and the versionName. platform is the one field that also has a setter; all the others are
 * read-only.
 */
package com.fenbevio.community.entity;

/**
 * 版本更新
 */
public class VersionEntity {
    private String platform;
    private boolean needUpdrage;
    private String packagePath;
    private String updrageLog;
    private String remark;
    private String versionName;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isNeedUpdrage() {
        return needUpdrage;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public String getUpdrageLog() {
        return updrageLog;
    }

    public String getRemark() {
        return remark;
    }

    public String getVersionName() {
        return versionName;
    }
}

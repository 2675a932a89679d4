/*
 * Plain holder of one ad's settings, every one kept as a String, with setters only for the image
 * path, the link and the two monitor fields that a caller fills in after parsing.
 */
package com.jalnoren.bean;

/**
 * An ad's config, as the ad system and the download API send it in JSON.
 */
public class ADMediaBean {

    private String adType;
    private String appImagePath;
    private String appLink;
    private String pm;
    private String cm;
    private String adPos;
    private String appId;
    private String blockInfo;
    private String position;
    private String appKey;

    public String getAdType() {
        return adType;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public void setAppImagePath(String appImagePath) {
        this.appImagePath = appImagePath;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public String getAdPos() {
        return adPos;
    }

    public String getAppId() {
        return appId;
    }

    public String getBlockInfo() {
        return blockInfo;
    }

    /**
     * Numbers such as the position come back as text; IntegerUtil.str2Int turns one that isn't a
     * number into 0.
     */
    public String getPosition() {
        return position;
    }

    public String getAppKey() {
        return appKey;
    }
}

package com.lc.tata.wxapi;

/**
 * Result of a WeChat authorisation: the user's openId for this app.
 */
public class WXLoginBean {
    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}

package com.lc.tata.wxapi.share;

import android.content.Context;

/**
 * Process-wide share manager; ShareActivity only obtains it, sharing itself goes through WXShare.
 */
public class WechatShareManager {
    private static WechatShareManager instance;

    private WechatShareManager() {
    }

    public static WechatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatShareManager();
        }
        return instance;
    }
}

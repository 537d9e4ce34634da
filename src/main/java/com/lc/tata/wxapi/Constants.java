package com.lc.tata.wxapi;

public class Constants {
    /**
     * WeChat open-platform app id of this app: a setting, to be replaced by the registered id.
     */
    public static final String APP_ID = "wx_app_id_setting";
}

package com.lc.tata.wxapi.share;

/**
 * Outcome of a WeChat share, reported by WXShare.
 */
public interface OnResponseListener {
    void onSuccess();

    void onCancel();

    void onFail(String errMsg);
}

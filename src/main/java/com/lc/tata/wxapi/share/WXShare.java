package com.lc.tata.wxapi.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lc.tata.BaseApplication;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Shares a web page to WeChat. WeChat answers through WXEntryActivity, which hands the result to
 * sendResp; it arrives here as a local broadcast while registered and goes to the listener.
 */
public class WXShare {
    private static final String ACTION_SHARE_RESPONSE = "com.lc.tata.wxapi.share.RESPONSE";

    private Context context;
    private OnResponseListener listener;
    private boolean registered;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                listener.onSuccess();
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                listener.onCancel();
            } else {
                listener.onFail(intent.getStringExtra("errStr"));
            }
        }
    };

    public WXShare(Context context) {
        this.context = context;
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /**
     * scene 0 is SendMessageToWX.Req.WXSceneSession (a chat). A request the SDK refuses to send
     * (e.g. an empty url) is reported as a failure.
     */
    public void share(int scene, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = new WXMediaMessage(webpage);
        req.scene = scene;
        if (!BaseApplication.mWxApi.sendReq(req)) {
            listener.onFail("发送失败");
        }
    }

    /**
     * onStart runs again on return from WeChat, so a second register is ignored (two receivers
     * would report the result twice).
     */
    public void register() {
        if (!registered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_SHARE_RESPONSE));
            registered = true;
        }
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        registered = false;
    }

    /**
     * Called by WXEntryActivity with WeChat's answer to a share request.
     */
    public static void sendResp(Context context, BaseResp resp) {
        Intent intent = new Intent(ACTION_SHARE_RESPONSE);
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("errStr", resp.errStr);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

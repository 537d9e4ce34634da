package com.lc.tata.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lc.tata.BaseApplication;
import com.lc.tata.bean.event.Event;
import com.lc.tata.bean.event.EventbusCaseCode.EventCode;
import com.lc.tata.wxapi.share.WXShare;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers its answers here (the SDK requires this class name in <package>.wxapi). A
 * successful login posts event LOGIN_SUCCESS with the openId (WithdrawActivity); a share result
 * goes to WXShare. The screen closes after each answer.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false for an intent that is no WeChat answer; nothing then closes
        // this screen but this check.
        if (!BaseApplication.mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!BaseApplication.mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WXLoginBean bean = new WXLoginBean();
                bean.setOpenId(resp.openId);
                Event<WXLoginBean> event = new Event<>();
                event.setCode(EventCode.LOGIN_SUCCESS);
                event.setData(bean);
                EventBus.getDefault().post(event);
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            WXShare.sendResp(this, resp);
        }
        finish();
    }
}

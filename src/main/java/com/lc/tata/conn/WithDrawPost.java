/*
 * Posts a withdrawal request for the stored user with an amount, a mode and an openId. It returns
 * the Data string on success, or null when Succeed is not true.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.CREATE_DRIVER_TX_RECORD)
public class WithDrawPost extends BaseAsyPost<String> {

    public String je;
    /**
     * Read from preferences at construction time.
     */
    public String operId = BaseApplication.myPreferences.getUserId();
    public int mode;//提现途径
    public String openId;

    public WithDrawPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {

        TOAST = t.optString("Message");

        if (!t.optBoolean("Succeed"))
            return null;

        return t.optString("Data");
    }

}

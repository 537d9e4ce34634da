/*
 * Posts a password change for the stored user and returns the server's Message on success, or null
 * otherwise. A missing Succeed counts as failure.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.UPDATE_DRIVER_PWD)
public class UpDatePwdPost extends BaseAsyPost<String> {

    /**
     * Taken from preferences at construction, so create the request after login.
     */
    public String id = BaseApplication.myPreferences.getUserId();
    public String pwd;//新密码

    public UpDatePwdPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {

        TOAST = t.optString("Message");

        if (!t.optBoolean("Succeed",false))
            return null;

        return TOAST;
    }

}

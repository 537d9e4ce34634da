/*
 * Posts a new work state for the stored user. On success it returns the server's Message;
 * otherwise it returns null, with the message still in TOAST.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.UPDATE_WORD_STATE)
public class UpDateWorkStatePost extends BaseAsyPost<String> {

    /**
     * Filled from preferences when the object is created, not at send time.
     */
    public String id = BaseApplication.myPreferences.getUserId();
    public String workState;

    public UpDateWorkStatePost(AsyCallBack<String> back) {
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

/*
 * Posts a login name to the SMS endpoint. Message goes to TOAST, and the Data string is returned
 * (empty if absent), or null when Succeed is false or missing.
 */
package com.lc.tata.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SEND_ADD_SMS)
public class SendAddSmsPost extends BaseAsyPost<String> {

    public String LoginName;

    public SendAddSmsPost(AsyCallBack<String> back) {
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

/*
 * Fetches a text value with no request fields set and returns the Contents string from the reply's
 * Data object.
 */
package com.lc.tata.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GET_KF_TEL)
public class KFTelPost extends BaseAsyGet<String> {
    public KFTelPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("Message");

        if (t.optBoolean("Succeed")) {
            JSONObject object = t.optJSONObject("Data");
            // Null is returned both when Succeed is false and when Data is missing or not an
            // object.
            if (object != null) {
                return object.optString("Contents");
            }
        }
        return null;
    }
}

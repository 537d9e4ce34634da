/*
 * Fetches a share URL for the current driver, whose id is read from preferences at construction.
 * Returns the Data string when Succeed is true and null otherwise.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DRIVERS_GET_SHARE_URL)
public class GetShareUrlPost extends BaseAsyGet<String> {
    public String driId = BaseApplication.myPreferences.getUserId();


    public GetShareUrlPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("Message");
        if (t.optBoolean("Succeed")) {
            // A successful reply without Data gives an empty string, not null.
            return t.optString("Data");
        }
        return null;
    }
}

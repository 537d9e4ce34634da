/*
 * Posts a return-money request with a fixed stypeid and the stored user as operator. It returns
 * the newId field from the Data object. The result is null when Succeed is not true or Data is not
 * a JSON object.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.WE_APP_PAY_RETURN_MONEY)
public class WithDrawWXPost extends BaseAsyPost<String> {

    public int stypeid = 5;
    public String operatorId = BaseApplication.myPreferences.getUserId();
    public String openId;
    public String id;

    public WithDrawWXPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {

        TOAST = t.optString("Message");

        if (!t.optBoolean("Succeed"))
            return null;

        JSONObject object = t.optJSONObject("Data");

        if (object == null)
            return null;

        // An absent newId yields an empty string, not null.
        return object.optString("newId");
    }

}

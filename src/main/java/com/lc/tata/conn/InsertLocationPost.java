/*
 * Sends the driver's id and stored longitude and latitude, all read from preferences at
 * construction. On success it hands back the server's Message text; on failure it returns null.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改司机坐标接口
 *
 */
@HttpInlet(Conn.INSERT_LOCATION)
public class InsertLocationPost extends BaseAsyPost<String> {
    /**
     * Never assigned in this class, so it stays null unless the caller sets it.
     */
    public String Password;
    public String drivId = BaseApplication.myPreferences.getUserId();
    public String longitude = BaseApplication.myPreferences.getLongitude();
    public String latitude = BaseApplication.myPreferences.getLatitude();

    public InsertLocationPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("Message");
        if (t.optBoolean("Succeed")) {
            return TOAST;
        }
        return null;
    }
}

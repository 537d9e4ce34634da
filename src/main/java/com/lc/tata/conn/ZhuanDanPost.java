/*
 * Posts an order-transfer request with an order id and a remark for the stored driver. It returns
 * the server's Message on success, or null on failure.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ZHUAN_ORDERS)
public class ZhuanDanPost extends BaseAsyPost<String> {

    /**
     * Read from preferences when this object is created.
     */
    public String drivId = BaseApplication.myPreferences.getUserId();
    public String oid;
    public String ZhuanDanBeiZhu;

    public ZhuanDanPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {

        TOAST = t.optString("Message");

        if (!t.optBoolean("Succeed"))
            return null;

        return TOAST;
    }

}

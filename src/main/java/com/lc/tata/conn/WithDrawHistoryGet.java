/*
 * Fetches the stored driver's withdrawal records and maps each Data element into a WithDrawBean.
 * The time and amount are kept as strings, and mode and states as ints. Unlike the type lists, a
 * missing Data array returns null here rather than an empty list, so callers get null both on
 * failure and when no array came back.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.lc.tata.bean.WithDrawBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GET_DRIVER_TX_RECORD)
public class WithDrawHistoryGet extends BaseAsyGet<List<WithDrawBean>> {

    /**
     * Set from preferences when the request object is constructed.
     */
    public String drivId = BaseApplication.myPreferences.getUserId();

    public WithDrawHistoryGet(AsyCallBack<List<WithDrawBean>> back) {
        super(back);
    }

    @Override
    protected List<WithDrawBean> parser(JSONObject t) throws Exception {

        TOAST = t.optString("Message");

        if (!t.optBoolean("Succeed"))
            return null;

        List<WithDrawBean> list = new ArrayList<>();

        JSONArray array = t.optJSONArray("Data");

        if (array == null)
            return null;

        WithDrawBean bean;
        JSONObject object;
        for (int i = 0; i < array.length(); i++) {
            object = array.optJSONObject(i);
            bean = new WithDrawBean();

            bean.setCreateTime(object.optString("createTime"));
            bean.setJe(object.optString("je"));
            // optInt yields 0 when the key is missing or not numeric, so an absent mode or states
            // reads as 0.
            bean.setMode(object.optInt("mode"));
            bean.setStates(object.optInt("states"));

            list.add(bean);
        }

        return list;
    }

}

/*
 * Fetches the province list and maps each element of the Data array to a CityBean with its id and
 * name, keeping the server's order. A reply whose Succeed is false or missing gives null. A
 * successful reply without a Data array gives an empty list, so callers can tell failure from no
 * rows.
 */
package com.lc.tata.conn;

import com.lc.tata.bean.CityBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GETPROVINCELIST)
public class ProvinceGet extends BaseAsyGet<List<CityBean>> {

    public ProvinceGet(AsyCallBack<List<CityBean>> back) {
        super(back);
    }

    @Override
    protected List<CityBean> parser(JSONObject t) throws Exception {

        TOAST = t.optString("Message");

        if (!t.optBoolean("Succeed"))
            return null;

        List<CityBean> list = new ArrayList<>();

        JSONArray array = t.optJSONArray("Data");

        if (array == null)
            return list;

        JSONObject object;
        CityBean bean;
        for (int i = 0; i < array.length(); i++) {
            // If an element is not a JSON object this returns null and the next setter call
            // throws.
            object = array.optJSONObject(i);
            bean = new CityBean();

            bean.setId(object.optString("id"));
            bean.setName(object.optString("name"));

            list.add(bean);
        }

        return list;
    }

}

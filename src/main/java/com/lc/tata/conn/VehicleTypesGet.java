/*
 * Fetches vehicle types and reuses ServiceType to hold each entry's id and name. A failed reply
 * returns null, while a missing Data array returns an empty list.
 */
package com.lc.tata.conn;

import com.lc.tata.bean.ServiceType;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GETVEHICLETYPELIST)
public class VehicleTypesGet extends BaseAsyGet<List<ServiceType>> {

    public VehicleTypesGet(AsyCallBack<List<ServiceType>> back) {
        super(back);
    }

    @Override
    protected List<ServiceType> parser(JSONObject t) throws Exception {

        TOAST = t.optString("Message");

        if (!t.optBoolean("Succeed",false))
            return null;

        List<ServiceType> list = new ArrayList<>();

        JSONArray array = t.optJSONArray("Data");

        if (array == null)
            return list;

        JSONObject object;
        ServiceType type;
        for (int i = 0; i < array.length(); i++) {
            object = array.optJSONObject(i);
            type = new ServiceType();

            type.setId(object.optString("id"));
            // The display name comes from the "title" key here, whereas the service-type list
            // reads "name"; an absent key leaves an empty string.
            type.setName(object.optString("title"));

            list.add(type);
        }

        return list;
    }

}

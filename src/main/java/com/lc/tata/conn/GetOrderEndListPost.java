/*
 * Requests an order list for the current driver, sending only the driver id read from preferences
 * at construction, and parses the reply into OrderBean objects with their AddressBean stops.
 * Parsing follows the same pattern as the order-by-id request but reads a different set of keys.
 * The sort distance comes from dqDistance, and neither iszhuandan nor secondTime is read. When
 * Succeed is false or Data is not an array the result is null; an empty array gives an empty list.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.lc.tata.bean.AddressBean;
import com.lc.tata.bean.OrderBean;
import com.lc.tata.utils.MyTextUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.DRIVER_GET_ORDER_END_LIST)
public class GetOrderEndListPost extends BaseAsyPost<List<OrderBean>> {
    /**
     * The only request value; read from preferences once, when the object is constructed.
     */
    public String drivId = BaseApplication.myPreferences.getUserId();

    public GetOrderEndListPost(AsyCallBack<List<OrderBean>> back) {
        super(back);
    }

    @Override
    protected List<OrderBean> parser(JSONObject t) throws Exception {

        // Message is stored before the success check so it is available on both outcomes.
        TOAST = t.optString("Message");
        if (t.optBoolean("Succeed")) {
            List<OrderBean> list_bean = new ArrayList<>();
            JSONArray array = t.optJSONArray("Data");
            // A missing or non-array Data gives null, while an empty array gives an empty list.
            if (null != array) {
                JSONObject object;
                for (int i = 0; i < array.length(); i++) {
                    // Used without a null check, so every Data entry is expected to be a JSON
                    // object.
                    object = array.optJSONObject(i);
                    OrderBean bean = new OrderBean();
                    bean.setId(object.optString("Id"));
                    bean.setOrderId(object.optString("OrderId"));
                    bean.setsTypeId(object.optInt("sTypeId"));
                    bean.setModes(object.optInt("modes"));
                    bean.setFromAddress(object.optString("fromAddress"));

                    bean.setDistance(object.optString("distance"));
                    if (MyTextUtils.isEmpty(object.optString("distance"))) {
                        bean.setDistance("0");
                    }

                    // The bean's orderbyDistance is filled from the dqDistance key of the reply
                    // and defaults to "0" when that key is empty or absent.
                    bean.setOrderbyDistance(object.optString("dqDistance"));
                    if (MyTextUtils.isEmpty(object.optString("dqDistance"))) {
                        bean.setOrderbyDistance("0");
                    }

                    // An empty or missing flag defaults to 4.
                    bean.setFlag(object.optString("flag"));
                    if (MyTextUtils.isEmpty(object.optString("flag"))) {
                        bean.setFlag("4");
                    }


                    bean.setToAddress(object.optString("toAddress"));
                    bean.setOrderTime(object.optString("orderTime"));
                    bean.setSsAllJe(object.optString("ssAllJe"));
                    bean.setAppointAddress(object.optInt("appointAddress"));
                    bean.setReceiveType(object.optInt("receiveType"));

                    // Contact name and phone come from the fconntecName and ftel keys.
                    bean.setConnectName(object.optString("fconntecName"));
                    bean.setTel(object.optString("ftel"));


                    // Each order gets a fresh stop list, which is empty rather than null when
                    // addressList is missing.
                    JSONArray array_address = object.optJSONArray("addressList");
                    List<AddressBean> list_address = new ArrayList<>();
                    if (null != array_address) {
                        JSONObject list_object;
                        for (int j = 0; j < array_address.length(); j++) {
                            list_object = array_address.optJSONObject(j);
                            AddressBean address_bean = new AddressBean();

                            address_bean.setDistance(list_object.optString("distance"));
                            if (MyTextUtils.isEmpty(list_object.optString("distance"))) {
                                address_bean.setDistance("0");
                            }
                            address_bean.setToAddress(list_object.optString("toAddress"));
                            address_bean.setConnectName(list_object.optString("connectName"));
                            address_bean.setTel(list_object.optString("tel"));
                            list_address.add(address_bean);
                        }
                    }
                    bean.setAddressList(list_address);
                    list_bean.add(bean);
                }

            } else {
                return null;

            }
            return list_bean;
        }

        return null;
    }
}

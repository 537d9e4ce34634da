/*
 * Requests the current driver's order list, sending the driver id and current position read from
 * preferences at construction, and flattens the reply into one list of OrderBean objects. The Data
 * field is an array of arrays: each inner array is walked in order, and each of its entries
 * becomes a bean with its own AddressBean stops. Unlike the other list requests here, a successful
 * reply with missing or empty Data gives an empty list rather than null; only Succeed false gives
 * null.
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

/**
 * 获取订单列表
 *
 */
@HttpInlet(Conn.DRIVER_GET_ORDER_LIST)
public class GetOrderListPost extends BaseAsyGet<List<OrderBean>> {
    /**
     * Read from preferences once, when the object is constructed.
     */
    public String drivId = BaseApplication.myPreferences.getUserId();


    /**
     * Position is copied at construction, so a request sent later reports the coordinates stored
     * at that time.
     */
    public String curlongitude = BaseApplication.myPreferences.getLongitude();
    public String curlatitude = BaseApplication.myPreferences.getLatitude();

    public GetOrderListPost(AsyCallBack<List<OrderBean>> back) {
        super(back);
    }

    @Override
    protected List<OrderBean> parser(JSONObject t) throws Exception {
        TOAST = t.optString("Message");
        if (t.optBoolean("Succeed")) {
            List<OrderBean> list_bean = new ArrayList<>();

            JSONArray array_data = t.optJSONArray("Data");
            // Example: Data [[a, b], [c]] produces the list a, b, c; Data [] or no Data produces
            // an empty list.
            if (array_data != null && array_data.length() > 0) {
                JSONArray array = null;
                JSONObject object;
                for (int i = 0; i < array_data.length(); i++) {
                    // Each outer element is used as an array without a null check, so every entry
                    // of Data is expected to be a JSON array of order objects.
                    array = array_data.optJSONArray(i);
                    for (int j = 0; j < array.length(); j++) {
                        object = array.optJSONObject(j);
                        OrderBean bean = new OrderBean();
                        bean.setId(object.optString("Id"));
                        bean.setOrderId(object.optString("OrderId"));

                        // An empty or missing flag defaults to 4.
                        bean.setFlag(object.optString("flag"));
                        if (MyTextUtils.isEmpty(object.optString("flag"))) {
                            bean.setFlag("4");
                        }


                        bean.setsTypeId(object.optInt("sTypeId"));
                        bean.setModes(object.optInt("modes"));
                        bean.setFromAddress(object.optString("fromAddress"));

                        bean.setDistance(object.optString("distance"));
                        if (MyTextUtils.isEmpty(object.optString("distance"))) {
                            bean.setDistance("0");
                        }

                        // Empty or missing distance and orderbyDistance are both stored as "0".
                        bean.setOrderbyDistance(object.optString("orderbyDistance"));
                        if (MyTextUtils.isEmpty(object.optString("orderbyDistance"))) {
                            bean.setOrderbyDistance("0");
                        }

                        bean.setToAddress(object.optString("toAddress"));
                        bean.setOrderTime(object.optString("orderTime"));
                        bean.setSsAllJe(object.optString("ssAllJe"));
                        bean.setAppointAddress(object.optInt("appointAddress"));
                        bean.setReceiveType(object.optInt("receiveType"));

                        //转单备注
                        bean.setZhuanDanBeiZhu(object.optString("ZhuanDanBeiZhu"));

                        // iszhuandan falls back to 0 through optInt when absent, and
                        // ZhuanDanBeiZhu above falls back to an empty string.
                        bean.setIszhuandan(object.optInt("iszhuandan"));


                        // Each order gets a fresh stop list, which is empty rather than null when
                        // addressList is missing.
                        JSONArray array_address = object.optJSONArray("addressList");
                        List<AddressBean> list_address = new ArrayList<>();
                        if (null != array_address) {
                            JSONObject list_object;
                            for (int k = 0; k < array_address.length(); k++) {
                                list_object = array_address.optJSONObject(k);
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
                }
            }

            // Also reached with an empty list when Data was missing or empty.
            return list_bean;
        }
        return null;
    }
}

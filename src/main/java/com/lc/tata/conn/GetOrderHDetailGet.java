/*
 * Fetches one order's details for the current driver and maps the Data object into an
 * HOrderDetailBean. The bean includes goods fields, the order's own coordinates and a list of
 * stops, each carrying a latitude and longitude. The driver id and current coordinates are copied
 * from preferences at construction, and the caller must set oid. parser returns the bean only when
 * Succeed is true and otherwise null, and the server Message is always stored in TOAST.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.lc.tata.bean.AddressBean;
import com.lc.tata.bean.HOrderDetailBean;
import com.lc.tata.utils.MyTextUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.GET_ORDER_H_DETAIL)
public class GetOrderHDetailGet extends BaseAsyGet<HOrderDetailBean> {

    /**
     * Id of the order to look up; null until the caller assigns it.
     */
    public String oid;
    public String drivId = BaseApplication.myPreferences.getUserId();
    /**
     * Copied from preferences when the object is built, not when the request is sent.
     */
    public String curlongitude = BaseApplication.myPreferences.getLongitude();
    public String curlatitude = BaseApplication.myPreferences.getLatitude();

    public GetOrderHDetailGet(AsyCallBack<HOrderDetailBean> back) {
        super(back);
    }

    @Override
    protected HOrderDetailBean parser(JSONObject t) throws Exception {
        TOAST = t.optString("Message");
        if (t.optBoolean("Succeed")) {
            HOrderDetailBean bean = new HOrderDetailBean();
            // Used without a null check, so a successful reply is expected to carry a Data object.
            JSONObject object = t.optJSONObject("Data");
            bean.setId(object.optString("Id"));
            bean.setOrderId(object.optString("OrderId"));
            bean.setsTypeId(object.optInt("sTypeId"));
            bean.setModes(object.optInt("modes"));
            bean.setOrderTime(object.optString("orderTime"));

            //下单时间
            bean.setCreateTime(object.optString("createTime"));

            // An empty or missing orderbyDistance is stored as "0".
            bean.setOrderbyDistance(object.optString("orderbyDistance"));
            if (MyTextUtils.isEmpty(object.optString("orderbyDistance"))) {
                bean.setOrderbyDistance("0");
            }

            bean.setMemo(object.optString("memo"));
            bean.setUrgentJe(object.optString("urgentJe"));
            bean.setSsAllJe(object.optString("ssAllJe"));
            // The start coordinates below use optDouble, which gives NaN when a key is absent.
            bean.setFromAddress(object.optString("fromAddress"));

            //起点纬度
            bean.setFromlatitude(object.optDouble("fromlatitude"));
            //起点经度
            bean.setFromlongitude(object.optDouble("fromlongitude"));


            bean.setGoodsName(object.optString("goodsName"));

            // Goods count, second time, volume and weight are kept as the raw strings from the
            // reply, with no default for empty values.
            bean.setGoodsNum(object.optString("goodsNum"));

            bean.setSecondTime(object.optString("secondTime"));

            bean.setVolumn(object.optString("volumn"));
            bean.setWeight(object.optString("weight"));
            // Contact name and phone come from the fconntecName and ftel keys.
            bean.setConnectName(object.optString("fconntecName"));
            bean.setTel(object.optString("ftel"));

            // Stops are built before the top-level toAddress and distance are read. The list is
            // empty, not null, when addressList is missing, and each entry is expected to be a
            // JSON object.
            JSONArray array = object.optJSONArray("addressList");
            List<AddressBean> list = new ArrayList<>();
            if (null != array) {
                JSONObject object_map;
                for (int i = 0; i < array.length(); i++) {
                    object_map = array.optJSONObject(i);

                    AddressBean bean_map = new AddressBean();

                    bean_map.setDistance(object_map.optString("distance"));
                    if (MyTextUtils.isEmpty(object_map.optString("distance"))) {
                        bean_map.setDistance("0");
                    }

                    bean_map.setToAddress(object_map.optString("toAddress"));
                    bean_map.setConnectName(object_map.optString("connectName"));
                    bean_map.setTel(object_map.optString("tel"));

                    // A stop without coordinates gets NaN from optDouble, not 0.
                    bean_map.setLatitude(object_map.optDouble("latitude"));
                    bean_map.setLongitude(object_map.optDouble("longitude"));

                    list.add(bean_map);
                }
            }
            bean.setAddreslist(list);

            bean.setToAddress(object.optString("toAddress"));

            // Both distance and dqDistance fall back to "0" when empty or absent.
            bean.setDistance(object.optString("distance"));
            if (MyTextUtils.isEmpty(object.optString("distance"))) {
                bean.setDistance("0");
            }
            bean.setDqDistance(object.optString("dqDistance"));
            if (MyTextUtils.isEmpty(object.optString("dqDistance"))) {
                bean.setDqDistance("0");
            }
            bean.setReceiveType(object.optInt("receiveType"));
            // These are order-level coordinates, separate from each stop's own latitude and
            // longitude.
            bean.setLatitude(object.optDouble("latitude"));
            bean.setLongitude(object.optDouble("longitude"));

            //订单图片
            bean.setOrderReceiptImg1(object.optString("orderReceiptImg1"));
            bean.setOrderReceiptImg2(object.optString("orderReceiptImg2"));
            bean.setOrderReceiptImg3(object.optString("orderReceiptImg3"));
            return bean;
        }
        return null;
    }
}

/*
 * Fetches one order's details for the current driver and maps the Data object of the reply into an
 * OrderDetailBean. The driver id and the current longitude and latitude are copied from
 * preferences at construction, and the caller sets oid. parser returns the bean only when Succeed
 * is true; otherwise it returns null, with the server Message kept in TOAST either way.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.lc.tata.bean.OrderDetailBean;
import com.lc.tata.utils.MyTextUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 订单详情
 */
@HttpInlet(Conn.GET_ORDER_DETAIL)
public class GetOrderDetailGet extends BaseAsyGet<OrderDetailBean> {
    /**
     * Id of the order to look up; null until the caller assigns it.
     */
    public String oid;
    public String drivId = BaseApplication.myPreferences.getUserId();
    /**
     * Coordinates are copied from preferences when the object is built, so a request sent later
     * reports the position saved at construction time.
     */
    public String curlongitude = BaseApplication.myPreferences.getLongitude();
    public String curlatitude = BaseApplication.myPreferences.getLatitude();

    public GetOrderDetailGet(AsyCallBack<OrderDetailBean> back) {
        super(back);
    }

    @Override
    protected OrderDetailBean parser(JSONObject t) throws Exception {
        TOAST = t.optString("Message");
        if (t.optBoolean("Succeed")) {
            OrderDetailBean bean = new OrderDetailBean();
            // Data is used without a null check, so a successful reply is expected to carry a Data
            // object.
            JSONObject object = t.optJSONObject("Data");
            bean.setId(object.optString("Id"));
            bean.setOrderId(object.optString("OrderId"));
            bean.setsTypeId(object.optInt("sTypeId"));
            bean.setModes(object.optInt("modes"));
            bean.setOrderTime(object.optString("orderTime"));

            //下单时间
            bean.setCreateTime(object.optString("createTime"));

            // The start and end coordinates read below use optDouble, which gives NaN rather than
            // 0 when a key is missing.
            bean.setFromAddress(object.optString("fromAddress"));

            //起点纬度
            bean.setFromlatitude(object.optDouble("fromlatitude"));
            //起点经度
            bean.setFromlongitude(object.optDouble("fromlongitude"));


            bean.setDistance(object.optString("distance"));


            bean.setSecondTime(object.optString("secondTime"));

            // An empty or missing distance is stored as "0"; secondTime is kept as the raw string.
            if (MyTextUtils.isEmpty(object.optString("distance"))) {
                bean.setDistance("0");
            }

            bean.setToAddress(object.optString("toAddress"));


            //终点纬度
            bean.setTolatitude(object.optDouble("tolatitude"));

            //终点经度
            bean.setTolongitude(object.optDouble("tolongitude"));



            bean.setOrderbyDistance(object.optString("orderbyDistance"));
            if (MyTextUtils.isEmpty(object.optString("orderbyDistance"))) {
                bean.setOrderbyDistance("0");
            }
            // The contact name is read from the conntecName key.
            bean.setConnectName(object.optString("conntecName"));


            bean.setTel(object.optString("tel"));

            bean.setSsAllJe(object.optString("ssAllJe"));

            bean.setMemo(object.optString("memo"));
            bean.setUrgentJe(object.optString("urgentJe"));
            // dqDistance gets no "0" default here, so it may stay empty.
            bean.setDqDistance(object.optString("dqDistance"));
            bean.setReceiveType(object.optInt("receiveType"));

            //订单图片
            bean.setOrderReceiptImg1(object.optString("orderReceiptImg1"));
            bean.setOrderReceiptImg2(object.optString("orderReceiptImg2"));
            bean.setOrderReceiptImg3(object.optString("orderReceiptImg3"));

            return bean;
        }
        return null;
    }
}

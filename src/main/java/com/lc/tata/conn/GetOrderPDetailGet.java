/*
 * Fetches one order's details for the current driver and maps the Data object into a
 * POrderDetailBean. The bean covers addresses, distances, contact phones, goods, several amounts,
 * coordinates and receipt images. The driver id and current coordinates are taken from preferences
 * when the object is built, and the caller sets oid. parser returns the bean when Succeed is true
 * and otherwise null, and always stores the server Message in TOAST.
 */
package com.lc.tata.conn;

import com.lc.tata.BaseApplication;
import com.lc.tata.bean.POrderDetailBean;
import com.lc.tata.utils.MyTextUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GET_ORDER_P_DETAIL)
public class GetOrderPDetailGet extends BaseAsyGet<POrderDetailBean> {
    /**
     * Id of the order to look up; null until the caller assigns it.
     */
    public String oid;
    public String drivId = BaseApplication.myPreferences.getUserId();
    public String curlongitude = BaseApplication.myPreferences.getLongitude();
    public String curlatitude = BaseApplication.myPreferences.getLatitude();


    public GetOrderPDetailGet(AsyCallBack<POrderDetailBean> back) {
        super(back);
    }

    @Override
    protected POrderDetailBean parser(JSONObject t) throws Exception {
        TOAST = t.optString("Message");
        if (t.optBoolean("Succeed")) {
            POrderDetailBean bean = new POrderDetailBean();
            // Used without a null check, so a successful reply is expected to carry a Data object.
            JSONObject object = t.optJSONObject("Data");

            bean.setId(object.optString("Id"));
            bean.setsTypeId(object.optInt("sTypeId"));
            bean.setModes(object.optInt("modes"));
            bean.setOrderTime(object.optString("orderTime"));

            //下单时间
            bean.setCreateTime(object.optString("createTime"));

            bean.setFromAddress(object.optString("fromAddress"));
            bean.setToAddress(object.optString("toAddress"));
            // An empty or missing distance is stored as "0", and orderbyDistance below gets the
            // same default.
            bean.setDistance(object.optString("distance"));
            if (MyTextUtils.isEmpty(object.optString("distance"))) {
                bean.setDistance("0");
            }



            //订单对应的距离
            bean.setOrderbyDistance(object.optString("orderbyDistance"));
            if (MyTextUtils.isEmpty(object.optString("orderbyDistance"))) {
                bean.setOrderbyDistance("0");
            }

            bean.setReceiveType(object.optInt("receiveType"));

            // dqDistance has no "0" fallback and may stay empty.
            bean.setDqDistance(object.optString("dqDistance"));

            bean.setGoodsInfo(object.optString("GoodsInfo"));

            // The contact name is set twice, and the conntecName value read a few lines later
            // always replaces this one. Because optString returns an empty string for a missing
            // key, a reply without conntecName leaves the name empty even if connectName was
            // present.
            bean.setConnectName(object.optString("connectName"));
            bean.setTel(object.optString("tel"));
            bean.setTelTwo(object.optString("telTwo"));
            bean.setConnectName(object.optString("conntecName"));
            bean.setGoodsImg(object.optString("GoodsImg"));
            bean.setMemo(object.optString("memo"));
            // Amounts are kept as the raw strings from the reply.
            bean.setYfAllJe(object.optString("yfAllJe"));
            bean.setUrgentJe(object.optString("urgentJe"));
            bean.setEstimateJe(object.optString("EstimateJe"));
            bean.setSsAllJe(object.optString("ssAllJe"));
            bean.setOrderId(object.optString("OrderId"));

            // Start, and later end, coordinates come from optDouble and are NaN when a key is
            // absent.
            bean.setFromlatitude(object.optDouble("fromlatitude"));
            bean.setFromlongitude(object.optDouble("fromlongitude"));
            bean.setSecondTime(object.optString("secondTime"));

            bean.setTolatitude(object.optDouble("tolatitude"));
            bean.setTolongitude(object.optDouble("tolongitude"));

            bean.setTicketImg(object.optString("ticketImg"));

            //订单图片
            bean.setOrderReceiptImg1(object.optString("orderReceiptImg1"));
            bean.setOrderReceiptImg2(object.optString("orderReceiptImg2"));
            bean.setOrderReceiptImg3(object.optString("orderReceiptImg3"));

            return bean;
        }
        return null;
    }
}

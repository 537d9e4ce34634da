/*
 * Fetches one order's detail over HTTP with a GetOrderHDetailGet request and forwards its success
 * or failure, unchanged, to the listener given to the constructor.
 */
package com.lc.tata.activity.same_city;

import com.lc.tata.bean.HOrderDetailBean;
import com.lc.tata.conn.GetOrderHDetailGet;
import com.zcx.helper.http.AsyCallBack;

public class GetSameDetailUtil {

    /**
     * Both callbacks below call this listener without a null check, so the constructor must
     * receive a non-null listener.
     */
    private OnOrderDetailListener onOrderDetailListener;

    public GetSameDetailUtil(OnOrderDetailListener orderDetailListener) {
        this.onOrderDetailListener = orderDetailListener;
    }

    public void getDetail(String oid) {
        // Each callback runs the base AsyCallBack handling first and then relays the same
        // arguments to the listener.
        GetOrderHDetailGet getOrderHDetailGet = new GetOrderHDetailGet(new AsyCallBack<HOrderDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, HOrderDetailBean data) throws Exception {
                super.onSuccess(toast, type, o, data);
                onOrderDetailListener.onSuccess(toast, type, o, data);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                onOrderDetailListener.onFail(toast, type);
            }
        });
        // The order id is set on the request before execute so that the request carries it.
        getOrderHDetailGet.oid = oid;
        getOrderHDetailGet.execute(true);
    }


    /**
     * Implemented by SameCityOverActivity, which receives the loaded bean in onSuccess and the
     * failure message in onFail.
     */
    public interface OnOrderDetailListener {

        public void onSuccess(String toast, int type, Object o, HOrderDetailBean data);

        public void onFail(String toast, int type);
    }

}

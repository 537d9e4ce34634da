/*
 * Shows the details of an order waiting to be taken and lets the rider take it. The order is
 * loaded through GetMotorcycleDetailUtil, as on the in-progress screen, and onSuccess fills the
 * views. Pressing the button measures the driving distance from the stored current position to the
 * pickup point with MyDistanceManger. receiptOrder then divides that distance by 1000 and sends it
 * with the order id and service type in a ReceiptOrderPost. On success a GET_ORDER_SUCCESS event
 * is posted and the screen closes.
 */
package com.lc.tata.activity.motorcycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.lc.tata.BaseActivity;
import com.lc.tata.BaseApplication;
import com.lc.tata.R;
import com.lc.tata.bean.OrderDetailBean;
import com.lc.tata.bean.event.Event;
import com.lc.tata.bean.event.EventbusCaseCode.EventCode;
import com.lc.tata.conn.ReceiptOrderPost;
import com.lc.tata.utils.DistanceUtils;
import com.lc.tata.utils.MoneyUtil;
import com.lc.tata.utils.MyTextUtils;
import com.lc.tata.utils.map.MyDistanceManger;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

public class MotorcycleWaitActivity extends BaseActivity implements View.OnClickListener, GetMotorcycleDetailUtil.OnOrderDetailListener {
    @BoundView(R.id.motorcycle_wait_tv_dispatch_money)
    TextView motorcycle_wait_tv_dispatch_money;
    @BoundView(R.id.motorcycle_wait_tv_real_money)
    TextView motorcycle_wait_tv_real_money;
    @BoundView(R.id.motorcycle_wait_tv_all_distance)
    TextView motorcycle_wait_tv_all_distance;
    @BoundView(R.id.motorcycle_wait_tv_appointment)
    TextView motorcycle_wait_tv_appointment;
    @BoundView(R.id.motorcycle_wait_tv_end_address)
    TextView motorcycle_wait_tv_end_address;
    @BoundView(R.id.motorcycle_wait_tv_end_distance)
    TextView motorcycle_wait_tv_end_distance;
    @BoundView(R.id.motorcycle_wait_tv_end_person)
    TextView motorcycle_wait_tv_end_person;
    @BoundView(R.id.motorcycle_wait_tv_notes)
    TextView motorcycle_wait_tv_notes;
    @BoundView(R.id.motorcycle_wait_tv_start_address)
    TextView motorcycle_wait_tv_start_address;
    @BoundView(R.id.motorcycle_wait_tv_start_distance)
    TextView motorcycle_wait_tv_start_distance;
    @BoundView(R.id.motorcycle_wait_tv_start_person)
    TextView motorcycle_wait_tv_start_person;

    @BoundView(R.id.motorcycle_wait_tv_go_time)
    TextView motorcycle_wait_tv_go_time;
    @BoundView(R.id.motorcycle_wait_tv_distribution_info)
    TextView motorcycle_wait_tv_distribution_info;
    @BoundView(isClick = true, value = R.id.motorcycle_wait_tv_call)
    TextView motorcycle_wait_tv_call;
    @BoundView(isClick = true, value = R.id.motorcycle_wait_tv_start_call)
    TextView motorcycle_wait_tv_start_call;

    @BoundView(isClick = true, value = R.id.motorcycle_wait_btn)
    Button motorcycle_wait_btn;
    /**
     * Null until the detail load succeeds; the take button returns early until then.
     */
    private OrderDetailBean bean;
    private String orderId = "";
    /**
     * Replaced by the "sType" extra in onCreate and sent as sTypeId when taking the order.
     */
    private String sType = "1";
    private GetMotorcycleDetailUtil getMotorcycleDetailUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motorcycle_wait);
        setBack();
        setTitle("订单详情");
        orderId = getIntent().getStringExtra("orderID");
        sType = getIntent().getStringExtra("sType");
        getMotorcycleDetailUtil = new GetMotorcycleDetailUtil(this);
        getMotorcycleDetailUtil.getDetail(orderId);
    }

    private void setView() {
        if (bean == null) {
            return;
        }
        motorcycle_wait_tv_distribution_info.setText("摩滴出行");
        motorcycle_wait_tv_go_time.setText(bean.getOrderTime());
        motorcycle_wait_tv_start_address.setText(bean.getFromAddress());
        // The pickup distance comes from getOrderbyDistance, parsed and rounded like the other
        // distances.
        motorcycle_wait_tv_start_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getOrderbyDistance())) + "km");
        motorcycle_wait_tv_end_address.setText(bean.getToAddress());
        motorcycle_wait_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getDistance())) + "km");
        motorcycle_wait_tv_all_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getDistance())) + "km");
        // modes 1 marks a scheduled ride and fills the appointment view; any other mode clears it.
        if (bean.getModes() == 1) {
            motorcycle_wait_tv_appointment.setText("" + bean.getOrderTime());
            motorcycle_wait_tv_go_time.setText(bean.getOrderTime() + "预约出行");
        } else {
            motorcycle_wait_tv_appointment.setText("");
            motorcycle_wait_tv_go_time.setText(bean.getOrderTime() + "立即出行");
        }
        if (!MyTextUtils.isEmpty(bean.getMemo())) {
            motorcycle_wait_tv_notes.setText(bean.getMemo());
        }
        motorcycle_wait_tv_dispatch_money.setText("￥" + bean.getUrgentJe());
        // Renders a small currency sign before the amount, as on the in-progress screen.
        String priceHtml = "<font  size=\"10\"><small>￥</small></font> " + bean.getSsAllJe();
        motorcycle_wait_tv_real_money.setText(Html.fromHtml(priceHtml));
    }

    /**
     * The keys must match the ones read in onCreate.
     */
    public static void startActivity(Context context, String orderID, String sType) {
        Intent starter = new Intent(context, MotorcycleWaitActivity.class);
        starter.putExtra("orderID", orderID);
        starter.putExtra("sType", sType);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.motorcycle_wait_btn:
                // bean is required because getDistance reads the pickup coordinates from it.
                if (bean == null)
                    return;
                try {
                    getDistance();
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the Http loading dialog, which is dismissed in receiptOrder's onEnd. The listener
     * sends the take request with the measured distance, or with 0 when measuring fails, so a
     * request goes out either way.
     */
    private void getDistance() throws AMapException {
        Http.getInstance().show();

        MyDistanceManger myDistanceManger = new MyDistanceManger();
        myDistanceManger.setOnDistanceListener(new MyDistanceManger.OnDistanceListener() {
            @Override
            public void onDistance(float distance) {
                receiptOrder(distance);
            }


            @Override
            public void onFail() {
                receiptOrder(0);
            }
        });
        // The current position is stored as strings in myPreferences and parsed here; the
        // destination is the order's pickup point.
        myDistanceManger.getDistanceCar(this, Double.parseDouble(BaseApplication.myPreferences.getLatitude()),
                Double.parseDouble(BaseApplication.myPreferences.getLongitude()), bean.getFromlatitude(), bean.getFromlongitude());

    }


    /**
     * Sends the take request; distance is the raw value from MyDistanceManger, or 0.
     */
    private void receiptOrder(float distance) {
        //抢单...
        ReceiptOrderPost receiptOrderPost =
                new ReceiptOrderPost(new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                        super.onSuccess(toast, type, o, data);
                        Event<String> event = new Event<>();
                        event.setCode(EventCode.GET_ORDER_SUCCESS);
                        EventBus.getDefault().post(event);
                        finish();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                        Http.getInstance().dismiss();

                    }
                });
        // Divided by 1000 to two decimals, so 1500 becomes 1.5; if MoneyUtil.div throws
        // IllegalAccessException, 0 is sent instead.
        double km = distance;
        try {
            km = MoneyUtil.div(km, 1000, 2);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            km = 0;
        }
        receiptOrderPost.sTypeId = sType;
        receiptOrderPost.oid = orderId;
        // Sent as text, for example "1.5".
        receiptOrderPost.dqDistance = km + "";

        receiptOrderPost.execute(true);
    }


    @Override
    public void onSuccess(String toast, int type, Object o, OrderDetailBean bean) {
        this.bean = bean;
        setView();
    }

    @Override
    public void onFail(String toast, int type) {
        UtilToast.show(toast);
    }
}

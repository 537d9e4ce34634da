/*
 * Shows a ride order that is under way. onCreate reads the order id, service type and transfer
 * flag from the launching Intent and asks GetMotorcycleDetailUtil for the order. Its onSuccess
 * callback stores the OrderDetailBean, which fills the views, draws the route on the AMap view and
 * starts a countdown. Clicks open the delivery confirmation screen, dial the pickup contact, start
 * navigation to either end, or open a transfer panel. The panel's confirm button sends the note
 * with ZhuanDanPost and, on success, posts a REFRESH_PICK event and closes the screen. The MapView
 * is forwarded each activity lifecycle step, and the countdown is cancelled in onDestroy.
 */
package com.lc.tata.activity.motorcycle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.lc.tata.BaseActivity;
import com.lc.tata.R;
import com.lc.tata.activity.NavActivity;
import com.lc.tata.activity.ReceiptActivity;
import com.lc.tata.bean.OrderDetailBean;
import com.lc.tata.bean.event.Event;
import com.lc.tata.bean.event.EventbusCaseCode.EventCode;
import com.lc.tata.conn.ZhuanDanPost;
import com.lc.tata.utils.DistanceUtils;
import com.lc.tata.utils.MyTextUtils;
import com.lc.tata.utils.PhoneUtil;
import com.lc.tata.utils.map.MyLocationUtil;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

/**
 * The view ids handled in onClick are exactly the ones whose BoundView has isClick set to true.
 */
public class MotorcyclePickActivity extends BaseActivity implements View.OnClickListener, GetMotorcycleDetailUtil.OnOrderDetailListener {
    @BoundView(R.id.motorcycle_pick_tv_dispatch_money)
    TextView motorcycle_pick_tv_dispatch_money;
    @BoundView(R.id.motorcycle_pick_tv_real_money)
    TextView motorcycle_pick_tv_real_money;
    @BoundView(R.id.motorcycle_pick_tv_all_distance)
    TextView motorcycle_pick_tv_all_distance;
    @BoundView(R.id.motorcycle_pick_tv_appointment)
    TextView motorcycle_pick_tv_appointment;
    @BoundView(R.id.motorcycle_pick_tv_end_address)
    TextView motorcycle_pick_tv_end_address;
    @BoundView(R.id.motorcycle_pick_tv_end_distance)
    TextView motorcycle_pick_tv_end_distance;
    @BoundView(R.id.motorcycle_pick_tv_end_person)
    TextView motorcycle_pick_tv_end_person;
    @BoundView(R.id.motorcycle_pick_tv_notes)
    TextView motorcycle_pick_tv_notes;
    @BoundView(R.id.motorcycle_pick_tv_order_numb)
    TextView motorcycle_pick_tv_order_numb;
    @BoundView(R.id.motorcycle_pick_tv_order_time)
    TextView motorcycle_pick_tv_order_time;
    @BoundView(R.id.motorcycle_pick_tv_start_address)
    TextView motorcycle_pick_tv_start_address;
    @BoundView(R.id.motorcycle_pick_tv_start_distance)
    TextView motorcycle_pick_tv_start_distance;
    @BoundView(R.id.motorcycle_pick_tv_start_person)
    TextView motorcycle_pick_tv_start_person;

    @BoundView(R.id.motorcycle_pick_tv_distribution_time)
    TextView motorcycle_pick_tv_distribution_time;
    @BoundView(R.id.motorcycle_pick_tv_distribution_info)
    TextView motorcycle_pick_tv_distribution_info;
    @BoundView(isClick = true, value = R.id.motorcycle_pick_tv_end_nav)
    Button motorcycle_pick_tv_end_nav;
    @BoundView(isClick = true, value = R.id.motorcycle_pick_tv_start_nav)
    Button motorcycle_pick_tv_start_nav;
    @BoundView(isClick = true, value = R.id.zd_btn)
    Button zd_btn;
    @BoundView(isClick = true, value = R.id.motorcycle_pick_tv_call)
    TextView motorcycle_pick_tv_call;
    @BoundView(isClick = true, value = R.id.motorcycle_pick_tv_start_call)
    TextView motorcycle_pick_tv_start_call;
    @BoundView(R.id.tv_time)
    TextView tv_time;

    @BoundView(isClick = true, value = R.id.motorcycle_pick_btn)
    Button motorcycle_pick_btn;

    @BoundView(isClick = true, value = R.id.tv_no)
    TextView tv_no;
    @BoundView(isClick = true, value = R.id.tv_yes)
    TextView tv_yes;
    @BoundView(R.id.et_info)
    EditText et_info;
    @BoundView(R.id.rl_info)
    RelativeLayout rl_info;
    @BoundView(R.id.map)
    MapView mMapView;
    /**
     * Taken once from mMapView in onCreate; the null check there keeps an instance that is already
     * set.
     */
    AMap aMap;
    MyLocationStyle myLocationStyle;
    /**
     * Null until the first detail load succeeds; the call and navigation branches in onClick
     * return early while it is null, so nothing happens before the data arrives.
     */
    private OrderDetailBean bean;
    /**
     * Both defaults are replaced by Intent extras in onCreate; sType is only passed on to
     * ReceiptActivity.
     */
    private String orderId = "";
    private String sType = "2";
    private GetMotorcycleDetailUtil getMotorcycleDetailUtil;

    /**
     * Read from the "ifZd" extra; the value "0" hides the transfer button.
     */
    private String ifzd;
    /**
     * At most one countdown exists: setView cancels the previous one before starting a new one,
     * and onDestroy cancels the last one.
     */
    private TimeCountpro timeCountpro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motorcycle_pick);
        setBack();
        setTitle("出行中");
        // The MapView needs its own onCreate before the map is obtained; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward the rest of the lifecycle.
        mMapView.onCreate(savedInstanceState);
        myLocationStyle = new MyLocationStyle();
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // The keys must match the ones written in startActivity.
        orderId = getIntent().getStringExtra("orderID");
        sType = getIntent().getStringExtra("sType");
        ifzd = getIntent().getStringExtra("ifZd");
        if (ifzd.equals("0")) {
            zd_btn.setVisibility(View.GONE);
        }
        // This activity is the listener, so the result comes back through onSuccess or onFail
        // below.
        getMotorcycleDetailUtil = new GetMotorcycleDetailUtil(this);
        getMotorcycleDetailUtil.getDetail(orderId);
    }

    /**
     * Fills every order view from bean and does nothing when bean is null; each successful load
     * runs it again, redrawing the route and restarting the timer.
     */
    private void setView() {
        if (bean == null) {
            return;
        }
        motorcycle_pick_tv_start_person.setText("");
        motorcycle_pick_tv_call.setVisibility(View.GONE);
        // The pickup call link is shown only when a phone number exists; the other call view is
        // always hidden on this screen.
        if (TextUtils.isEmpty(bean.getTel())) {
            motorcycle_pick_tv_start_call.setVisibility(View.GONE);
        } else {
            motorcycle_pick_tv_start_call.setVisibility(View.VISIBLE);
        }
        motorcycle_pick_tv_start_person.setText(bean.getConnectName() + " " + bean.getTel());
        motorcycle_pick_tv_distribution_info.setText("摩滴出行");
        // receiveType 2 labels the order as dispatched by the platform; any other value labels it
        // as grabbed.
        if (bean.getReceiveType() == 2)
            motorcycle_pick_tv_distribution_info.setText("摩滴出行 · 平台派单");
        else
            motorcycle_pick_tv_distribution_info.setText("摩滴出行 · 抢单");
        motorcycle_pick_tv_distribution_time.setText(bean.getOrderTime());
        motorcycle_pick_tv_start_address.setText(bean.getFromAddress());
        motorcycle_pick_tv_order_time.setText(bean.getCreateTime());
        motorcycle_pick_tv_order_numb.setText(bean.getOrderId());
        // Distance strings from the bean are parsed as doubles and rounded by DistanceUtils before
        // "km" is appended; a string that is not numeric throws NumberFormatException here.
        motorcycle_pick_tv_start_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getDqDistance())) + "km");
        motorcycle_pick_tv_end_address.setText(bean.getToAddress());
        motorcycle_pick_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getDistance())) + "km");
        // The total distance shows the same value as the drop-off distance, both from getDistance.
        motorcycle_pick_tv_all_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getDistance())) + "km");
        // modes 1 marks a scheduled ride, whose time is also shown in the appointment view; any
        // other mode clears that view and marks the ride as immediate.
        if (bean.getModes() == 1) {
            motorcycle_pick_tv_distribution_time.setText(bean.getOrderTime() + "预约出行");
            motorcycle_pick_tv_appointment.setText("" + bean.getOrderTime());
        } else {
            motorcycle_pick_tv_distribution_time.setText(bean.getOrderTime() + "立即出行");
            motorcycle_pick_tv_appointment.setText("");
        }
        // An empty memo leaves whatever text the notes view already has.
        if (!MyTextUtils.isEmpty(bean.getMemo())) {
            motorcycle_pick_tv_notes.setText(bean.getMemo());
        }
        motorcycle_pick_tv_dispatch_money.setText("￥" + bean.getUrgentJe());
        // Html.fromHtml renders a small currency sign before the amount, so an SsAllJe of "12.5"
        // shows a small ￥ followed by 12.5.
        String priceHtml = "<font  size=\"10\"><small>￥</small></font> " + bean.getSsAllJe();
        motorcycle_pick_tv_real_money.setText(Html.fromHtml(priceHtml));
        setMapLine();

        // The bean carries the remaining seconds as a string, parsed here into a long.
        long allsec = Long.parseLong(bean.getSecondTime());//剩余秒数

        // Cancelling first keeps repeated loads from leaving two timers writing to tv_time at
        // once.
        if (timeCountpro != null) {
            timeCountpro.cancel();
            timeCountpro = null;
        }
        // For example, allsec 90 gives a 90000 ms countdown that ticks every 1000 ms.
        timeCountpro = new TimeCountpro(allsec * 1000, 1000, tv_time);
        timeCountpro.start();
    }


    /**
     * Passes both endpoints and the pickup address to MyLocationUtil.getLineCar, which draws on
     * aMap; it relies on bean being set, which setView checks before calling it.
     */
    private void setMapLine() {
        new MyLocationUtil().getLineCar(this, aMap, bean.getFromlatitude(), bean.getFromlongitude(), bean.getTolatitude(), bean.getTolongitude(), bean.getFromAddress());
    }

    /**
     * Packs the three extras read by onCreate; ifZd must not be null, because onCreate calls
     * equals on it.
     */
    public static void startActivity(Context context, String orderID, String sType, String ifZd) {
        Intent starter = new Intent(context, MotorcyclePickActivity.class);
        starter.putExtra("orderID", orderID);
        starter.putExtra("sType", sType);
        starter.putExtra("ifZd", ifZd);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Passes the order id and service type on, with an empty last argument.
            case R.id.motorcycle_pick_btn:
                //确认送达
                ReceiptActivity.startActivity(this, orderId, sType, "");
                break;
            case R.id.motorcycle_pick_tv_start_call:
                if (bean == null)
                    return;
                PhoneUtil.call(MotorcyclePickActivity.this, bean.getTel());
                break;
            case R.id.motorcycle_pick_tv_end_nav:
                if (bean == null)
                    return;
                // From API 23 on, the location and Wi-Fi state permissions are checked at runtime;
                // if any is missing they are requested with code 3, and navigation resumes in
                // onRequestPermissionsResult. Below API 23, navigation starts at once.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) | (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) | (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED)) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE},
                                3);
                    } else {
                        NavActivity.startAct(this, "" + bean.getTolongitude(), "" + bean.getTolatitude(), bean.getToAddress());
                    }
                } else {
                    NavActivity.startAct(this, "" + bean.getTolongitude(), "" + bean.getTolatitude(), bean.getToAddress());
                }
                break;
            case R.id.motorcycle_pick_tv_start_nav:
                if (bean == null)
                    return;
                NavActivity.startAct(this, "" + bean.getFromlongitude(), "" + bean.getFromlatitude(), bean.getFromAddress());
                break;
            // Only shows the transfer panel; the request is sent from tv_yes.
            case R.id.zd_btn:
                rl_info.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_no:
                // Cancelling clears the typed note so the panel opens empty next time.
                et_info.setText("");
                rl_info.setVisibility(View.GONE);
                break;
            case R.id.tv_yes:
                // A blank or whitespace-only note shows a toast and sends nothing.
                if (et_info.getText().toString().trim().equals("")) {
                    UtilToast.show("请输入转单内容");
                } else {
                    // On success the panel is cleared and hidden, REFRESH_PICK is posted so
                    // subscribers can reload their lists, and the screen finishes.
                    ZhuanDanPost zhuanDanPost = new ZhuanDanPost(new AsyCallBack<String>() {
                        @Override
                        public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                            super.onSuccess(toast, type, o, data);
                            UtilToast.show("转单成功");
                            et_info.setText("");
                            rl_info.setVisibility(View.GONE);

                            Event<String> event = new Event<>();
                            event.setCode(EventCode.REFRESH_PICK);
                            EventBus.getDefault().post(event);

                            finish();

                        }


                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            // Shows the server's message and dismisses the shared Http dialog.
                            UtilToast.show(toast);
                            Http.getInstance().dismiss();
                        }
                    });

                    // The order id and the untrimmed note are set on the request before execute.
                    zhuanDanPost.oid = orderId;
                    zhuanDanPost.ZhuanDanBeiZhu = et_info.getText().toString();
                    zhuanDanPost.execute(true);
                }


                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 3 matches the navigation request in onClick. Drop-off navigation opens once
        // location is granted.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            NavActivity.startAct(this, "" + bean.getTolongitude(), "" + bean.getTolatitude(), bean.getToAddress());
        }
    }

    @Override
    public void onSuccess(String toast, int type, Object o, OrderDetailBean bean) {
        this.bean = bean;
        setView();
    }

    @Override
    public void onFail(String toast, int type) {
        // Only shows the message; bean keeps its previous value, so after a failed first load the
        // views stay unfilled.
        UtilToast.show(toast);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The timer is cancelled as well, so onTick stops writing to views after the screen is
        // gone.
        mMapView.onDestroy();
        if (timeCountpro != null)
            timeCountpro.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * Writes the remaining time as hours, minutes and seconds into the given TextView on each
     * tick, and shows a timeout message when the countdown ends.
     */
    public class TimeCountpro extends CountDownTimer {
        private TextView textView;

        public TimeCountpro(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔，单位是毫秒
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long ms = 1000;
            // Example: 3725000 ms left gives 3725 s, so hour 1, minute 2, second 5, which is shown
            // as 01小时02分05秒.
            long secondTime = millisUntilFinished / ms;
            long hour = secondTime / 3600;
            long minute = (secondTime / 60) % 60;
            long second = secondTime % 60;


            String strSecond = String.valueOf(second);
            String strMinute = String.valueOf(minute);
            String strHour = String.valueOf(hour);
            // Each branch adds a leading "0" to a one-digit part; hours of two or more digits are
            // printed unchanged.
            if (strHour.length() == 1) {
                if (strMinute.length() == 1) {
                    if (strSecond.length() == 1) {
                        textView.setText("距结束：" + "0" + hour + "小时" + "0" + minute + "分" + "0" + second + "秒");
                    } else {
                        textView.setText("距结束：" + "0" + hour + "小时" + "0" + minute + "分" + second + "秒");
                    }
                } else {
                    if (strSecond.length() == 1) {
                        textView.setText("距结束：" + "0" + hour + "小时" + minute + "分" + "0" + second + "秒");
                    } else {
                        textView.setText("距结束：" + "0" + hour + "小时" + minute + "分" + second + "秒");
                    }
                }
            } else {
                if (strMinute.length() == 1) {
                    if (strSecond.length() == 1) {
                        textView.setText("距结束：" + hour + "小时" + "0" + minute + "分" + "0" + second + "秒");
                    } else {
                        textView.setText("距结束：" + hour + "小时" + "0" + minute + "分" + second + "秒");
                    }
                } else {
                    if (strSecond.length() == 1) {
                        textView.setText("距结束：" + hour + "小时" + minute + "分" + "0" + second + "秒");
                    } else {
                        textView.setText("距结束：" + hour + "小时" + minute + "分" + second + "秒");
                    }
                }

            }


        }

        @Override
        public void onFinish() {//计时完毕时触发

            // Writes to the activity's tv_time field rather than textView; setView passes tv_time,
            // so both refer to the same view here.
            tv_time.setText("订单配送已超时");

        }


    }
}

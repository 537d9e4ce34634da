/*
 * Shows one same-city delivery order that is under way. On creation it reads the order id, sType
 * and ifZd from the launching Intent, sets up the AMap view, and asks GetSameDetailUtil for the
 * order detail, with itself as the listener. When the detail arrives in onSuccess it is stored in
 * bean, and setView fills the labels, the list of later stops, the map route and a countdown
 * timer. Clicks go through onClick to phone calls, navigation (asking for location permissions
 * first on Android 6 and later), the notes and receipt screens, or a transfer form that posts
 * ZhuanDanPost and closes the screen on success. The MapView is given each lifecycle callback, and
 * the timer is cancelled on destroy.
 */
package com.lc.tata.activity.same_city;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.lc.tata.activity.NotesActivity;
import com.lc.tata.activity.ReceiptActivity;
import com.lc.tata.adapter.WaitAddressAdapter;
import com.lc.tata.bean.AddressBean;
import com.lc.tata.bean.HOrderDetailBean;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 同城送货-送货中
 */
public class SameCityPickActivity extends BaseActivity implements View.OnClickListener, GetSameDetailUtil.OnOrderDetailListener {
    /**
     * Must receive onCreate, onResume, onPause, onSaveInstanceState and onDestroy from this
     * activity, which the lifecycle overrides below forward.
     */
    @BoundView(R.id.map)
    MapView mMapView;
    /**
     * Taken from mMapView once in onCreate; setMapLine draws the route onto it.
     */
    AMap aMap;
    MyLocationStyle myLocationStyle;
    /**
     * Holds the transfer note; it is cleared when the panel is cancelled or the transfer succeeds.
     */
    @BoundView(R.id.et_info)
    EditText et_info;
    /**
     * Transfer panel; zd_btn shows it, and tv_no or a successful post hide it again.
     */
    @BoundView(R.id.rl_info)
    RelativeLayout rl_info;
    /**
     * Views declared with isClick = true are the ones handled in onClick.
     */
    @BoundView(isClick = true, value = R.id.same_pick_btn)
            Button same_pick_btn;
    @BoundView(R.id.same_pick_tv_distribution_time)//配送时间
    TextView same_pick_tv_distribution_time;
    @BoundView(R.id.same_pick_tv_distribution_info)
    TextView same_pick_tv_distribution_info;//配送信息
    @BoundView(isClick = true, value = R.id.zd_btn)
    Button zd_btn;
    //开始
    @BoundView(R.id.same_pick_tv_start_address)//开始地址
    TextView same_pick_tv_start_address;
    @BoundView(R.id.same_pick_tv_start_distance)//开始距离
    TextView same_pick_tv_start_distance;
    @BoundView(isClick = true, value = R.id.same_pick_tv_start_nav)//导航
    Button same_pick_tv_start_nav;
    @BoundView(R.id.same_pick_tv_start_person)
    TextView same_pick_tv_start_person;//发货人
    @BoundView(isClick = true, value = R.id.same_pick_tv_start_call)
    TextView same_pick_tv_start_call;//发货人打电话

    @BoundView(R.id.same_pick_view_line)
    View same_pick_view_line;
    //结束
    @BoundView(R.id.same_pick_tv_end_address)//结束地址
    TextView same_pick_tv_end_address;
    @BoundView(R.id.same_pick_tv_end_distance)//结束距离
    TextView same_pick_tv_end_distance;
    @BoundView(isClick = true, value = R.id.same_pick_tv_end_nav)//导航
    Button same_pick_tv_end_nav;
    @BoundView(R.id.same_pick_tv_end_person)
    TextView same_pick_tv_end_person;//收货人

    @BoundView(isClick = true, value = R.id.same_pick_tv_call)
    TextView same_pick_tv_call;//收货人打电话
    @BoundView(R.id.same_pick_rv)
    RecyclerView same_pick_rv;
    //中间
    @BoundView(R.id.same_pick_tv_good_name)
    TextView same_pick_tv_good_name;//货物名称
    @BoundView(R.id.same_pick_tv_numb)
    TextView same_pick_tv_numb;//数量
    @BoundView(R.id.same_pick_tv_good_weight)
    TextView same_pick_tv_good_weight;//重量
    @BoundView(R.id.same_pick_tv_volume)
    TextView same_pick_tv_volume;//体积
    @BoundView(R.id.same_pick_tv_appointment)
    TextView same_pick_tv_appointment;//预约
    @BoundView(isClick = true, value = R.id.same_pick_tv_notes)
    TextView same_pick_tv_notes;//备注
    @BoundView(R.id.same_pick_tv_dispatch_money)
    TextView same_pick_tv_dispatch_money;//加急金额
    @BoundView(R.id.same_pick_tv_real_money)
    TextView same_pick_tv_real_money;//实付款
    @BoundView(R.id.same_pick_tv_order_numb)
    TextView same_pick_tv_order_numb;//订单号
    @BoundView(R.id.same_pick_tv_order_time)
    TextView same_pick_tv_order_time;//创建时间

    @BoundView(R.id.tv_time)
    TextView tv_time;//倒计时

    /**
     * Read from the Intent extra "orderID" and passed to the detail request, ReceiptActivity and
     * ZhuanDanPost.oid.
     */
    private String orderId = "";
    /**
     * The "2" default is replaced in onCreate by the extra, which getStringExtra returns as null
     * when it is absent.
     */
    private String sType = "2";
    private GetSameDetailUtil getSameDetailUtil;
    /**
     * Trimmed phone number of the first stop; it is only set when the stop list is non-empty, and
     * while it stays empty the same_pick_tv_call click does nothing.
     */
    private String endPhone = "";
    @BoundView(isClick = true, value = R.id.tv_no)
    TextView tv_no;
    @BoundView(isClick = true, value = R.id.tv_yes)
    TextView tv_yes;

    /**
     * At most one timer runs at a time, because setView cancels the old one before it creates a
     * new one.
     */
    private TimeCountpro timeCountpro;
    /**
     * Null until the first onSuccess; the click handlers test it before reading order fields.
     */
    private HOrderDetailBean bean;

    /**
     * The value "0" hides zd_btn in onCreate and also blocks the zd_btn click.
     */
    private String ifzd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_pick);
        setBack();
        setTitle("送货中");
        // The saved state goes to the map before getMap is called, as the map SDK needs its
        // onCreate before the map is used.
        mMapView.onCreate(savedInstanceState);//获取地图生命周期
        myLocationStyle = new MyLocationStyle();
        if (aMap == null) aMap = mMapView.getMap();//初始化地图
        orderId = getIntent().getStringExtra("orderID");
        sType = getIntent().getStringExtra("sType");
        ifzd = getIntent().getStringExtra("ifZd");//判断是否可以转单
        if(ifzd.equals("0")){
            zd_btn.setVisibility(View.GONE);
        }
        // The request is asynchronous: the result comes back later through onSuccess or onFail, so
        // no view is filled at this point.
        getSameDetailUtil = new GetSameDetailUtil(this);
        getSameDetailUtil.getDetail(orderId);
    }

    /**
     * Called on every onSuccess, so it can run several times; each run overwrites the labels and
     * replaces the timer.
     */
    private void setView() {
        if (bean == null) {
            return;
        }
        // This text is overwritten at once: receiveType 2 gives the platform-dispatch label, and
        // any other value gives the grab-order label.
        same_pick_tv_distribution_info.setText("货车拉货");
        if (bean.getReceiveType() == 2) {
            same_pick_tv_distribution_info.setText("货车拉货 · 平台派单");
        } else {
            same_pick_tv_distribution_info.setText("货车拉货 · 抢单");
        }
        same_pick_tv_start_person.setText("");

        same_pick_tv_good_name.setText(bean.getGoodsName());
        same_pick_tv_numb.setText(bean.getGoodsNum() + "箱");
        same_pick_tv_good_weight.setText(bean.getWeight() + "kg");
        same_pick_tv_volume.setText(bean.getVolumn() + "m³");
        // Modes 1 marks a booked pickup, and its order time also goes into
        // same_pick_tv_appointment further down; any other value means immediate pickup.
        if (bean.getModes() == 1) {
            same_pick_tv_distribution_time.setText(bean.getOrderTime() + "预约取货");
        } else {
            same_pick_tv_distribution_time.setText(bean.getOrderTime() + "立即取货");
        }
        same_pick_tv_start_address.setText(bean.getFromAddress());
        same_pick_tv_start_person.setText(bean.getConnectName() + " " + bean.getTel());
        // The start call button is shown only when a shipper phone exists, so the
        // same_pick_tv_start_call click never gets an empty number from this path.
        if (!MyTextUtils.isEmpty(bean.getTel())) {
            same_pick_tv_start_call.setVisibility(View.VISIBLE);
        } else {
            same_pick_tv_start_call.setVisibility(View.GONE);
        }

        // getDqDistance must be a numeric string; it is parsed to a double and rounded by
        // DistanceUtils before "km" is appended.
        same_pick_tv_start_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getDqDistance())) + "km");

        // These order-level end values are kept only when there is no stop list; otherwise the
        // block below replaces them.
        same_pick_tv_end_address.setText(bean.getToAddress());
        same_pick_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getDistance())) + "km");
        Log.e("SameCityPick", "addresslist:  " + bean.getAddreslist());
        // The first stop fills the end section and the others go to the RecyclerView; for example,
        // with stops A, B and C, A fills the end labels and the adapter gets [B, C], while with a
        // single stop it gets an empty list.
        if (bean.getAddreslist() != null && bean.getAddreslist().size() > 0) {
            same_pick_tv_end_address.setText(bean.getAddreslist().get(0).getToAddress());
            same_pick_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getAddreslist().get(0).getDistance())) + "km");
            same_pick_tv_end_person.setText(bean.getAddreslist().get(0).getConnectName() + " " + bean.getAddreslist().get(0).getTel());
            endPhone = bean.getAddreslist().get(0).getTel().trim();
            same_pick_tv_end_person.setVisibility(View.VISIBLE);
            same_pick_view_line.setVisibility(View.VISIBLE);
            // The call button is only made visible here and never hidden in this branch, so with
            // an empty phone it keeps its layout visibility.
            if (!MyTextUtils.isEmpty(endPhone)) {
                same_pick_tv_call.setVisibility(View.VISIBLE);
            }
            // The list is copied, so removing index 0 leaves bean's own list untouched for
            // setMapLine and navigation, which still read get(0).
            List<AddressBean> list = new ArrayList<>();
            list.addAll(bean.getAddreslist());
            list.remove(0);
            same_pick_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            WaitAddressAdapter addressAdapter = new WaitAddressAdapter(context);
            addressAdapter.setShowCall(true);
            addressAdapter.setShowNav(true);
            same_pick_rv.setAdapter(addressAdapter);
            addressAdapter.setList(list);
        } else {
            same_pick_tv_end_person.setVisibility(View.GONE);
            same_pick_view_line.setVisibility(View.GONE);
            same_pick_tv_call.setVisibility(View.GONE);
        }
        if (bean.getModes() == 1) {
            same_pick_tv_appointment.setText("" + bean.getOrderTime());
        } else {
            same_pick_tv_appointment.setText("");
        }
        // An empty memo leaves the notes view with whatever text the layout gave it.
        if (!MyTextUtils.isEmpty(bean.getMemo())) {
            same_pick_tv_notes.setText(bean.getMemo());
        }

        same_pick_tv_dispatch_money.setText("￥" + bean.getUrgentJe());
        // Html.fromHtml renders the currency sign in a smaller font in front of the amount.
        String priceHtml = "<font  size=\"10\"><small>￥</small></font> " + bean.getSsAllJe();
        same_pick_tv_real_money.setText(Html.fromHtml(priceHtml));

        setMapLine();

        same_pick_tv_order_numb.setText(bean.getOrderId());
        same_pick_tv_order_time.setText(bean.getCreateTime());

        // secondTime is in seconds; for example, 90 becomes 90000 ms for the timer.
        long longTime = Long.parseLong(bean.getSecondTime());
        //需要将秒转为毫秒才可以
        longTime = longTime * 1000;

        // Cancelling first stops two timers from writing into tv_time when setView runs again.
        if (timeCountpro != null) {
            timeCountpro.cancel();
            timeCountpro = null;
        }
        // Ticks every 1000 ms, so the display changes once per second.
        timeCountpro = new TimeCountpro(longTime, 1000, tv_time);
        timeCountpro.start();

    }


    /**
     * 显示路线
     */
    private void setMapLine() {
        // A route is drawn only when there is at least one stop; it runs from the order's from
        // coordinates to the first stop.
        if (bean.getAddreslist() != null && bean.getAddreslist().size() > 0) {
            MyLocationUtil myLocationUtil = new MyLocationUtil();
            myLocationUtil.getLineCar(this, aMap, bean.getFromlatitude(), bean.getFromlongitude(), bean.getAddreslist().get(0).getLatitude(),
                    bean.getAddreslist().get(0).getLongitude(), bean.getFromAddress());
        }
    }

    /**
     * @param orderID 订单号
     */
    public static void startActivity(Context context, String orderID, String sType ,String ifZd) {
        // The extra keys must match the ones onCreate reads: "orderID", "sType" and "ifZd".
        Intent intent = new Intent(context, SameCityPickActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("sType", sType);
        intent.putExtra("ifZd", ifZd);

        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.same_pick_btn:
                // Opens the receipt screen for this order with the current sType and an empty last
                // argument.
                ReceiptActivity.startActivity(this, orderId, sType, "");
                break;
            case R.id.same_pick_tv_call:
                if (!TextUtils.isEmpty(endPhone)) {
                    PhoneUtil.call(this, endPhone);
                }
                break;
            case R.id.same_pick_tv_end_nav://结束地址导航
                // Needs at least one stop, because the target is always stop 0.
                if (bean == null || bean.getAddreslist() == null || bean.getAddreslist().size() <= 0)
                    return;
                // Runtime permission checks only apply from API 23; older versions grant
                // permissions at install, so they navigate directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否已经赋予权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                        // End-address navigation always uses the first stop; without stops the tap
                        // does nothing.
                        NavActivity.startAct(this, bean.getAddreslist().get(0).getLongitude() + "", bean.getAddreslist().get(0).getLatitude() + "", bean.getAddreslist().get(0).getToAddress());
                    } else {
                        //如果没有授权，则请求授权
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CHANGE_WIFI_STATE
                        }, 3);
                    }
                } else {
                    // Before API 23 it navigates without asking for permission.
                    NavActivity.startAct(this, bean.getAddreslist().get(0).getLongitude() + "", bean.getAddreslist().get(0).getLatitude() + "", bean.getAddreslist().get(0).getToAddress());
                }

                break;
            case R.id.same_pick_tv_start_nav://开始地址导航
                // Start navigation needs only bean, since it uses the order's from coordinates;
                // its permission request uses code 4.
                if (bean == null)
                    return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否已经赋予权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                        NavActivity.startAct(this, bean.getFromlongitude() + "", bean.getFromlatitude() + "", bean.getFromAddress());
                    } else {
                        //如果没有授权，则请求授权
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CHANGE_WIFI_STATE
                        }, 4);
                    }
                } else {
                    NavActivity.startAct(this, bean.getFromlongitude() + "", bean.getFromlatitude() + "", bean.getFromAddress());
                }

                break;
            case R.id.same_pick_tv_notes://点击查看订单备注
                if (bean == null)
                    return;
                // The memo is passed as it is, even when it is empty.
                NotesActivity.startAct(this, bean.getMemo());
                break;
            case R.id.same_pick_tv_start_call://开始地址电话
                if (bean == null)
                    return;
                // The number is not checked here; setView hides this view when the shipper phone
                // is empty.
                PhoneUtil.call(this, bean.getTel());
                break;
            case R.id.zd_btn://转单
                // Repeats the onCreate check, so a "0" order cannot open the panel even if the
                // button is reached.
                if(ifzd.equals("0")){
                    UtilToast.show("该订单不可转单");
                    return;
                }

                // Only shows the form; nothing is sent until tv_yes.
                rl_info.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_no:
                // Cancel drops the typed note and hides the panel.
                et_info.setText("");
                rl_info.setVisibility(View.GONE);
                break;
            case R.id.tv_yes:
                if(et_info.getText().toString().trim().equals("")){
                    UtilToast.show("请输入转单内容");
                    return;
                }
                // On success the form is reset, a REFRESH_PICK event is posted on the default
                // EventBus so subscribers elsewhere can reload, and this screen finishes.
                ZhuanDanPost post = new ZhuanDanPost(new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                        super.onSuccess(toast, type, o, data);
                        UtilToast.show("转单成功");

                        et_info.setText("");
                        rl_info.setVisibility(View.GONE);

                        Event<String> event = new Event();
                        event.setCode(EventCode.REFRESH_PICK);
                        EventBus.getDefault().post(event);

                        finish();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                        Http.getInstance().dismiss();
                    }
                });
                // Both fields must be set before execute, which sends the post.
                post.oid = orderId;
                post.ZhuanDanBeiZhu = et_info.getText().toString();
                post.execute(true);
                break;
        }
    }

    //权限请求的回调
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only grantResults[0], the coarse-location result, decides whether navigation goes ahead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 3 matches end-address navigation and 4 matches start-address navigation, as
        // passed to requestPermissions above. Navigation starts once location is granted.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == 3) {
            NavActivity.startAct(this, bean.getAddreslist().get(0).getLongitude() + "", bean.getAddreslist().get(0).getLatitude() + "", bean.getAddreslist().get(0).getToAddress());
        } else if (requestCode == 4) {
            NavActivity.startAct(this, bean.getFromlongitude() + "", bean.getFromlatitude() + "", bean.getFromAddress());
        }

    }

    @Override
    public void onSuccess(String toast, int type, Object o, HOrderDetailBean bean) {
        // Each result replaces the stored detail and redraws the whole screen.
        this.bean = bean;
        setView();

    }

    @Override
    public void onFail(String toast, int type) {
        UtilToast.show(toast);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later ticks from writing into views of a destroyed activity.
        mMapView.onDestroy();
        if (timeCountpro != null) {
            timeCountpro.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * An inner class, so onFinish can reach the activity's tv_time directly while onTick writes to
     * the textView it was given; here both are the same view.
     */
    public class TimeCountpro extends CountDownTimer {
        private TextView textView;

        /**
         * 传入倒计时总毫秒数和每次回调间隔的毫秒数
         *
         * @param millisInFuture    倒计时总毫秒数
         * @param countDownInterval 回调间隔
         */
        public TimeCountpro(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 每countDownInterval秒调用一次
            long h = millisUntilFinished / 1000 / 3600;
            long m = (millisUntilFinished / 1000 / 60) % 60;
            long s = (millisUntilFinished / 1000) % 60;


            String hh = String.valueOf(h);
            String mm = String.valueOf(m);
            String ss = String.valueOf(s);
            // The eight branches put a "0" before each single-digit part, so every field shows at
            // least two digits.
            if (hh.length() == 1) {
                if (mm.length() == 1) {
                    if (ss.length() == 1) {
                        textView.setText("距结束：0" + h + "小时0" + m + "分0" + s + "秒");
                    } else {
                        textView.setText("距结束：0" + h + "小时0" + m + "分" + s + "秒");
                    }
                } else {
                    if (ss.length() == 1) {
                        textView.setText("距结束：0" + h + "小时" + m + "分0" + s + "秒");
                    } else {
                        textView.setText("距结束：0" + h + "小时" + m + "分" + s + "秒");
                    }
                }
            } else {
                if (mm.length() == 1) {
                    if (ss.length() == 1) {
                        textView.setText("距结束：" + h + "小时0" + m + "分0" + s + "秒");
                    } else {
                        textView.setText("距结束：" + h + "小时0" + m + "分" + s + "秒");
                    }
                } else {
                    if (ss.length() == 1) {
                        textView.setText("距结束：" + h + "小时" + m + "分0" + s + "秒");
                    } else {
                        textView.setText("距结束：" + h + "小时" + m + "分" + s + "秒");
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // Once the countdown reaches zero, the time left is replaced by the overdue message.
            tv_time.setText("订单配送已超时");
        }
    }

}

/*
 * Shows one errand-purchase order and lets the courier act on it, with the layout, title and
 * bottom button chosen by the integer type extra. onCreate reads the extras, init sets which
 * sections are visible for that type, and getDetail fetches the order asynchronously. Its success
 * stores the shared bean and calls setView, which fills the views and, for type 1, draws the map
 * and starts the delivery countdown. The bottom button either measures the driving distance to the
 * pickup point and posts a grab request, or requires a receipt photo from photoResult before
 * opening ReceiptActivity. A separate panel posts an order transfer with a typed note.
 */
package com.lc.tata.activity.running;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.tata.BaseApplication;
import com.lc.tata.BasePictureActivity;
import com.lc.tata.R;
import com.lc.tata.activity.NavActivity;
import com.lc.tata.activity.NotesActivity;
import com.lc.tata.activity.PicDetailActivity;
import com.lc.tata.activity.ReceiptActivity;
import com.lc.tata.adapter.PicAdapter;
import com.lc.tata.bean.POrderDetailBean;
import com.lc.tata.bean.event.Event;
import com.lc.tata.bean.event.EventbusCaseCode.EventCode;
import com.lc.tata.conn.GetOrderPDetailGet;
import com.lc.tata.conn.ReceiptOrderPost;
import com.lc.tata.conn.ZhuanDanPost;
import com.lc.tata.utils.DistanceUtils;
import com.lc.tata.utils.MoneyUtil;
import com.lc.tata.utils.MyTextUtils;
import com.lc.tata.utils.PhoneUtil;
import com.lc.tata.utils.map.MyDistanceManger;
import com.lc.tata.utils.map.MyLocationUtil;
import com.lc.tata.weight.HeadPortraitDialog;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 * <p>
 * type 0 待抢单，1配送中，2已送达
 */

public class RunningDetailActivity extends BasePictureActivity implements View.OnClickListener {


    /**
     * Read from the "orderID" extra. The detail, grab and transfer requests all send it as oid.
     */
    private String orderID = "";

    @BoundView(R.id.running_rv_good_info)
    RecyclerView running_rv_good_info;
    @BoundView(R.id.map)
    MapView mMapView;

    /**
     * Obtained from mMapView only after mMapView.onCreate has run. setMapLine draws on it.
     */
    AMap aMap;
    private UiSettings mUiSettings;
    MyLocationStyle myLocationStyle;
    /**
     * Stays null until getDetail succeeds, and stays null for good if that request fails. Most
     * click handlers return early while it is null.
     */
    private POrderDetailBean bean;//订单信息
    private PicAdapter picAdapter;

    /**
     * 0 shows the grab layout, 1 the in-delivery layout, and any other value the delivered layout.
     * It also sets the title, the button text and whether the map and timer are used.
     */
    private int type;

    //view
    //配送中和已完成有 start
    @BoundView(isClick = true, value = R.id.running_tv_call)
    TextView running_tv_call;
    @BoundView(isClick = true, value = R.id.running_btn)
    Button running_btn;

    @BoundView(R.id.running_ll_one)
    LinearLayout running_ll_one;

    @BoundView(R.id.running_tv_start_person)
    TextView running_tv_start_person;
    @BoundView(isClick = true, value = R.id.running_tv_start_call)
    TextView running_tv_start_call;
    @BoundView(R.id.running_start_ll)
    LinearLayout running_start_ll;
    @BoundView(isClick = true, value = R.id.running_ll_receipt)
    LinearLayout running_ll_receipt;
    @BoundView(R.id.running_tv_receipt)
    TextView running_tv_receipt;
    @BoundView(R.id.running_ll_receipt_all)
    RelativeLayout running_ll_receipt_all;
    @BoundView(R.id.running_line_receipt_all)
    View running_line_receipt_all;
    @BoundView(R.id.running_receipt_arrow)
    ImageView running_receipt_arrow;
    @BoundView(isClick = true, value = R.id.running_iv_receipt)
    SimpleDraweeView running_iv_receipt;
    @BoundView(R.id.running_ll_two)
    LinearLayout running_ll_two;
    @BoundView(R.id.running_tv_end_person)
    TextView running_tv_end_person;
    @BoundView(R.id.running_tv_order_numb)
    TextView running_tv_order_numb;
    @BoundView(R.id.running_tv_order_time)
    TextView running_tv_order_time;
    @BoundView(R.id.running_tv_good_info)
    TextView running_tv_good_info;
    @BoundView(R.id.running_ll_three)
    LinearLayout running_ll_three;
    @BoundView(R.id.running_tv_good_price)
    TextView running_tv_good_price;//预估金额
    @BoundView(R.id.running_tv_appointment)
    TextView running_tv_appointment;
    @BoundView(isClick = true, value = R.id.running_tv_notes)
    TextView running_tv_notes;//备注
    @BoundView(R.id.running_ll_order_receipt)
    LinearLayout running_ll_order_receipt;
    @BoundView(R.id.running_line_order_receipt)
    View running_line_order_receipt;
    @BoundView(isClick = true, value = R.id.running_iv_order_receipt_one)
    SimpleDraweeView running_iv_order_receipt_one;
    @BoundView(isClick = true, value = R.id.running_iv_order_receipt_two)
    SimpleDraweeView running_iv_order_receipt_two;
    @BoundView(isClick = true, value = R.id.running_iv_order_receipt_three)
    SimpleDraweeView running_iv_order_receipt_three;
    @BoundView(R.id.running_ll_four)
    LinearLayout running_ll_four;
    @BoundView(R.id.running_tv_dispatch_money)
    TextView running_tv_dispatch_money;
    @BoundView(R.id.running_tv_running_money)
    TextView running_tv_running_money;
    @BoundView(R.id.running_tv_real_money)
    TextView running_tv_real_money;
    @BoundView(R.id.running_scl)
    NestedScrollView running_scl;

    @BoundView(isClick = true, value = R.id.running_tv_start_nav)
    Button running_tv_start_nav;
    @BoundView(isClick = true, value = R.id.running_tv_end_nav)
    Button running_tv_end_nav;
    //配送中和已完成有 end


    //待接单有
    @BoundView(R.id.running_tv_distribution_info)
    TextView running_tv_distribution_info;
    @BoundView(R.id.running_tv_distribution_time)
    TextView running_tv_distribution_time;
    @BoundView(R.id.running_tv_start_address)
    TextView running_tv_start_address;
    @BoundView(R.id.running_tv_start_distance)
    TextView running_tv_start_distance;
    @BoundView(R.id.running_tv_end_address)
    TextView running_tv_end_address;
    @BoundView(R.id.running_tv_end_distance)
    TextView running_tv_end_distance;

    //待接单,配送中有
    @BoundView(R.id.tv_time)
    TextView tv_time;


    //百米转单
    @BoundView(isClick = true, value = R.id.zd_btn)
    Button zd_btn;
    @BoundView(R.id.rl_info)
    RelativeLayout rl_info;
    @BoundView(R.id.et_info)
    EditText et_info;
    @BoundView(isClick = true, value = R.id.tv_no)
    TextView tv_no;
    @BoundView(isClick = true, value = R.id.tv_yes)
    TextView tv_yes;

    /**
     * Only setView creates it, and only for type 1. An earlier instance is cancelled before a new
     * one is made, and onDestroy cancels it.
     */
    private TimeCountpro timeCountpro;

    //获取电话
    private String telTwo;

    /**
     * "0" hides the transfer button and blocks the transfer panel; any other value shows the
     * button. init hides it again for the delivered layout whatever this value is.
     */
    private String ifzd;

    /**
     * The default "3" is always replaced in onCreate by the "sType" extra. It is forwarded to the
     * grab request and to ReceiptActivity.
     */
    private String sType = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_distribution);

        // MapView needs its host's lifecycle forwarded, starting here. getMap is only read after
        // this call. onResume, onPause, onSaveInstanceState and onDestroy below forward the rest.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        setBack();
        orderID = getIntent().getStringExtra("orderID");
        type = getIntent().getIntExtra("type", 0);
        sType = getIntent().getStringExtra("sType");
        ifzd = getIntent().getStringExtra("ifZd");
        // The caller must supply "ifZd", because equals is called on it directly. startActivity
        // below always puts it.
        if (ifzd.equals("0")) {
            zd_btn.setVisibility(View.GONE);
        } else {
            zd_btn.setVisibility(View.VISIBLE);
        }


        //设置标题
        if (type == 0) {
            setTitle("订单详情");
        } else if (type == 1) {
            this.setTitle("配送中");
        } else {
            this.setTitle("订单已送达");
        }
        // Must run after type is read, since every visibility choice in init branches on it.
        init();
    }

    /**
     * Sets the per-type visibility of the static sections before any data exists, then starts the
     * detail request. setView later adjusts views that depend on the order's fields.
     */
    private void init() {

        // Goods photos sit in a three-column grid. Nested scrolling is turned off so the list
        // scrolls with the enclosing NestedScrollView rather than on its own.
        running_rv_good_info.setLayoutManager(new GridLayoutManager(this, 3));
        running_rv_good_info.setNestedScrollingEnabled(false);
        running_rv_good_info.setHasFixedSize(true);


        // The adapter is only attached in setView, once the image list is known.
        picAdapter = new PicAdapter(this);

        //隐藏view初始化
        if (type == 0) {
            // Waiting-to-grab layout: hides contact phones, call buttons, receipt rows and both
            // navigation buttons, and shows the grab button.
            running_ll_one.setVisibility(View.VISIBLE);
            running_tv_start_person.setVisibility(View.GONE);
            running_tv_start_call.setVisibility(View.GONE);
            running_tv_call.setVisibility(View.GONE);
            running_tv_end_person.setVisibility(View.GONE);
            running_ll_four.setVisibility(View.VISIBLE);
            running_btn.setVisibility(View.VISIBLE);

            running_btn.setText("抢单");
            running_ll_order_receipt.setVisibility(View.GONE);
            running_line_order_receipt.setVisibility(View.GONE);
            running_line_receipt_all.setVisibility(View.GONE);
            running_ll_receipt_all.setVisibility(View.GONE);
            //导航隐藏
            running_tv_start_nav.setVisibility(View.GONE);
            running_tv_end_nav.setVisibility(View.GONE);

        } else if (type == 1) {
            // In-delivery layout: shows every section and both navigation buttons but hides the
            // order receipt grid. The receipt upload row stays visible so a photo can be taken.
            running_ll_one.setVisibility(View.VISIBLE);
            running_ll_two.setVisibility(View.VISIBLE);
            running_ll_three.setVisibility(View.VISIBLE);
            running_ll_four.setVisibility(View.VISIBLE);
            running_btn.setVisibility(View.VISIBLE);

            running_ll_order_receipt.setVisibility(View.GONE);
            running_line_order_receipt.setVisibility(View.GONE);
            //导航有
            running_tv_start_nav.setVisibility(View.VISIBLE);
            running_tv_end_nav.setVisibility(View.VISIBLE);


        } else {
            // Delivered layout: both the bottom and transfer buttons are hidden. The upload row is
            // made INVISIBLE, so it keeps its space, and the stored ticket image is shown instead.
            running_ll_one.setVisibility(View.VISIBLE);
            running_ll_two.setVisibility(View.VISIBLE);
            running_ll_three.setVisibility(View.VISIBLE);
            running_ll_four.setVisibility(View.VISIBLE);
            running_btn.setVisibility(View.GONE);
            zd_btn.setVisibility(View.GONE);
            running_ll_receipt.setVisibility(View.INVISIBLE);
            running_iv_receipt.setVisibility(View.VISIBLE);

            //导航影藏
            running_tv_start_nav.setVisibility(View.GONE);
            running_tv_end_nav.setVisibility(View.GONE);
        }


        //获取数据
        getDetail();
    }

    //设置view
    private void setView() {
        // setView only runs from getDetail's success callback, so this guards against a null
        // response body.
        if (bean == null) return;
        telTwo = bean.getTelTwo();
        // The literal text "null" counts as no pickup contact. The row is made INVISIBLE so the
        // layout does not shift.
        if (telTwo.equals("null")) {
            //为空的时候
            running_start_ll.setVisibility(View.INVISIBLE);
            running_tv_start_person.setText("");
        } else {
            running_tv_start_call.setVisibility(View.VISIBLE);
            running_start_ll.setVisibility(View.VISIBLE);
            running_tv_start_person.setText("手机号码： " + bean.getTelTwo());
        }


        //设置代购
        running_tv_distribution_info.setText("跑腿代购");
        // receiveType 2 labels the order as platform-dispatched; every other value labels it as
        // grabbed.
        if (bean.getReceiveType() == 2) {//类型设置
            running_tv_distribution_info.setText("跑腿代购 · 平台派单");
        } else {
            running_tv_distribution_info.setText("跑腿代购 · 抢单");
        }

        // modes 1 means a scheduled delivery, and any other value means immediate delivery. The
        // same test decides the appointment text further down.
        if (bean.getModes() == 1) {
            running_tv_distribution_time.setText(bean.getOrderTime() + " 预约配送");
        } else {
            running_tv_distribution_time.setText(bean.getOrderTime() + " 立即配送");
        }

        // An empty pickup address means buy-nearest. The start navigation button is hidden because
        // there are no pickup coordinates to navigate to, and setMapLine shows the courier's own
        // location instead.
        if (MyTextUtils.isEmpty(bean.getFromAddress())) {
            running_tv_start_address.setText("就近购买");
            running_tv_start_nav.setVisibility(View.GONE);
        } else {
            running_tv_start_address.setText(bean.getFromAddress());
        }

        // Before grabbing, the order's own orderbyDistance is shown. After grabbing, dqDistance is
        // shown; receiptOrder sends that value when the order is grabbed, and the row is hidden if
        // it is empty.
        if (type == 0) {//抢单时候距离 , 未抢单时是预估距离
            running_tv_start_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getOrderbyDistance())) + "km");
        } else {//得送达距离
            if (!MyTextUtils.isEmpty(bean.getDqDistance())) {
                running_tv_start_distance.setVisibility(View.VISIBLE);
                running_tv_start_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getDqDistance())) + "km");
            } else {
                running_tv_start_distance.setVisibility(View.GONE);
            }
        }

        running_tv_end_address.setText(bean.getToAddress());
        running_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getDistance())) + "km");

        // The recipient call button appears only for type 1 with a non-empty phone, so neither the
        // waiting nor the delivered layout offers it.
        if (!MyTextUtils.isEmpty(bean.getTel()) && type != 0 && type != 2) {
            running_tv_call.setVisibility(View.VISIBLE);
        } else {
            running_tv_call.setVisibility(View.GONE);
        }
        running_tv_end_person.setText(bean.getConnectName() + " " + bean.getTel());
        running_tv_order_numb.setText(bean.getOrderId());
        running_tv_order_time.setText(bean.getCreateTime());


        running_tv_good_info.setText(bean.getGoodsInfo());

        //设置商品图片
        ArrayList<String> list = new ArrayList<>();
        // goodsImg holds image URLs joined by "|". The bar is escaped because split takes a regex,
        // where a bare | means alternation. For example "a.jpg|b.jpg" gives two entries, and an
        // empty field leaves the list empty.
        if (!MyTextUtils.isEmpty(bean.getGoodsImg())) {
            String[] images = bean.getGoodsImg().split("\\|");
            if (images.length > 0) {
                for (int i = 0; i < images.length; i++) {
                    list.add(images[i]);
                }
            }
        }
        // Attached here rather than in init. setList then supplies the photos.
        running_rv_good_info.setAdapter(picAdapter);
        picAdapter.setList(list);

        running_tv_good_price.setText(bean.getEstimateJe() + "元");
        if (bean.getModes() == 1) {
            //预约配送
            running_tv_appointment.setText("" + bean.getOrderTime());
        } else {
            running_tv_appointment.setText("");
        }


        // When the memo is empty the view keeps whatever text the layout gives it.
        if (!MyTextUtils.isEmpty(bean.getMemo())) {//备注
            running_tv_notes.setText(bean.getMemo());
        }

        // For type 1 the server ticket is not shown; that slot is kept for the photo chosen
        // through photoResult.
        if (!MyTextUtils.isEmpty(bean.getTicketImg()) && type != 1) {
            running_iv_receipt.setVisibility(View.VISIBLE);
            running_iv_receipt.setImageURI(bean.getTicketImg());
        } else {
            running_iv_receipt.setVisibility(View.GONE);
        }

        //通过宫格大图隐藏,上传了才显示
        if (MyTextUtils.isEmpty(bean.getOrderReceiptImg1())) {
            running_iv_order_receipt_one.setVisibility(View.GONE);
        } else {
            running_iv_order_receipt_one.setVisibility(View.VISIBLE);
            running_iv_order_receipt_one.setImageURI(bean.getOrderReceiptImg1());
        }

        //通过宫格大图隐藏,上传了才显示
        if (MyTextUtils.isEmpty(bean.getOrderReceiptImg2())) {
            running_iv_order_receipt_two.setVisibility(View.GONE);
        } else {
            running_iv_order_receipt_two.setVisibility(View.VISIBLE);
            running_iv_order_receipt_two.setImageURI(bean.getOrderReceiptImg2());
        }

        //通过宫格大图隐藏,上传了才显示
        if (MyTextUtils.isEmpty(bean.getOrderReceiptImg3())) {
            running_iv_order_receipt_three.setVisibility(View.GONE);
        } else {
            running_iv_order_receipt_three.setVisibility(View.VISIBLE);
            running_iv_order_receipt_three.setImageURI(bean.getOrderReceiptImg3());
        }


        //金额
        running_tv_dispatch_money.setText("￥" + bean.getUrgentJe());
        running_tv_running_money.setText("￥" + bean.getYfAllJe());
        // The yuan sign is wrapped in small markup and rendered through Html.fromHtml, so it shows
        // smaller than the amount.
        String priceHtml = "<font  size=\"10\"><small>￥</small></font> " + bean.getSsAllJe();
        running_tv_real_money.setText(Html.fromHtml(priceHtml));

        //设置底部按钮
        if (type == 0) {
            running_btn.setText("抢单");
        } else if (type == 1) {
            // Only the in-delivery layout draws the route and starts the countdown.
            running_btn.setText("确认送达");


            setMapLine();


            //配送倒计时
            long time = Long.parseLong(bean.getSecondTime());
            // Cancelling the old timer means a repeated setView cannot leave two timers writing to
            // tv_time.
            if (timeCountpro != null) {
                timeCountpro.cancel();
                timeCountpro = null;
            }
            // secondTime is in seconds, so it is scaled to milliseconds; for example 90 gives
            // 90000 ms, ticking once a second.
            timeCountpro = new TimeCountpro(time * 1000, 1000, tv_time);
            timeCountpro.start();

        } else {
            // For non-1 types init has already hidden this button, so the text is set but not
            // seen. The map is still drawn.
            running_btn.setText("确认送达");
            setMapLine();
        }
    }


    //在地图上画路线,没有起点时显示当前位置
    private void setMapLine() {
        // With no pickup point, the map shows the device location instead: updates every 2000 ms
        // at zoom 17, with the style object passed to aMap.
        if (MyTextUtils.isEmpty(bean.getFromAddress())) {
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.interval(2000);
            aMap.setMyLocationStyle(myLocationStyle);
            myLocationStyle.myLocationType(6);
            aMap.setMyLocationEnabled(true);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        } else {
            // With a pickup address, the pickup and destination coordinates and the pickup address
            // are handed to MyLocationUtil.getLineCar to draw on aMap.
            MyLocationUtil myLocationUtil = new MyLocationUtil();
            //在地图上标点线路,两点, 起点 , 终点
            myLocationUtil.getLineCar(RunningDetailActivity.this, aMap,
                    bean.getFromlatitude(),
                    bean.getFromlongitude(),
                    bean.getTolatitude(),
                    bean.getTolongitude(),
                    bean.getFromAddress());
        }

    }


    /**
     * Entry point for other screens. The extra keys here must match those read in onCreate, and
     * ifZd must not be null because onCreate calls equals on it.
     */
    public static void startActivity(Context context, int type, String orderId, String sType, String ifZd) {
        Intent intent = new Intent(context, RunningDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderID", orderId);
        intent.putExtra("sType", sType);
        intent.putExtra("ifZd", ifZd);
        context.startActivity(intent);
    }


    /**
     * Empty until photoResult gets a non-empty path. makeSureOver refuses to continue while it is
     * empty.
     */
    private String receiptPath = "";

    @Override
    public void photoResult(String path) {
        if (MyTextUtils.isEmpty(path)) {
            return;
        }
        receiptPath = path;

        Uri uri = Uri.parse("file://" + path);
        running_iv_receipt.setImageURI(uri);
        running_iv_receipt.setVisibility(View.VISIBLE);
        running_tv_receipt.setVisibility(View.GONE);
        running_receipt_arrow.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.running_tv_call://下单人电话
                if (bean == null)
                    return;
                PhoneUtil.call(this, bean.getTel());
                break;
            case R.id.running_tv_start_call://起始电话
                // telTwo is only set by setView, so before the detail loads it is still null.
                PhoneUtil.call(this, telTwo);
                break;
            case R.id.running_btn: //抢单 / 确认送达
                // Type 0 grabs the order after a distance lookup. Every other type goes to the
                // delivery confirmation, which needs a receipt photo first.
                if (type == 0) {
                    //未抢单情况
                    if (bean == null)
                        return;
                    getDistance();
                } else {//配送中
                    //已送达
                    makeSureOver();
                }
                break;
            case R.id.running_tv_start_nav:
                if (bean == null)
                    return;
                //起始跳转
                NavActivity.startAct(RunningDetailActivity.this, bean.getFromlongitude() + "", bean.getFromlatitude() + "", bean.getFromAddress());
                break;
            case R.id.running_tv_end_nav:
                if (bean == null)
                    return;
                //结束跳转
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断版本
                    // On API 23 and above all three permissions must already be granted before
                    // navigating to the destination. Otherwise they are requested with code 3, and
                    // onRequestPermissionsResult opens navigation when the first one is granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                        NavActivity.startAct(RunningDetailActivity.this, bean.getTolongitude() + "", bean.getTolatitude() + "", bean.getToAddress());
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE}, 3);
                    }
                } else {
                    NavActivity.startAct(RunningDetailActivity.this, bean.getTolongitude() + "", bean.getTolatitude() + "", bean.getToAddress());
                }

                break;
            case R.id.running_tv_notes:
                if (bean == null)
                    return;
                NotesActivity.startAct(this, bean.getMemo());
                break;
            // Only the delivered layout opens the full-size viewer for the server ticket image. In
            // other layouts a tap on this view does nothing here.
            case R.id.running_iv_receipt:
                if (type == 2) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(bean.getTicketImg());
                    startActivity(new Intent(this, PicDetailActivity.class)
                            .putExtra("pos", 0)
                            .putStringArrayListExtra("list", list)
                    );
                }
                break;
            case R.id.running_ll_receipt:
                //上传小票回执
                setCrop();
                // The dialog's camera and album choices call into the picture base class, and the
                // chosen file comes back through photoResult. setCrop is called before the dialog
                // opens.
                HeadPortraitDialog portraitDialog = new HeadPortraitDialog(this) {
                    @Override
                    protected void onCamera() {
                        showCamera();
                    }

                    @Override
                    protected void onAlbum() {
                        showAlbum();
                    }
                };
                portraitDialog.show();
                break;


            case R.id.running_iv_order_receipt_one:
                //跳转到大图页面

                goPicDetail(0);
                break;
            case R.id.running_iv_order_receipt_two:
                goPicDetail(1);
                break;
            case R.id.running_iv_order_receipt_three:
                goPicDetail(2);
                break;
            case R.id.zd_btn:               // 百米转单
                if (ifzd.equals("0")) {
                    UtilToast.show("该订单不可转单");
                    return;
                }
                // Shows the transfer note panel; tv_no and tv_yes below close it.
                rl_info.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_no:
                // Cancelling clears the typed note so the next opening starts empty.
                et_info.setText("");
                rl_info.setVisibility(View.GONE);
                break;
            case R.id.tv_yes:
                // A note of only spaces counts as empty and is rejected before any request is
                // made.
                if (et_info.getText().toString().trim().equals("")) {
                    UtilToast.show("请输入转单内容");
                    return;
                }
                // On success the panel is cleared and closed, REFRESH_PICK is posted on EventBus
                // for other screens, and this activity finishes. onEnd shows the server message
                // and dismisses the loading indicator.
                ZhuanDanPost post = new ZhuanDanPost(new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                        super.onSuccess(toast, type, o, data);
                        UtilToast.show("转单成功");
                        et_info.setText("");
                        rl_info.setVisibility(View.GONE);
                        Event event = new Event();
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
                post.oid = orderID;
                post.ZhuanDanBeiZhu = et_info.getText().toString();
                post.execute(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3, from the destination navigation button, is handled, and only the
        // first permission's result is checked.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            NavActivity.startAct(RunningDetailActivity.this, bean.getTolongitude() + "", bean.getTolatitude() + "", bean.getToAddress());
        }
    }

    //显示大图
    private void goPicDetail(int pos) {
        // pos is the tapped slot (0, 1 or 2), not an index into the list built below.
        if (bean == null)
            return;

        // Only non-empty receipt URLs go in the list, so the viewer index is found again with
        // indexOf. For example, if image one is empty and two and three are present, the list is
        // [img2, img3] and tapping slot two (pos 1) opens index 0.
        ArrayList<String> list = new ArrayList<>();
        if (!MyTextUtils.isEmpty(bean.getOrderReceiptImg1())) {
            list.add(bean.getOrderReceiptImg1());
        }
        if (!MyTextUtils.isEmpty(bean.getOrderReceiptImg2())) {
            list.add(bean.getOrderReceiptImg2());
        }
        if (!MyTextUtils.isEmpty(bean.getOrderReceiptImg3())) {
            list.add(bean.getOrderReceiptImg3());
        }

        startActivity(new Intent(this, PicDetailActivity.class)
                .putExtra("pos", list.indexOf(pos == 0 ? bean.getOrderReceiptImg1() : pos == 1 ? bean.getOrderReceiptImg2() : bean.getOrderReceiptImg3()))
                .putStringArrayListExtra("list", list)
        );
    }


    /**
     * 获取当前位置, 并且去计算距离
     * 计算当前位置和起点的驾车距离
     */
    private void getDistance() {
        // The loading indicator shown here is dismissed in receiptOrder's onEnd. The listener
        // calls receiptOrder on both outcomes; a failed lookup still grabs the order, with
        // distance 0.
        Http.getInstance().show();
        // The start point is the stored location from preferences, parsed from strings to doubles.
        // The end point is the pickup coordinates, each given as latitude then longitude.
        MyDistanceManger distanceManger = new MyDistanceManger();
        distanceManger.setOnDistanceListener(new MyDistanceManger.OnDistanceListener() {
            @Override
            public void onDistance(float distance) {
                //回调之后执行接单
                receiptOrder(distance);
            }

            @Override
            public void onFail() {
                //失败回调
                receiptOrder(0);
            }
        });
        //开车路径规划
        distanceManger.getDistanceCar(
                this,
                Double.parseDouble(BaseApplication.myPreferences.getLatitude()),
                Double.parseDouble(BaseApplication.myPreferences.getLongitude()),
                bean.getFromlatitude(),
                bean.getFromlongitude());
    }


    /**
     * 司机接单传参数给服务器
     */
    private void receiptOrder(float distance) {
        // On success GET_ORDER_SUCCESS is posted on EventBus and the screen finishes. onEnd shows
        // the server message and dismisses the loading indicator opened in getDistance.
        ReceiptOrderPost receiptOrderPost = new ReceiptOrderPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                super.onSuccess(toast, type, o, data);

                //通知司机接单
                Event event = new Event();
                event.setCode(EventCode.GET_ORDER_SUCCESS);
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
        //两点的距离单位是 m , 要换算成km 并且小数点后两位
        double distanceKM = 0;
        // MoneyUtil.div declares IllegalAccessException. If it is thrown, distanceKM stays 0.
        // Otherwise metres are divided by 1000 to two decimals, so 2500 becomes 2.5 and is sent as
        // "2.5".
        try {
            distanceKM = MoneyUtil.div(distance, 1000, 2);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // sType comes from the launch extras, and the distance is sent as text.
        receiptOrderPost.sTypeId = sType;
        receiptOrderPost.oid = orderID;
        receiptOrderPost.dqDistance = "" + distanceKM;

        receiptOrderPost.execute(true);
    }

    //获取详情
    private void getDetail() {
        // The request runs asynchronously, so bean is null until onSuccess stores it. setView is
        // called only after that. On failure only the message is shown, and bean stays null.
        GetOrderPDetailGet get = new GetOrderPDetailGet(new AsyCallBack<POrderDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, POrderDetailBean data) throws Exception {
                super.onSuccess(toast, type, o, data);
                bean = data;
                setView();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        get.oid = orderID;
        get.execute();
    }


    //特别注意确认送达,这个时候上传小票的回执
    private void makeSureOver() {
        // This method does not upload anything. It checks that a photo was chosen, then passes the
        // order id, sType and local photo path to ReceiptActivity.
        if (MyTextUtils.isEmpty(receiptPath)) {
            //上传小票回执
            UtilToast.show("请上传小票回执");
            return;
        }

        //这边跳转一个页面
        ReceiptActivity.startActivity(this, orderID, sType, receiptPath);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from writing to views of a destroyed activity.
        mMapView.onDestroy();
        if (timeCountpro != null) {
            timeCountpro.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map resumes with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the map pauses with the activity.
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its state into the same bundle that onCreate later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * It is an inner class rather than static, so onFinish can reach the activity's tv_time
     * directly, while onTick writes to the TextView passed to the constructor.
     */
    public class TimeCountpro extends CountDownTimer {
        // 参数millisInFuture表示以毫秒为单位 倒计时的总数
        // 例如 millisInFuture=1000 表示1秒
        //
        // 参数countDownInterval表示 间隔 多少毫秒 ；例如 countDownInterval=1000; 表示每1000毫秒调用一次onTick（）方法

        private TextView textView;//计时显示

        public TimeCountpro(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {


            // Remaining time is cut down to whole seconds. For 3725 s: h = 1, m = 62 % 60 = 2,
            // s = 5, shown as 01小时02分05秒.
            long secondTime = millisUntilFinished / 1000;
            long h = secondTime / 3600;
            long m = secondTime / 60 % 60;
            long s = secondTime % 60;
            String showTextString = "";
            String hh = String.valueOf(h);
            String mm = String.valueOf(m);
            String ss = String.valueOf(s);
            // Each part gets a leading 0 when it has one digit, and the eight branches cover every
            // mix. For example 65 s shows 00小时01分05秒. Hours are not capped, so 100 hours shows as
            // 100小时.
            if (hh.length() == 1) {
                if (mm.length() == 1) {
                    if (ss.length() == 1) {
                        showTextString = "距结束：0" + h + "小时0" + m + "分0" + s + "秒";
                    } else {
                        showTextString = "距结束：0" + h + "小时0" + m + "分" + s + "秒";
                    }
                } else {
                    if (ss.length() == 1) {
                        showTextString = "距结束：0" + h + "小时" + m + "分0" + s + "秒";
                    } else {
                        showTextString = "距结束：0" + h + "小时" + m + "分" + s + "秒";
                    }
                }
            } else {
                if (mm.length() == 1) {
                    if (ss.length() == 1) {
                        showTextString = "距结束：" + h + "小时0" + m + "分0" + s + "秒";
                    } else {
                        showTextString = "距结束：" + h + "小时0" + m + "分" + s + "秒";
                    }
                } else {
                    if (ss.length() == 1) {
                        showTextString = "距结束：" + h + "小时" + m + "分0" + s + "秒";
                    } else {
                        showTextString = "距结束：" + h + "小时" + m + "分" + s + "秒";
                    }
                }
            }

            textView.setText(showTextString);

        }


        @Override
        public void onFinish() {
            // When the countdown reaches zero the text changes to an overtime notice, written to
            // tv_time.
            tv_time.setText("订单配送已超时");
        }

    }
}

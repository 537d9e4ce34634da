/*
 * Shows a delivered same-city order on a screen with a map. onCreate reads the order id and type
 * from the intent, sets up the map and asks GetSameDetailUtil for the order detail. The reply
 * arrives in onSuccess or onFail on this activity. onSuccess stores the bean and calls setView,
 * which fills the text fields, the list of extra addresses and the receipt images, and draws the
 * route. Click handlers do nothing until the bean is loaded. The map view's lifecycle is forwarded
 * from the matching activity callbacks.
 */
package com.lc.tata.activity.same_city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.tata.BaseActivity;
import com.lc.tata.R;
import com.lc.tata.activity.NotesActivity;
import com.lc.tata.activity.PicDetailActivity;
import com.lc.tata.adapter.WaitAddressAdapter;
import com.lc.tata.bean.AddressBean;
import com.lc.tata.bean.HOrderDetailBean;
import com.lc.tata.utils.DistanceUtils;
import com.lc.tata.utils.MyTextUtils;
import com.lc.tata.utils.PhoneUtil;
import com.lc.tata.utils.map.MyLocationUtil;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SameCityOverActivity extends BaseActivity implements View.OnClickListener,GetSameDetailUtil.OnOrderDetailListener {
    @BoundView(R.id.map)
    MapView mMapView;
    /**
     * Taken from mMapView in onCreate; setMapLine draws the route on it.
     */
    AMap aMap;
    MyLocationStyle myLocationStyle;
    @BoundView(R.id.same_over_tv_numb)
    TextView same_over_tv_numb;

    @BoundView(R.id.same_over_tv_good_name)
    TextView same_over_tv_good_name;
    @BoundView(R.id.same_over_tv_good_weight)
    TextView same_over_tv_good_weight;
    @BoundView(R.id.same_over_tv_volume)
    TextView same_over_tv_volume;
    @BoundView(R.id.same_over_tv_distribution_info)
    TextView same_over_tv_distribution_info;
    @BoundView(R.id.same_over_tv_distribution_time)
    TextView same_over_tv_distribution_time;

    @BoundView(R.id.same_over_tv_start_address)
    TextView same_over_tv_start_address;
    @BoundView(R.id.same_over_tv_start_distance)
    TextView same_over_tv_start_distance;

    @BoundView(R.id.same_over_tv_end_address)
    TextView same_over_tv_end_address;
    @BoundView(R.id.same_over_tv_end_distance)
    TextView same_over_tv_end_distance;
    @BoundView(R.id.same_over_tv_appointment)
    TextView same_over_tv_appointment;
    @BoundView(value = R.id.same_over_tv_notes, isClick = true)
    TextView same_over_tv_notes;
    @BoundView(R.id.same_over_tv_dispatch_money)
    TextView same_over_tv_dispatch_money;
    @BoundView(R.id.same_over_tv_real_money)
    TextView same_over_tv_real_money;

    @BoundView(R.id.same_over_tv_order_numb)
    TextView same_over_tv_order_numb;
    @BoundView(R.id.same_over_tv_order_time)
    TextView same_over_tv_order_time;

    @BoundView(R.id.same_over_tv_end_person)
    TextView same_over_tv_end_person;
    @BoundView(R.id.same_over_view_line)
    View same_over_view_line;

    @BoundView(value = R.id.same_over_tv_call, isClick = true)
    TextView same_over_tv_call;

    @BoundView(value = R.id.same_over_iv_order_receipt_one, isClick = true)
    SimpleDraweeView same_over_iv_order_receipt_one;

    @BoundView(value = R.id.same_over_iv_order_receipt_two, isClick = true)
    SimpleDraweeView same_over_iv_order_receipt_two;

    @BoundView(value = R.id.same_over_iv_order_receipt_three, isClick = true)
    SimpleDraweeView same_over_iv_order_receipt_three;

    @BoundView(R.id.same_over_rv)
    RecyclerView same_over_rv;

    @BoundView(R.id.same_over_tv_start_person)
    TextView same_over_tv_start_person;

    /**
     * Replaced in onCreate by the "orderID" extra, which is null if the extra is absent.
     */
    private String orderId = "";
    private String sType = "2";
    /**
     * Stays null until onSuccess, so every method that reads it runs only after the detail has
     * loaded.
     */
    private HOrderDetailBean bean;
    private GetSameDetailUtil getSameDetailUtil;
    /**
     * Set to the trimmed phone number of the first entry in the address list; it stays empty when
     * the order has no address list.
     */
    private String endPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_over);
        setBack();
        setTitle("订单已送达");
        // The saved state is passed to the map view here, as the other lifecycle callbacks below
        // do.
        mMapView.onCreate(savedInstanceState);
        myLocationStyle = new MyLocationStyle();
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // These keys must match the ones written by startActivity below.
        orderId = getIntent().getStringExtra("orderID");
        sType = getIntent().getStringExtra("sType");
        getSameDetailUtil = new GetSameDetailUtil(this);
        // The request is asynchronous; its result comes back through onSuccess or onFail of this
        // activity.
        getSameDetailUtil.getDetail(orderId);
    }

    private void setView() {
        same_over_tv_distribution_info.setText("货车拉货");
        // A receiveType of 2 selects the platform-dispatch label; any other value selects the
        // grab-order label.
        if (bean.getReceiveType() == 2) {
            same_over_tv_distribution_info.setText("货车拉货 · 平台派单");
        } else {
            same_over_tv_distribution_info.setText("货车拉货 · 抢单");
        }

        same_over_tv_distribution_time.setText(bean.getOrderTime());
        same_over_tv_good_name.setText(bean.getGoodsName());
        same_over_tv_numb.setText(bean.getGoodsNum() + "箱");
        same_over_tv_good_weight.setText(bean.getWeight() + "kg");
        same_over_tv_volume.setText(bean.getVolumn() + "m³");

        same_over_tv_distribution_time.setText(bean.getOrderTime());
        same_over_tv_start_address.setText(bean.getFromAddress());
        same_over_tv_start_person.setText(bean.getConnectName() + " " + bean.getTel());
        // Double.parseDouble throws on a null or non-numeric distance string; otherwise the value
        // is rounded by DistanceUtils and given a "km" suffix.
        same_over_tv_start_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getDqDistance())) + "km");
        same_over_tv_end_address.setText(bean.getToAddress());
        same_over_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getDistance())) + "km");
        // A non-empty address list overrides the end address and distance set just above. Its
        // first entry fills the header, and the remaining entries go to the RecyclerView. For
        // example, with three addresses, the first is shown here and two are listed.
        if (bean.getAddreslist() != null && bean.getAddreslist().size() > 0) {
            same_over_tv_end_address.setText(bean.getAddreslist().get(0).getToAddress());
            same_over_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(bean.getAddreslist().get(0).getDistance())) + "km");
            same_over_tv_end_person.setText(bean.getAddreslist().get(0).getConnectName() + " " + bean.getAddreslist().get(0).getTel());
            endPhone = bean.getAddreslist().get(0).getTel().trim();
            same_over_tv_end_person.setVisibility(View.VISIBLE);
            same_over_view_line.setVisibility(View.VISIBLE);
            // The entries are copied into a new list so that removing the first one leaves the
            // bean's own list unchanged.
            List<AddressBean> list = new ArrayList<>();
            list.addAll(bean.getAddreslist());
            list.remove(0);
            same_over_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            WaitAddressAdapter adapter = new WaitAddressAdapter(context);
            same_over_rv.setAdapter(adapter);
            adapter.setList(list);
        } else {
            // With no address list there is no recipient contact, so the recipient line, its
            // divider and the call button are hidden.
            same_over_tv_end_person.setVisibility(View.GONE);
            same_over_view_line.setVisibility(View.GONE);
            same_over_tv_call.setVisibility(View.GONE);
        }
        // Only modes 1 shows the order time as the appointment; any other value leaves the field
        // blank.
        if (bean.getModes() == 1) {
            same_over_tv_appointment.setText("" + bean.getOrderTime());
        } else {
            same_over_tv_appointment.setText("");
        }
        // The memo is set only when it is non-empty; otherwise the field keeps the text from the
        // layout.
        if (!MyTextUtils.isEmpty(bean.getMemo())) {
            same_over_tv_notes.setText(bean.getMemo());
        }
        same_over_tv_dispatch_money.setText("￥" + bean.getUrgentJe());
        // The HTML wraps only the currency sign in small tags, so the sign is drawn smaller than
        // the amount.
        String priceHtml = "<font  size=\"10\"><small>￥</small></font> " + bean.getSsAllJe();
        same_over_tv_real_money.setText(Html.fromHtml(priceHtml));
        setMapLine();
        same_over_tv_order_numb.setText(bean.getOrderId());
        same_over_tv_order_time.setText(bean.getCreateTime());
        // Each receipt view is hidden when its URL is empty, and goPicDetail leaves the same URLs
        // out of the viewer.
        if (MyTextUtils.isEmpty(bean.getOrderReceiptImg1())) {
            same_over_iv_order_receipt_one.setVisibility(View.GONE);
        } else {
            same_over_iv_order_receipt_one.setVisibility(View.VISIBLE);
            same_over_iv_order_receipt_one.setImageURI(bean.getOrderReceiptImg1());
        }

        if (MyTextUtils.isEmpty(bean.getOrderReceiptImg2())) {
            same_over_iv_order_receipt_two.setVisibility(View.GONE);
        } else {
            same_over_iv_order_receipt_two.setVisibility(View.VISIBLE);
            same_over_iv_order_receipt_two.setImageURI(bean.getOrderReceiptImg2());
        }

        if (MyTextUtils.isEmpty(bean.getOrderReceiptImg3())) {
            same_over_iv_order_receipt_three.setVisibility(View.GONE);
        } else {
            same_over_iv_order_receipt_three.setVisibility(View.VISIBLE);
            same_over_iv_order_receipt_three.setImageURI(bean.getOrderReceiptImg3());
        }
        setMapLine();
        same_over_tv_order_numb.setText(bean.getOrderId());
        same_over_tv_order_time.setText(bean.getCreateTime());
    }

    /**
     * Draws a route from the pickup coordinates to the first address in the list and needs bean to
     * be loaded.
     */
    private void setMapLine() {
        // No destination address to draw a route to
        if (bean.getAddreslist() == null || bean.getAddreslist().isEmpty()) {
            return;
        }
        double fromLat = bean.getFromlatitude();
        double fromLon = bean.getFromlongitude();
        MyLocationUtil locationUtil = new MyLocationUtil();
        // The route is drawn on aMap, from the pickup latitude and longitude to the first
        // address's coordinates, with the pickup address as the label.
        locationUtil.getLineCar(this, aMap, fromLat, fromLon, bean.getAddreslist().get(0).getLatitude(), bean.getAddreslist().get(0).getLongitude(), bean.getFromAddress());
    }

    /**
     * Writes the extras under the keys that onCreate reads back.
     */
    public static void startActivity(Context context, String orderId, String sType) {
        Intent intent = new Intent(context, SameCityOverActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("sType", sType);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before the detail has loaded are ignored, because every branch reads
        // bean.
        if (bean == null)
            return;
        switch (v.getId()) {
            case R.id.same_over_tv_notes:
                NotesActivity.startAct(this, bean.getMemo());
                break;
            case R.id.same_over_tv_call:
                // endPhone is empty when the order has no address list; in that case the call
                // button is already hidden.
                if (!TextUtils.isEmpty(endPhone)) {
                    PhoneUtil.call(this, endPhone);
                }
                break;
            case R.id.same_over_iv_order_receipt_one:
                // Receipt views one, two and three map to positions 0, 1 and 2, which goPicDetail
                // resolves to a URL.
                goPicDetail(0);
                break;
            case R.id.same_over_iv_order_receipt_two:
                goPicDetail(1);
                break;
            case R.id.same_over_iv_order_receipt_three:
                goPicDetail(2);
                break;
            default:
                break;
        }
    }

    /**
     * Collects only the non-empty receipt URLs, in the order image 1, 2, 3, and opens the viewer
     * at the tapped image.
     */
    private void goPicDetail(int pos) {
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
        // The start index is the tapped URL's position in the filtered list. For example, if image
        // 1 is empty and image two is tapped (pos 1), the list is [img2, img3] and the index is 0.
        // If two URLs are identical, indexOf returns the first match.
        startActivity(new Intent(this, PicDetailActivity.class).putExtra("pos", list.indexOf(pos == 0 ? bean.getOrderReceiptImg1() : pos == 1 ? bean.getOrderReceiptImg2() : bean.getOrderReceiptImg3())).putStringArrayListExtra("list", list));
    }

    @Override
    public void onSuccess(String toast, int type, Object o, HOrderDetailBean data) {
        // The bean is stored before setView runs, because setView and setMapLine read it.
        bean = data;
        setView();
    }

    @Override
    public void onFail(String toast, int type) {
        // Shows the failure message from the request as a toast; the views keep their layout
        // defaults.
        UtilToast.show(toast);
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

}

/*
 * Builds three kinds of full-screen selection popups over a caller-supplied anchor view: a
 * multi-select list of service types, a single-select list of vehicle types, and a province, city
 * and district picker chained across three popups. Each show method inflates a layout, fills a
 * RecyclerView from an asynchronous request, and reports the user's choice through one of two
 * listener interfaces the caller registers beforehand. The popup view and window are held in
 * static fields that every show method overwrites, so only the most recently created popup is
 * reachable from the dismiss handlers.
 */
package com.lc.tata.utils;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.tata.OnItemClickListener;
import com.lc.tata.R;
import com.lc.tata.adapter.ChooseCityAdapter;
import com.lc.tata.adapter.ChooseTypeAdapter;
import com.lc.tata.bean.CityBean;
import com.lc.tata.bean.ServiceType;
import com.lc.tata.conn.AreaGet;
import com.lc.tata.conn.CityGet;
import com.lc.tata.conn.ProvinceGet;
import com.lc.tata.conn.ServiceTypesGet;
import com.lc.tata.conn.VehicleTypesGet;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PopupUtil {
    private Context context;
    /**
     * Anchor view passed to every showAtLocation call; it must be attached to a window when a show
     * method runs.
     */
    private View view;

    public PopupUtil(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Static, so they are shared across all PopupUtil instances; each show method replaces both,
     * and every click handler reads them at click time rather than at creation time.
     */
    private static View popupView=null;
    private static PopupWindow mPopupWindow=null;

    /**
     * Reused across calls: each successful service-type response clears and refills it, and the
     * adapter is handed this same list object, so selection flags set in the popup live on these
     * ServiceType objects.
     */
    private List<ServiceType> identityList = new ArrayList<>();

    /**
     * 选择身份的弹窗
     */
    public void showChooseIdentity() {
        popupView = View.inflate(context, R.layout.popup_choose_identity, null);
        // Passes the freshly inflated root through the screen-scale helper before it is wrapped in
        // a window; the cast assumes the layout root is a ViewGroup.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(((ViewGroup) popupView));
        // MATCH_PARENT in both directions makes the popup cover the screen, so the later gravity
        // only matters for the layout's own content placement.
        mPopupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        final Button btnLeft = popupView.findViewById(R.id.choose_identity_btn_left);
        final Button btnRight = popupView.findViewById(R.id.choose_identity_btn_right);
        RecyclerView rv = popupView.findViewById(R.id.choose_identity_rv);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final ChooseTypeAdapter adapter = new ChooseTypeAdapter(context);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onclick(int position) {
                // Multi-select toggle: tapping row 2 flips only row 2's flag, so rows 0 and 2 can
                // both end up selected; the whole list is redrawn afterwards.
                if (identityList.get(position).isSelect()) {
                    identityList.get(position).setSelect(false);
                } else {
                    identityList.get(position).setSelect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(adapter);

        // 获取服务类型
        ServiceTypesGet serviceTypesGet = new ServiceTypesGet(new AsyCallBack<List<ServiceType>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<ServiceType> serviceTypes) throws Exception {
                super.onSuccess(toast, type, o, serviceTypes);
                // Replaces rather than appends, so reopening the popup does not duplicate entries
                // from an earlier response.
                identityList.clear();
                identityList.addAll(serviceTypes);
                adapter.setList(identityList);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        // The request runs asynchronously, so the popup appears first with an empty list (the
        // adapter has no data yet) and fills in when onSuccess arrives.
        serviceTypesGet.execute(true);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps a second tap on an already dismissed window from
                // calling dismiss again.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseIdentityListener != null) {
                    // Hands over the full list, selected and unselected items alike; the receiver
                    // must filter on isSelect to get the chosen identities.
                    onChooseIdentityListener.onChoose(identityList);
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup take key events, and with outside touches disabled the buttons
        // are the intended way to close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Same lifecycle as identityList: cleared and refilled on each successful vehicle-type
     * response and shared with the adapter by reference.
     */
    private List<ServiceType> carTypeList = new ArrayList<>();

    /**
     * 选择车辆类型的弹窗
     */
    public void showChooseCarType() {
        // Reuses the identity layout and its button and list ids; only the title text changes.
        popupView = View.inflate(context, R.layout.popup_choose_identity, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(((ViewGroup) popupView));
        mPopupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        ((TextView) popupView.findViewById(R.id.title)).setText("车辆类型");

        final Button btnLeft = popupView.findViewById(R.id.choose_identity_btn_left);
        final Button btnRight = popupView.findViewById(R.id.choose_identity_btn_right);
        RecyclerView rv = popupView.findViewById(R.id.choose_identity_rv);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final ChooseTypeAdapter adapter = new ChooseTypeAdapter(context);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onclick(int position) {
                // Single-select: every flag is cleared before the tapped one is set, so with row 0
                // selected a tap on row 1 leaves only row 1 selected.
                for (int i = 0; i < carTypeList.size(); i++) {
                    carTypeList.get(i).setSelect(false);
                }
                carTypeList.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(adapter);

        // 获取车辆类型
        VehicleTypesGet vehicleTypesGet = new VehicleTypesGet(new AsyCallBack<List<ServiceType>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<ServiceType> serviceTypes) throws Exception {
                super.onSuccess(toast, type, o, serviceTypes);
                carTypeList.clear();
                carTypeList.addAll(serviceTypes);
                adapter.setList(carTypeList);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        vehicleTypesGet.execute(true);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vehicle types are reported through the identity listener too, so a caller using
                // both popups on one instance receives both lists through the same callback.
                if (onChooseIdentityListener != null) {
                    onChooseIdentityListener.onChoose(carTypeList);
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Backing lists for the three picker stages; each is cleared and refilled by its stage's
     * request and read by position when a row is tapped.
     */
    List<CityBean> province = new ArrayList<>();
    List<CityBean> cityList = new ArrayList<>();
    List<CityBean> areaList = new ArrayList<>();

    /**
     * 选择地区
     */
    public void showProvince() {
        // First of three chained popups; the province, city and district stages all use the same
        // layout with a different title.
        popupView = View.inflate(context, R.layout.popup_choose_city, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(((ViewGroup) popupView));
        mPopupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        TextView title = popupView.findViewById(R.id.choose_city_tv_title);
        TextView cancel = popupView.findViewById(R.id.choose_city_tv_cancel);
        RecyclerView rv = popupView.findViewById(R.id.choose_city_rv);
        title.setText("请选择省份");
        final ChooseCityAdapter adapter = new ChooseCityAdapter(context);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onclick(int position) {
                // Dismissed before showCity runs because showCity overwrites the shared window
                // field, after which this province window could no longer be closed through it.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Passes only the province id onward; the province name is not carried to later
                // stages.
                showCity(province.get(position).getId());
            }
        });
        // 请求网络
        ProvinceGet provinceGet = new ProvinceGet(new AsyCallBack<List<CityBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<CityBean> cityBeans) throws Exception {
                super.onSuccess(toast, type, o, cityBeans);
                province.clear();
                province.addAll(cityBeans);
                adapter.setList(province);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Unlike the other requests, a province failure shows the server message and
                // closes the popup, since there is nothing to choose from.
                UtilToast.show(toast);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        provinceGet.execute(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        // Bottom gravity here differs from the centered type popups.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择城市
     */
    private void showCity(String provinceId) {
        // Second stage, reached only from a province tap; it loads the cities of the given
        // province.
        popupView = View.inflate(context, R.layout.popup_choose_city, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(((ViewGroup) popupView));
        mPopupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        TextView title = popupView.findViewById(R.id.choose_city_tv_title);
        TextView cancel = popupView.findViewById(R.id.choose_city_tv_cancel);
        RecyclerView rv = popupView.findViewById(R.id.choose_city_rv);
        title.setText("请选择城市");
        final ChooseCityAdapter adapter = new ChooseCityAdapter(context);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onclick(int position) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Both id and name of the tapped city are forwarded so the final callback can
                // report them without another lookup.
                showArea(cityList.get(position).getId(), cityList.get(position).getName());
            }
        });
        // 请求网络
        CityGet cityGet = new CityGet(new AsyCallBack<List<CityBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<CityBean> cityBeans) throws Exception {
                super.onSuccess(toast, type, o, cityBeans);
                cityList.clear();
                cityList.addAll(cityBeans);
                adapter.setList(cityList);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        // The province id must be set on the request before execute, since the request is sent
        // with the fields it holds at that point.
        cityGet.provinceId = provinceId;
        cityGet.execute(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Final stage: loads districts for the chosen city, and a tap reports city and district
     * together and closes the picker.
     */
    private void showArea(final String cityID, final String cityName) {
        popupView = View.inflate(context, R.layout.popup_choose_city, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(((ViewGroup) popupView));
        mPopupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        TextView title = popupView.findViewById(R.id.choose_city_tv_title);
        TextView cancel = popupView.findViewById(R.id.choose_city_tv_cancel);
        RecyclerView rv = popupView.findViewById(R.id.choose_city_rv);
        title.setText("请选择区县");
        final ChooseCityAdapter adapter = new ChooseCityAdapter(context);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onclick(int position) {
                if (onChooseCityListener != null){
                    // The city id and name come from the captured parameters, while the district
                    // id and name come from the tapped row of areaList.
                    onChooseCityListener.onChooseCity(cityID, cityName, areaList.get(position).getId(), areaList.get(position).getName());
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // 请求网络
        AreaGet areaGet = new AreaGet(new AsyCallBack<List<CityBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<CityBean> cityBeans) throws Exception {
                super.onSuccess(toast, type, o, cityBeans);
                areaList.clear();
                areaList.addAll(cityBeans);
                adapter.setList(areaList);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        // Set before execute for the same reason as the province id in showCity.
        areaGet.cityId = cityID;
        areaGet.execute(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择身份回调的接口
     */
    public interface OnChooseIdentityListener {
        /**
         * Receives the whole backing list from whichever type popup confirmed; items carry their
         * own selection flags.
         */
        void onChoose(List<ServiceType> identityList);
    }

    /**
     * Null until the setter is called; the confirm buttons check for null and then only close the
     * popup.
     */
    OnChooseIdentityListener onChooseIdentityListener;

    public void setOnChooseIdentityListener(OnChooseIdentityListener onChooseIdentityListener) {
        this.onChooseIdentityListener = onChooseIdentityListener;
    }

    //选择城市回调的接口
    public interface OnChooseCityListener {
        /**
         * Called once per completed region pick with the city and district chosen in the last two
         * stages.
         */
        void onChooseCity(String cityID, String cityName, String areaId, String areaName);
    }

    /**
     * When left null, a district tap still closes the picker but reports nothing.
     */
    OnChooseCityListener onChooseCityListener;

    public void setOnChooseCityListener(OnChooseCityListener onChooseCityListener) {
        this.onChooseCityListener = onChooseCityListener;
    }
}

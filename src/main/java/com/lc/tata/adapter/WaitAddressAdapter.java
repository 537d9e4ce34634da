/*
 * Binds AddressBean stops to rows that show the address, a rounded distance, and the contact name
 * with the phone number. Two adapter-wide flags turn the call and navigation buttons on or off for
 * every row, and each setter redraws the whole list. The call button dials only when a number is
 * present, and the navigation button passes longitude, latitude and address to NavActivity.
 */
package com.lc.tata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lc.tata.R;
import com.lc.tata.activity.NavActivity;
import com.lc.tata.bean.AddressBean;
import com.lc.tata.utils.DistanceUtils;
import com.lc.tata.utils.PhoneUtil;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 地址列表
 */

public class WaitAddressAdapter extends RecyclerView.Adapter<WaitAddressAdapter.ViewHolder> {

    private Context context;
    private List<AddressBean> list;
    /**
     * Both flags start false, so an adapter built only through the constructor, as WaitAdapter
     * does, shows neither button.
     */
    private boolean isShowCall = false;
    private boolean showNav = false;

    public void setList(List<AddressBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public WaitAddressAdapter(Context context) {
        this.context = context;

    }

    /**
     * The flag applies to all rows at once, so the whole list is rebound.
     */
    public void setShowCall(boolean showCall) {
        isShowCall = showCall;
        notifyDataSetChanged();
    }

    public void setShowNav(boolean showNav) {
        this.showNav = showNav;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_console_wait_address, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listeners below can capture this row's bean.
        final AddressBean addressBean = list.get(position);
        holder.tv_name.setText(addressBean.getToAddress());
        // The distance string is parsed and rounded by DistanceUtils, then shown with a "km"
        // suffix.
        holder.item_tv_distance.setText(DistanceUtils.round(Double.parseDouble(addressBean.getDistance())) + "km");
        // Name and phone are joined by a single space, for example "Li 138...".
        holder.item_tv_distance_tv_phone.setText(addressBean.getConnectName() + " " + addressBean.getTel());
        // Visibility is set in both branches because recycled holders keep the state of the row
        // they showed before.
        if (isShowCall) {//显示电话
            holder.item_tv_distance_tv_call.setVisibility(View.VISIBLE);
        } else {
            holder.item_tv_distance_tv_call.setVisibility(View.GONE);
        }
        if (showNav) {
            holder.item_tv_distance_nav.setVisibility(View.VISIBLE);
        } else {
            holder.item_tv_distance_nav.setVisibility(View.GONE);
        }
        // Listeners are attached again on every bind so that they capture the bean of the current
        // row, not that of a recycled one.
        holder.item_tv_distance_tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null number makes the tap do nothing.
                if (!TextUtils.isEmpty(addressBean.getTel()))
                    PhoneUtil.call(context, addressBean.getTel());
            }
        });
        holder.item_tv_distance_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are turned into strings by concatenation and passed longitude first,
                // then latitude, then the address.
                NavActivity.startAct(context, addressBean.getLongitude() + "", addressBean.getLatitude() + "", addressBean.getToAddress());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_tv_distance_tv_phone)
        TextView item_tv_distance_tv_phone;
        @BoundView(R.id.tv_name)
        TextView tv_name;
        @BoundView(R.id.item_tv_distance)
        TextView item_tv_distance;
        @BoundView(R.id.item_tv_distance_tv_call)
        TextView item_tv_distance_tv_call;
        @BoundView(R.id.item_tv_distance_nav)
        Button item_tv_distance_nav;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);

        }
    }
}

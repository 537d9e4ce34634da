/*
 * Binds a list of OrderBean records to order rows and chooses the labels by getsTypeId: 1, 2, or
 * any other value. Within each type, getModes picks the scheduled or immediate wording. A
 * getReceiveType of 2 adds a badge and indents the info line. For type 2 orders that carry an
 * address list, the first address is shown inline and the remaining ones go into a nested
 * WaitAddressAdapter. Tapping the row or its button both go through goDetailAct, which opens one
 * of three activities by type. Until setList is called, getItemCount reports zero rows.
 */
package com.lc.tata.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.tata.R;
import com.lc.tata.activity.motorcycle.MotorcycleWaitActivity;
import com.lc.tata.activity.running.RunningDetailActivity;
import com.lc.tata.activity.same_city.SameCityWaitActivity;
import com.lc.tata.bean.AddressBean;
import com.lc.tata.bean.OrderBean;
import com.lc.tata.utils.DistanceUtils;
import com.lc.tata.utils.MyTextUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近订单
 */

public class WaitAdapter extends RecyclerView.Adapter<WaitAdapter.ViewHolder> {

    /**
     * Used to inflate rows, to build each nested WaitAddressAdapter and to start the detail
     * activities.
     */
    private Context context;
    /**
     * Held as passed to setList; null is allowed and counts as an empty list.
     */
    private List<OrderBean> list;

    /**
     * Swaps the whole list and redraws every row; passing null clears the view, because
     * getItemCount maps null to 0.
     */
    public void setList(List<OrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public WaitAdapter(Context context) {
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so no parent layout params are applied to the root here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_console, null);
        // Hands the whole inflated tree to the screen-scale helper before the holder binds its
        // views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderBean orderBean = list.get(position);
        // Rows are recycled, so these views are hidden on every bind and only re-shown where an
        // order needs them; the two person views are never made visible again in this file.
        holder.item_console_tv_start_person.setVisibility(View.GONE);
        holder.item_console_tv_end_person.setVisibility(View.GONE);
        holder.item_console_rv.setVisibility(View.GONE);
        // Type 1 and type 2 get their own labels, and every other type id falls into the last
        // branch.
        if (orderBean.getsTypeId() == 1) {//摩托
            holder.item_console_tv_order_type.setText("摩滴出行");
            // A mode of 1 selects the scheduled wording; any other value selects the immediate
            // wording.
            if (orderBean.getModes() == 1) {//预约
                holder.item_console_tv_order_info.setText("出行时间:" + orderBean.getOrderTime() + "预约出行");
            } else {
                holder.item_console_tv_order_info.setText("出行时间:" + orderBean.getOrderTime() + "立即出行");
            }
            holder.item_console_tv_start.setText("起");
            holder.item_console_tv_end.setText("终");
            holder.item_console_tv_money_type.setText("费用实付:");
        } else if (orderBean.getsTypeId() == 2) {//同城
            holder.item_console_tv_order_type.setText("货车拉货");
            if (orderBean.getModes() == 1) {//预约
                holder.item_console_tv_order_info.setText("取货时间:" + orderBean.getOrderTime() + "预约取货");
            } else {
                holder.item_console_tv_order_info.setText("取货时间:" + orderBean.getOrderTime() + "立即取货");
            }
            holder.item_console_tv_start.setText("发");
            holder.item_console_tv_end.setText("收");
            holder.item_console_tv_money_type.setText("送货费实付:");
        } else {
            holder.item_console_tv_order_type.setText("跑腿代购");
            if (orderBean.getModes() == 1) {//预约
                holder.item_console_tv_order_info.setText("配送时间:" + orderBean.getOrderTime() + " 预约配送");
            } else {
                holder.item_console_tv_order_info.setText("配送时间:" + orderBean.getOrderTime() + " 立即配送");
            }
            holder.item_console_tv_start.setText("起");
            holder.item_console_tv_end.setText("终");
            holder.item_console_tv_money_type.setText("跑腿费实付:");
        }
        // Both branches set the margin because a recycled holder may still carry the 70-unit
        // indent from an earlier exclusive order; the else branch puts it back to 0.
        if (orderBean.getReceiveType() == 2) {//专属单
            // The 70 is passed through the scale helper so the indent leaves room for the
            // exclusive badge on any screen size.
            int margin = (int) ScaleScreenHelperFactory.getInstance().getSize(70);
            holder.item_console_iv_exclusive.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_console_tv_order_info.getLayoutParams();
            params.setMargins(margin, 0, 0, 0);
            holder.item_console_tv_order_info.setLayoutParams(params);
        } else {
            int margin = (int) ScaleScreenHelperFactory.getInstance().getSize(0);
            holder.item_console_iv_exclusive.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_console_tv_order_info.getLayoutParams();
            params.setMargins(margin, 0, 0, 0);
            holder.item_console_tv_order_info.setLayoutParams(params);
        }
        // An empty from-address is replaced by a fixed text rather than left blank.
        if (MyTextUtils.isEmpty(orderBean.getFromAddress()))
            holder.item_console_tv_start_address.setText("就近购买");
        else
            holder.item_console_tv_start_address.setText(orderBean.getFromAddress());
        //startDistance
        if (!TextUtils.isEmpty(orderBean.getOrderbyDistance())) {
            // Reached only for a non-empty string. A positive value such as "2.5" is shown through
            // DistanceUtils.round with a "km" suffix, while "0" or a negative value hides the
            // view.
            if (Double.parseDouble(orderBean.getOrderbyDistance()) > 0) {
                holder.item_console_tv_start_distance.setVisibility(View.VISIBLE);
                holder.item_console_tv_start_distance.setText(DistanceUtils.round(Double.parseDouble(orderBean.getOrderbyDistance())) + "km");
            } else {
                holder.item_console_tv_start_distance.setVisibility(View.GONE);
            }
        } else {
            holder.item_console_tv_start_distance.setVisibility(View.GONE);
        }

        // A non-empty ZhuanDanBeiZhu shows both ifzd and tv_bz, and its text is prefixed with a
        // label; an empty string hides both views.
        if (!orderBean.getZhuanDanBeiZhu().equals("")) {
            holder.ifzd.setVisibility(View.VISIBLE);
            holder.tv_bz.setVisibility(View.VISIBLE);
            holder.tv_bz.setText("转单备注： " + orderBean.getZhuanDanBeiZhu());
        } else {
            holder.ifzd.setVisibility(View.GONE);
            holder.tv_bz.setVisibility(View.GONE);
        }

        //终点地址
        if (orderBean.getsTypeId() != 2 || orderBean.getAddressList() == null || orderBean.getAddressList().size() <= 0) {
            // Taken for every type other than 2, and for type 2 orders with a null or empty
            // address list, so the single destination comes from getToAddress and getDistance.
            holder.item_console_tv_end_address.setText(orderBean.getToAddress());
            holder.item_console_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(orderBean.getDistance())) + "km");
        } else {
            //同城
            if (orderBean.getAddressList() != null && orderBean.getAddressList().size() > 0) {
                // The first stop fills the inline end row, and only the stops after it go to the
                // nested list.
                holder.item_console_tv_end_address.setText(orderBean.getAddressList().get(0).getToAddress());
                holder.item_console_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(orderBean.getAddressList().get(0).getDistance())) + "km");
                // A copy is made so that removing the first entry does not shrink the bean's own
                // address list. For example, 3 addresses give 1 inline stop and 2 nested rows, and
                // a single address gives an empty nested list.
                List<AddressBean> addressBeanList = new ArrayList<>();
                addressBeanList.addAll(orderBean.getAddressList());
                addressBeanList.remove(0);
                holder.item_console_rv.setVisibility(View.VISIBLE);
                // A fresh nested adapter is created on each bind and replaces the one the recycled
                // holder held before.
                holder.waitAddressAdapter = new WaitAddressAdapter(context);
                holder.item_console_rv.setAdapter(holder.waitAddressAdapter);
                holder.waitAddressAdapter.setList(addressBeanList);
            }
        }
        // The amount is prefixed with a small currency sign through HTML markup, which
        // Html.fromHtml turns into styled text.
        String mon = "<font  size=\"10\"><small>￥</small></font> " + orderBean.getSsAllJe();
        holder.item_console_tv_money.setText(Html.fromHtml(mon));
        holder.item_console_btn.setText("抢单");
        // The row and the grab button lead to the same goDetailAct call, so either tap opens the
        // same screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetailAct(orderBean);
            }
        });
        holder.item_console_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//抢单
                goDetailAct(orderBean);
            }
        });
    }

    /**
     * Routes by the same type ids as onBindViewHolder and passes the type id as a string. For
     * example, type 3 goes to RunningDetailActivity with the fixed extra arguments 0 and "0".
     */
    private void goDetailAct(OrderBean orderBean) {
        if (orderBean.getsTypeId() == 1) {//摩托
            MotorcycleWaitActivity.startActivity(context, orderBean.getId(), orderBean.getsTypeId() + "");
        } else if (orderBean.getsTypeId() == 2) {//同城
            SameCityWaitActivity.startActivity(context, orderBean.getId(), orderBean.getsTypeId() + "");
        } else {
            RunningDetailActivity.startActivity(context, 0, orderBean.getId(), orderBean.getsTypeId() + "", "0");
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of being dereferenced.
        return list == null ? 0 : list.size();
    }

    /**
     * An inner class, not static, so the layout manager below can use the adapter's context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_console_tv_order_type)
        TextView item_console_tv_order_type;
        @BoundView(R.id.item_console_tv_money)
        TextView item_console_tv_money;
        @BoundView(R.id.item_console_tv_order_info)
        TextView item_console_tv_order_info;
        @BoundView(R.id.item_console_tv_start)
        TextView item_console_tv_start;
        @BoundView(R.id.item_console_tv_start_person)
        TextView item_console_tv_start_person;
        @BoundView(R.id.item_console_tv_start_address)
        TextView item_console_tv_start_address;
        @BoundView(R.id.item_console_tv_start_distance)
        TextView item_console_tv_start_distance;
        @BoundView(R.id.item_console_iv_exclusive)
        ImageView item_console_iv_exclusive;
        @BoundView(R.id.item_console_btn)
        Button item_console_btn;
        @BoundView(R.id.item_console_tv_end)
        TextView item_console_tv_end;
        @BoundView(R.id.item_console_tv_end_person)
        TextView item_console_tv_end_person;
        @BoundView(R.id.item_console_tv_end_address)
        TextView item_console_tv_end_address;
        @BoundView(R.id.item_console_tv_end_distance)
        TextView item_console_tv_end_distance;
        @BoundView(R.id.item_console_rv)
        RecyclerView item_console_rv;
        @BoundView(R.id.item_console_tv_money_type)
        TextView item_console_tv_money_type;
        @BoundView(R.id.ifzd)
        TextView ifzd;
        @BoundView(R.id.tv_bz)
        TextView tv_bz;
        /**
         * Set only in the type-2 branch of onBindViewHolder, and replaced on each such bind.
         */
        WaitAddressAdapter waitAddressAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
            // Scrolling is disabled so the nested stop list sizes inside the row and does not
            // scroll on its own within the outer list.
            item_console_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;//禁止滑动
                }
            });
            item_console_rv.setHasFixedSize(true);
            // Keeps the nested list from taking focus inside the row.
            item_console_rv.setFocusable(false);
        }
    }
}

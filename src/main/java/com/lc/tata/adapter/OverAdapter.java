/*
 * Turns a list of OrderBean orders into order cards in a RecyclerView and opens a detail screen
 * when a card is tapped. setList swaps in a new list and redraws everything, and the Context from
 * the constructor is used to inflate views, read colours and start activities. onBindViewHolder
 * picks labels, markers, colour and which row holds the contact from getsTypeId (1, 2, or anything
 * else), getFlag and getReceiveType. goDetailAct uses the same type split to pick the target
 * screen. For type 2 orders that have an address list, the first address fills the end row and the
 * rest go into a nested WaitAddressAdapter built on each bind.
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
import com.lc.tata.activity.motorcycle.MotorcycleOverActivity;
import com.lc.tata.activity.running.RunningDetailActivity;
import com.lc.tata.activity.same_city.SameCityOverActivity;
import com.lc.tata.bean.AddressBean;
import com.lc.tata.bean.OrderBean;
import com.lc.tata.utils.DistanceUtils;
import com.lc.tata.utils.MyTextUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class OverAdapter extends RecyclerView.Adapter<OverAdapter.ViewHolder> {

    /**
     * Stays null until setList is called; getItemCount treats null as an empty list.
     */
    private List<OrderBean> list;
    private Context context;

    public void setList(List<OrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public OverAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast to ViewGroup here and in the scale helper, so the item
        // layout's root must be a ViewGroup.
        View view = LayoutInflater.from(context).inflate(R.layout.item_console, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OverAdapter.ViewHolder holder, int position) {
        // Holders are recycled, so the nested address list and its divider are hidden first.
        // Without this, a card reused from a multi-address order would still show that order's
        // extra addresses. Only the type 2 branch below turns them back on.
        holder.item_console_rv.setVisibility(View.GONE);
        holder.item_console_view_line.setVisibility(View.INVISIBLE);
        final OrderBean orderBean = list.get(position);
        // Receive type 1 hides the exclusive icon and sets the info text's left margin to the
        // scaled size of 0. Any other value shows the icon and shifts the text right by the scaled
        // size of 70. Both branches set the margin, so a recycled holder never keeps the other
        // branch's offset.
        if (orderBean.getReceiveType() == 1) {
            int w = (int) ScaleScreenHelperFactory.getInstance().getSize(0);
            holder.item_console_iv_exclusive.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_console_tv_order_info.getLayoutParams();
            params.setMargins(w, 0, 0, 0);
            holder.item_console_tv_order_info.setLayoutParams(params);
        } else {
            int w = (int) ScaleScreenHelperFactory.getInstance().getSize(70);
            holder.item_console_iv_exclusive.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_console_tv_order_info.getLayoutParams();
            params.setMargins(w, 0, 0, 0);
            holder.item_console_tv_order_info.setLayoutParams(params);
        }
        if (orderBean.getsTypeId() == 1) {
            holder.item_console_tv_order_type.setText("摩滴出行");
            // getFlag() is dereferenced, so it must not be null. "-1" and "-2" give the grey hint
            // colour with a cancelling or cancelled suffix. Any other flag gives the accent colour
            // and a suffix chosen by receive type: 2 means platform-dispatched, anything else
            // means grabbed.
            if (orderBean.getFlag().equals("-1")) {
                holder.item_console_tv_order_type.setTextColor(context.getResources().getColor(R.color.color_hint));
                holder.item_console_tv_order_type.setText("摩滴出行 · 取消中");
            } else if (orderBean.getFlag().equals("-2")) {
                holder.item_console_tv_order_type.setText("摩滴出行 · 已取消");
                holder.item_console_tv_order_type.setTextColor(context.getResources().getColor(R.color.color_hint));
            } else {
                // The colour is set in every branch because a recycled view would otherwise keep
                // the grey of a cancelled order.
                holder.item_console_tv_order_type.setTextColor(context.getResources().getColor(R.color.color_FF3800));
                if(orderBean.getReceiveType() == 2){
                    holder.item_console_tv_order_type.setText("摩滴出行 · 平台派单");
                }else{
                    holder.item_console_tv_order_type.setText("摩滴出行 · 抢单");
                }
            }

            // Modes 1 adds the scheduled wording after the order time, and every other value adds
            // the immediate wording.
            if (orderBean.getModes() == 1) {
                holder.item_console_tv_order_info.setText("出行时间:" + orderBean.getOrderTime() + "预约出行");
            } else {
                holder.item_console_tv_order_info.setText("出行时间:" + orderBean.getOrderTime() + "立即出行");
            }
            holder.item_console_tv_start.setText("起");
            holder.item_console_tv_end.setText("终");
            holder.item_console_tv_money_type.setText("费用实付:");
            // For type 1 the contact goes on the start row. The end row gets a single space so
            // text from a previously bound order is overwritten.
            holder.item_console_tv_start_person.setText(orderBean.getConnectName() + " " + orderBean.getTel());
            holder.item_console_tv_end_person.setText(" ");
        } else if (orderBean.getsTypeId() == 2) {
            holder.item_console_tv_order_type.setText("货车拉货");
            if (orderBean.getFlag().equals("-1")) {
                holder.item_console_tv_order_type.setTextColor(context.getResources().getColor(R.color.color_hint));
                holder.item_console_tv_order_type.setText("货车拉货 · 取消中");
            } else if (orderBean.getFlag().equals("-2")) {
                holder.item_console_tv_order_type.setText("货车拉货 · 已取消");
                holder.item_console_tv_order_type.setTextColor(context.getResources().getColor(R.color.color_hint));
            } else {
                holder.item_console_tv_order_type.setTextColor(context.getResources().getColor(R.color.color_FF3800));
                if(orderBean.getReceiveType() == 2){
                    holder.item_console_tv_order_type.setText("货车拉货 · 平台派单");
                }else{
                    holder.item_console_tv_order_type.setText("货车拉货 · 抢单");
                }
            }
            // Same scheduled/immediate split as type 1, but worded as pickup times.
            if (orderBean.getModes() == 1) {
                holder.item_console_tv_order_info.setText("取货时间:" + orderBean.getOrderTime() + "预约取货");
            } else {
                holder.item_console_tv_order_info.setText("取货时间:" + orderBean.getOrderTime() + "立即取货");
            }
            holder.item_console_tv_start.setText("发");
            holder.item_console_tv_end.setText("收");
            holder.item_console_tv_money_type.setText("送货费实付:");
            // For type 2 the end contact comes from the first address further down, if any.
            holder.item_console_tv_start_person.setText(orderBean.getConnectName() + " " + orderBean.getTel());
            holder.item_console_tv_end_person.setText(" ");
        } else {
            holder.item_console_tv_order_type.setText("跑腿代购");
            if (orderBean.getFlag().equals("-1")) {
                holder.item_console_tv_order_type.setTextColor(context.getResources().getColor(R.color.color_hint));
                holder.item_console_tv_order_type.setText("跑腿代购 · 取消中");
            } else if (orderBean.getFlag().equals("-2")) {
                holder.item_console_tv_order_type.setText("跑腿代购 · 已取消");
                holder.item_console_tv_order_type.setTextColor(context.getResources().getColor(R.color.color_hint));
            } else {
                holder.item_console_tv_order_type.setTextColor(context.getResources().getColor(R.color.color_FF3800));
                if(orderBean.getReceiveType() == 2){
                    holder.item_console_tv_order_type.setText("跑腿代购 · 平台派单");
                }else{
                    holder.item_console_tv_order_type.setText("跑腿代购 · 抢单");
                }
            }
            // This covers every type other than 1 and 2, so any unexpected type id is shown as an
            // errand order.
            if (orderBean.getModes() == 1) {
                holder.item_console_tv_order_info.setText("配送时间:" + orderBean.getOrderTime() + " 预约配送");
            } else {
                holder.item_console_tv_order_info.setText("配送时间:" + orderBean.getOrderTime() + " 立即配送");
            }
            holder.item_console_tv_start.setText("起");
            holder.item_console_tv_end.setText("终");
            holder.item_console_tv_money_type.setText("跑腿费实付:");
            // Unlike types 1 and 2, the contact is placed on the end row and the start row is
            // blanked.
            holder.item_console_tv_end_person.setText(orderBean.getConnectName() + " " + orderBean.getTel());
            holder.item_console_tv_start_person.setText(" ");
        }

        // An empty from-address shows the nearby-purchase placeholder instead of a blank start
        // row.
        if (MyTextUtils.isEmpty(orderBean.getFromAddress())) {
            holder.item_console_tv_start_address.setText("就近购买");
        } else {
            holder.item_console_tv_start_address.setText(orderBean.getFromAddress());
        }

        // The order-by distance is text: parseDouble turns it into a number and
        // DistanceUtils.round formats it. Text that is not a number throws NumberFormatException.
        // When the text is empty, the distance view is hidden rather than showing "0km".
        if (!TextUtils.isEmpty(orderBean.getOrderbyDistance())) {
            holder.item_console_tv_start_distance.setVisibility(View.VISIBLE);
            holder.item_console_tv_start_distance.setText(DistanceUtils.round(Double.parseDouble(orderBean.getOrderbyDistance())) + "km");
        } else {
            holder.item_console_tv_start_distance.setVisibility(View.GONE);
        }

        // Every type except 2, and type 2 with a null or empty address list, uses the order's own
        // to-address and distance. The end distance is always shown here, so getDistance() must
        // parse as a number. For example, a type 3 order that has addresses still takes this
        // branch.
        if (orderBean.getsTypeId() != 2 || orderBean.getAddressList() == null || orderBean.getAddressList().size() <= 0) {
            holder.item_console_tv_end_address.setText(orderBean.getToAddress());
            holder.item_console_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(orderBean.getDistance())) + "km");
        } else {
            if (orderBean.getAddressList() != null && orderBean.getAddressList().size() > 0) {
                holder.item_console_tv_end_address.setText(orderBean.getAddressList().get(0).getToAddress());
                // Overwrites the end row and the blank contact set in the type 2 branch above with
                // the first stop's address, distance and contact.
                holder.item_console_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(orderBean.getAddressList().get(0).getDistance())) + "km");
                holder.item_console_tv_end_person.setText(orderBean.getAddressList().get(0).getConnectName() + " " + orderBean.getAddressList().get(0).getTel());
                // Remaining addresses after the first are shown in the nested list
                List<AddressBean> list_more = new ArrayList<AddressBean>();
                // Copies the list so that removing the first entry does not change the bean's own
                // address list. For three addresses, the first fills the end row and two go to the
                // nested list with the divider shown. For one address, the nested list is empty
                // and the divider stays invisible.
                list_more.addAll(orderBean.getAddressList());
                list_more.remove(0);
                if (list_more.size() > 0) {
                    holder.item_console_view_line.setVisibility(View.VISIBLE);
                } else {
                    holder.item_console_view_line.setVisibility(View.INVISIBLE);

                }
                holder.item_console_rv.setVisibility(View.VISIBLE);
                // A new layout manager and WaitAddressAdapter are created on every bind of such an
                // order. The holder keeps only the latest one.
                holder.item_console_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                holder.waitAddressAdapter = new WaitAddressAdapter(context);
                holder.item_console_rv.setAdapter(holder.waitAddressAdapter);
                holder.waitAddressAdapter.setList(list_more);
            }
        }

        // Html.fromHtml renders the currency sign in a smaller font before the paid amount from
        // getSsAllJe().
        String money = "<font  size=\"10\"><small>￥</small></font> " + orderBean.getSsAllJe();
        holder.item_console_tv_money.setText(Html.fromHtml(money));

        holder.item_console_btn.setText("查看详情");

        // The listener captures this bind's orderBean, so a recycled holder opens the order it
        // currently shows. The card and the button both lead to the same detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetailAct(orderBean);
            }
        });

        holder.item_console_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetailAct(orderBean);
            }
        });

    }

    /**
     * Uses the same type split as the labels: 1 and 2 open their own completed-order screens, and
     * every other type opens RunningDetailActivity with the fixed arguments 2 and "0". The type id
     * is passed as a string in every case.
     */
    private void goDetailAct(OrderBean orderBean) {
        if (orderBean.getsTypeId() == 1) {
            MotorcycleOverActivity.startActivity(context, orderBean.getId(), orderBean.getsTypeId() + "");
        } else if (orderBean.getsTypeId() == 2) {
            SameCityOverActivity.startActivity(context, orderBean.getId(), orderBean.getsTypeId() + "");
        } else {
            RunningDetailActivity.startActivity(context, 2, orderBean.getId(), orderBean.getsTypeId() + "","0");
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_console_tv_order_info)
        TextView item_console_tv_order_info;
        @BoundView(R.id.item_console_tv_order_type)
        TextView item_console_tv_order_type;
        @BoundView(R.id.item_console_tv_start)
        TextView item_console_tv_start;
        @BoundView(R.id.item_console_tv_start_address)
        TextView item_console_tv_start_address;
        @BoundView(R.id.item_console_tv_end)
        TextView item_console_tv_end;
        @BoundView(R.id.item_console_tv_end_address)
        TextView item_console_tv_end_address;
        @BoundView(R.id.item_console_tv_money_type)
        TextView item_console_tv_money_type;
        @BoundView(R.id.item_console_tv_money)
        TextView item_console_tv_money;
        @BoundView(R.id.item_console_btn)
        Button item_console_btn;
        @BoundView(R.id.item_console_tv_start_distance)
        TextView item_console_tv_start_distance;
        @BoundView(R.id.item_console_tv_end_distance)
        TextView item_console_tv_end_distance;
        @BoundView(R.id.item_console_tv_start_person)
        TextView item_console_tv_start_person;
        @BoundView(R.id.item_console_tv_end_person)
        TextView item_console_tv_end_person;
        @BoundView(R.id.item_console_iv_exclusive)
        ImageView item_console_iv_exclusive;
        @BoundView(R.id.item_console_rv)
        RecyclerView item_console_rv;
        @BoundView(R.id.item_console_view_line)
        View item_console_view_line;
        /**
         * Set only when a type 2 order with addresses is bound. It may still point to an earlier
         * order's adapter after the holder is rebound to another order.
         */
        WaitAddressAdapter waitAddressAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}

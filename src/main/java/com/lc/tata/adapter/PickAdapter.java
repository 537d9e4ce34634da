/*
 * Shows a list of orders as rows and keeps a countdown running for each order. setList stores the
 * orders and, on its first call, starts a Timer. The Timer's MyTask runs every second on a
 * background thread, lowers each order's remaining seconds and posts message 1 to a Handler on the
 * main looper. The Handler calls notifyDataSetChanged, so onBindViewHolder runs again for visible
 * rows and reformats the time from the updated beans. Row texts depend on the service type (1, 2
 * or any other) and the receive type, and taps go to a detail screen through goDetailAct.
 */
package com.lc.tata.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.lc.tata.activity.motorcycle.MotorcyclePickActivity;
import com.lc.tata.activity.running.RunningDetailActivity;
import com.lc.tata.activity.same_city.SameCityPickActivity;
import com.lc.tata.bean.AddressBean;
import com.lc.tata.bean.OrderBean;
import com.lc.tata.utils.DistanceUtils;
import com.lc.tata.utils.MyTextUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickAdapter extends RecyclerView.Adapter<PickAdapter.ViewHolder> {

    /**
     * Scratch value for the row being bound: onBindViewHolder overwrites it from the bean every
     * time, so it carries no countdown state from one row to the next.
     */
    private long time;



    /**
     * Replaces the rows and redraws them at once. MyTask decrements the beans in this same list
     * object, so the caller's list is changed in place.
     */
    public void setList(List<OrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
        // Only the first call creates the timer and schedules the task. Later calls leave it
        // running, and it counts down whichever list is current, until cancelTimer. A delay of 0
        // means the first decrement happens right away.
        if (mTimer == null) {
            mTimer = new Timer();
            // 同一个TimerTask只能调度一次
            mTimer.schedule(mTask, 0, 1000);
        }

    }

    private List<OrderBean> list;
    private Context context;

    private Timer mTimer;
    /**
     * Bound to the main looper so the timer thread can trigger view updates; MyTask reaches the UI
     * only through it.
     */
    private Handler mHandler;  //设置全局变量
    /**
     * Created once per adapter in the constructor, before any setList call can schedule it.
     */
    private MyTask mTask;

    /**
     * Stops the countdown for good; the screen calls it when it is destroyed.
     */
    public void cancelTimer() {
        // Timer.cancel also discards the scheduled task. mTimer stays non-null afterwards, so a
        // later setList does not start a new timer and the countdown stays stopped for this
        // adapter.
        if (mTimer != null)
            mTimer.cancel();
    }

    public PickAdapter(Context context) {
        this.context = context;

        // 倒计时
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        notifyDataSetChanged();
                        break;
                }
            }
        };
        mTask = new MyTask();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one row and hands it to the screen-scaling helper before wrapping it; the cast
        // requires the layout's root to be a ViewGroup.
        View view = LayoutInflater.from(context).inflate(R.layout.item_console, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so the nested stop list and the divider are reset first; only
        // type-2 orders with addresses turn them back on below.
        holder.item_console_rv.setVisibility(View.GONE);
        holder.item_console_view_line.setVisibility(View.INVISIBLE);
        final OrderBean orderBean = list.get(position);
        // Receive type 1 hides the exclusive icon and sets the info text's left margin to 0. Every
        // other value shows the icon and indents the text by the scaled size of 70.
        if (orderBean.getReceiveType() == 1) {
            int l = (int) ScaleScreenHelperFactory.getInstance().getSize(0);
            holder.item_console_iv_exclusive.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item_console_tv_order_info.getLayoutParams();
            layoutParams.setMargins(l, 0, 0, 0);
            holder.item_console_tv_order_info.setLayoutParams(layoutParams);

        } else {
            int l = (int) ScaleScreenHelperFactory.getInstance().getSize(70);
            holder.item_console_iv_exclusive.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item_console_tv_order_info.getLayoutParams();
            layoutParams.setMargins(l, 0, 0, 0);
            holder.item_console_tv_order_info.setLayoutParams(layoutParams);

        }
        // The label ends with the 平台派单 suffix for receive type 2 and the 抢单 suffix for any other
        // value. Modes 1 picks the booked wording, any other value the immediate one.
        if (orderBean.getsTypeId() == 1) {
            holder.item_console_tv_order_type.setText("摩滴出行");
            if (orderBean.getReceiveType() == 2) {
                holder.item_console_tv_order_type.setText("摩滴出行 · 平台派单");
            } else {
                holder.item_console_tv_order_type.setText("摩滴出行 · 抢单");
            }
            if (orderBean.getModes() == 1) {
                holder.item_console_tv_order_info.setText("出行时间:" + orderBean.getOrderTime() + "预约出行");
            } else {
                holder.item_console_tv_order_info.setText("出行时间:" + orderBean.getOrderTime() + "立即出行");
            }
            holder.item_console_tv_start.setText("起");
            holder.item_console_tv_end.setText("终");
            holder.item_console_tv_money_type.setText("费用实付:");

            holder.item_console_tv_start_person.setText(orderBean.getConnectName() + " " + orderBean.getTel());
            holder.item_console_tv_end_person.setText(" ");
        } else if (orderBean.getsTypeId() == 2) {
            holder.item_console_tv_order_type.setText("货车拉货");
            if (orderBean.getReceiveType() == 2) {
                holder.item_console_tv_order_type.setText("货车拉货 · 平台派单");
            } else {
                holder.item_console_tv_order_type.setText("货车拉货 · 抢单");
            }
            if (orderBean.getModes() == 1) {
                holder.item_console_tv_order_info.setText("取货时间:" + orderBean.getOrderTime() + "预约取货");
            } else {
                holder.item_console_tv_order_info.setText("取货时间:" + orderBean.getOrderTime() + "立即取货");
            }
            holder.item_console_tv_start.setText("发");
            holder.item_console_tv_end.setText("收");
            holder.item_console_tv_money_type.setText("送货费实付:");
            holder.item_console_tv_start_person.setText(orderBean.getConnectName() + " " + orderBean.getTel());
            holder.item_console_tv_end_person.setText(" ");
        } else {
            holder.item_console_tv_order_type.setText("跑腿代购");
            if (orderBean.getReceiveType() == 2) {
                holder.item_console_tv_order_type.setText("跑腿代购 · 平台派单");
            } else {
                holder.item_console_tv_order_type.setText("跑腿代购 · 抢单");
            }
            if (orderBean.getModes() == 1) {
                holder.item_console_tv_order_info.setText("配送时间:" + orderBean.getOrderTime() + " 预约配送");
            } else {
                holder.item_console_tv_order_info.setText("配送时间:" + orderBean.getOrderTime() + " 立即配送");
            }
            holder.item_console_tv_start.setText("起");
            holder.item_console_tv_end.setText("终");
            holder.item_console_tv_money_type.setText("跑腿费实付:");
            holder.item_console_tv_end_person.setText(orderBean.getConnectName() + " " + orderBean.getTel());
            holder.item_console_tv_start_person.setText(" ");
        }

        // An empty start address is shown as 就近购买 rather than left blank.
        if (MyTextUtils.isEmpty(orderBean.getFromAddress())) {
            holder.item_console_tv_start_address.setText("就近购买");
        } else {
            holder.item_console_tv_start_address.setText(orderBean.getFromAddress());
        }


        // Double.parseDouble throws on text that is not a number, so a non-empty value must be
        // numeric. An empty value hides the field instead.
        if (!TextUtils.isEmpty(orderBean.getOrderbyDistance())) {
            holder.item_console_tv_start_distance.setVisibility(View.VISIBLE);
            holder.item_console_tv_start_distance.setText(DistanceUtils.round(Double.parseDouble(orderBean.getOrderbyDistance())) + "km");
        } else {
            holder.item_console_tv_start_distance.setVisibility(View.GONE);
        }
        // These defaults stay for type-2 orders whose address list is null or empty; otherwise the
        // first listed address replaces them.
        holder.item_console_tv_end_address.setText(orderBean.getToAddress());
        holder.item_console_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(orderBean.getDistance())) + "km");
        if (orderBean.getsTypeId() == 2) {
            if (orderBean.getAddressList() != null &&orderBean.getAddressList().size()>0) {
                holder.item_console_tv_end_address.setText(orderBean.getAddressList().get(0).getToAddress());
                holder.item_console_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(orderBean.getAddressList().get(0).getDistance())) + "km");
                holder.item_console_tv_end_person.setText(orderBean.getAddressList().get(0).getConnectName() + " " + orderBean.getAddressList().get(0).getTel());
                // The address list is copied before the first entry is removed, so the bean's own
                // list is left unchanged. For example, three addresses put the first in the main
                // row and two in the nested list, and the divider is shown.
                List<AddressBean> list_more = new ArrayList<>();
                list_more.addAll(orderBean.getAddressList());
                list_more.remove(0);
                if (list_more.size()>0){
                    holder.item_console_view_line.setVisibility(View.VISIBLE);
                }else {
                    holder.item_console_view_line.setVisibility(View.INVISIBLE);
                }
                holder.item_console_rv.setVisibility(View.VISIBLE);
                holder.item_console_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // A new nested adapter is made on every bind of a type-2 row, so nothing from a
                // recycled holder's earlier order carries over.
                holder.waitAddressAdapter = new WaitAddressAdapter(context);
                holder.item_console_rv.setAdapter(holder.waitAddressAdapter);
                holder.waitAddressAdapter.setList(list_more);
            }
        }else {
            holder.item_console_tv_end_address.setText(orderBean.getToAddress());
            holder.item_console_tv_end_distance.setText(DistanceUtils.round(Double.parseDouble(orderBean.getDistance())) + "km");
        }
        // The amount is rendered as HTML with a smaller yen sign in front of it.
        String moneyTextRed = "<font  size=\"10\"><small>￥</small></font> " + orderBean.getSsAllJe();
        holder.item_console_tv_money.setText(Html.fromHtml(moneyTextRed));
        holder.item_console_btn.setText("确认送达");

        // Both the whole row and the button open the same detail screen for this order.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goDetailAct(orderBean);
            }
        });
        holder.item_console_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goDetailAct(orderBean);
            }
        });
        // 倒计时
        time = orderBean.getSecondTime();
        long hour = time / 3600;
        long minute = (time / 60) % 60;
        long second = time % 60;
        if (time == 0) {
            holder.tv_time.setText("订单已超时");
        } else {
            holder.tv_time.setText("剩余时间: " + hour + "小时" + minute + "分" + second + "秒");
        }
    }

    /**
     * Chooses the screen by service type with the same 1, 2 or other split as onBindViewHolder.
     * The type and iszhuandan values are passed as strings built by concatenation.
     */
    private void goDetailAct(OrderBean orderBean) {
        if (orderBean.getsTypeId() == 1) {
            MotorcyclePickActivity.startActivity(context, orderBean.getId(), orderBean.getsTypeId() + "",orderBean.getIszhuandan()+"");
        } else if (orderBean.getsTypeId() == 2) {
            SameCityPickActivity.startActivity(context, orderBean.getId(), orderBean.getsTypeId() + "",orderBean.getIszhuandan()+"");
        } else {
            RunningDetailActivity.startActivity(context, 1, orderBean.getId(), orderBean.getsTypeId() + "",orderBean.getIszhuandan()+"");
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setList, counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the views of one row; the constructor binds each annotated field through
     * BoundViewHelper, using the ID in its annotation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_console_tv_order_type)
        TextView item_console_tv_order_type;
        @BoundView(R.id.item_console_tv_order_info)
        TextView item_console_tv_order_info;
        @BoundView(R.id.item_console_tv_money)
        TextView item_console_tv_money;
        @BoundView(R.id.item_console_btn)
        Button item_console_btn;
        @BoundView(R.id.item_console_tv_start)
        TextView item_console_tv_start;
        @BoundView(R.id.item_console_tv_start_address)
        TextView item_console_tv_start_address;
        @BoundView(R.id.item_console_tv_start_person)
        TextView item_console_tv_start_person;
        @BoundView(R.id.item_console_tv_start_distance)
        TextView item_console_tv_start_distance;
        @BoundView(R.id.item_console_tv_end)
        TextView item_console_tv_end;
        @BoundView(R.id.item_console_tv_end_address)
        TextView item_console_tv_end_address;
        @BoundView(R.id.item_console_tv_end_distance)
        TextView item_console_tv_end_distance;
        @BoundView(R.id.item_console_tv_end_person)
        TextView item_console_tv_end_person;
        @BoundView(R.id.item_console_tv_money_type)
        TextView item_console_tv_money_type;
        @BoundView(R.id.item_console_iv_exclusive)
        ImageView item_console_iv_exclusive;
        @BoundView(R.id.item_console_rv)
        RecyclerView item_console_rv;
        @BoundView(R.id.item_console_view_line)
        View item_console_view_line;
        @BoundView(R.id.tv_time)
        TextView tv_time;

        /**
         * Set only when a type-2 row with addresses is bound. Otherwise it keeps the value from an
         * earlier bind, while its nested list is hidden.
         */
        WaitAddressAdapter waitAddressAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    //实现定时器的TimerTask抽象类
    class MyTask extends TimerTask {

        /**
         * Runs on the Timer's own thread once a second. Each pass lowers every order's remaining
         * seconds by one, flooring at 0 (1 becomes 0 and 0 stays 0), then posts message 1 so the
         * main thread rebinds. An empty list returns without posting.
         */
        @Override
        public void run() {
            // setList may swap the list on the main thread meanwhile: one pass counts one list.
            final List<OrderBean> list = PickAdapter.this.list;
            long sec = 0;
            if (list.isEmpty()) {//若列表长度为0
                return;
            }
            int size = list.size();
            for (int i = 0; i < size; i++) {
                OrderBean bean = list.get(i);
                sec = bean.getSecondTime();
                sec--;
                if (sec <= 0) {
                    sec = 0;
                }
                bean.setSecondTime(sec);
                // Stores back the same bean it read, so the list keeps its size and order.
                list.set(i, bean);
            }
            Message msg = mHandler.obtainMessage(1);  //告诉主线程执行任务
            msg.arg1 = 0;
            mHandler.sendMessage(msg);
        }

    }

}

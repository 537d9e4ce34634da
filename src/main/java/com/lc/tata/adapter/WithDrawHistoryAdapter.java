/*
 * Shows withdrawal records, with the time, a status whose text and colour follow getStates, and a
 * method label with the amount that follows getMode. setList replaces the list and redraws it, and
 * a null list shows no rows.
 */
package com.lc.tata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.tata.R;
import com.lc.tata.bean.WithDrawBean;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 提现历史
 */


public class WithDrawHistoryAdapter extends RecyclerView.Adapter<WithDrawHistoryAdapter.ViewHolder> {

    private Context context;
    private List<WithDrawBean> list;

    public void setList(List<WithDrawBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public WithDrawHistoryAdapter(Context context) {
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind fully sets all three views, so recycled holders carry nothing over.
        final WithDrawBean withDrawBean = list.get(position);
        holder.item_history_tv_time.setText("提现时间: " + withDrawBean.getCreateTime());
        // States 1 and 2 get their own text and colour; any other value, such as 0 or 3, shows the
        // third status in its colour.
        if (withDrawBean.getStates() == 1) {
            holder.item_history_tv_status.setText("审核中");
            holder.item_history_tv_status.setTextColor(context.getResources().getColor(R.color.color_3793fa));
        } else if (withDrawBean.getStates() == 2) {
            holder.item_history_tv_status.setText("已审核通过");
            holder.item_history_tv_status.setTextColor(context.getResources().getColor(R.color.color_2bb90a));
        } else {
            holder.item_history_tv_status.setText("未通过审核");
            holder.item_history_tv_status.setTextColor(context.getResources().getColor(R.color.color_f41b1b));
        }
        // A mode of 1 selects the first method label; any other mode shows the offline-transfer
        // label, and both are followed by the amount from getJe.
        if (withDrawBean.getMode() == 1) {
            holder.item_history_tv_type.setText("微信  ￥" + withDrawBean.getJe());
        } else {
            holder.item_history_tv_type.setText("线下转账  ￥" + withDrawBean.getJe());
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_history_tv_time)
        TextView item_history_tv_time;
        @BoundView(R.id.item_history_tv_status)
        TextView item_history_tv_status;
        @BoundView(R.id.item_history_tv_type)
        TextView item_history_tv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);

        }
    }
}

package com.lc.tata.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.tata.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ViewHolder> {

    /**
     * Keeps the caller's list rather than a copy, and redraws every row.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<String> list;
    private Context context;

    public ReceiptAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ReceiptAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receipt_add, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ReceiptAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReceiptAdapter.ViewHolder holder, int position) {
        Uri uri = Uri.parse("file://" + list.get(position));
        holder.receipt_sdv.setImageURI(uri);
        // The position is fixed at bind time. The full redraw from setList rebinds rows, so later
        // taps report the current index. With no listener set, the tap does nothing.
        holder.receipt_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCloseClickListener != null) {
                    onItemCloseClickListener.onCloseClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.receipt_sdv)
        SimpleDraweeView receipt_sdv;
        @BoundView(R.id.receipt_iv_close)
        ImageView receipt_iv_close;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
    public void setOnItemCloseClickListener(OnItemCloseClickListener onItemCloseClickListener) {
        this.onItemCloseClickListener = onItemCloseClickListener;
    }
    /**
     * Optional; while it is null, close taps are ignored.
     */
    OnItemCloseClickListener  onItemCloseClickListener;

    public interface OnItemCloseClickListener {
        void onCloseClick(int position);
    }
}

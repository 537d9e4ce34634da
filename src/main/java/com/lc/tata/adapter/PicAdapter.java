/*
 * Shows a list of image URLs as square SimpleDraweeView thumbnails. Their size comes from the
 * screen width so three fit across one row. Tapping a thumbnail opens PicDetailActivity with the
 * tapped index and the whole URL list. setList replaces the list and redraws everything.
 */
package com.lc.tata.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.tata.R;
import com.lc.tata.activity.PicDetailActivity;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

    /**
     * Kept as an ArrayList because it is passed whole through putStringArrayListExtra.
     */
    private ArrayList<String> list;

    private Context context;

    public void setList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public PicAdapter(Context context) {
        this.context = context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pic, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The side reserve is the scaled size of 120 plus 20 px. For example, on a 1080 px wide
        // screen where the scaled 120 comes out as 120, each side is (1080 - 120 - 20) / 3 = 313
        // px.
        final int w = (int) ScaleScreenHelperFactory.getInstance().getSize(120);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Three square images per row
        int wid = (displayMetrics.widthPixels-w-20) / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wid,wid);
        // Only a 5 px top margin separates rows. The three-per-row width leaves no horizontal gap
        // beyond the 20 px already subtracted.
        layoutParams.setMargins(0,5,0,0);
        holder.img.setLayoutParams(layoutParams);
        holder.img.setImageURI(list.get(position));
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index goes under "pos" and the full URL list under "list", so the detail
                // screen can start on the tapped image.
                context.startActivity(new Intent(context, PicDetailActivity.class)
                        .putExtra("pos", position).putStringArrayListExtra("list",list));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero rows until setList supplies a list.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BoundView(R.id.item_pic_iv)
        SimpleDraweeView img;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}

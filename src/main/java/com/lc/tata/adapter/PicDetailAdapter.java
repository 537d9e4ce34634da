/*
 * Pages through full-size images in a ViewPager from a list of URL strings. Each page is inflated
 * when requested, loaded through SimpleDraweeView, added to the container and returned as its own
 * key, which is why isViewFromObject compares by identity. Returning POSITION_NONE makes the pager
 * destroy and rebuild every page after notifyDataSetChanged.
 */
package com.lc.tata.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.tata.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class PicDetailAdapter extends PagerAdapter {

    public static final String TAG = PicDetailAdapter.class.getSimpleName();

    private List<String> imageUrls;
    Context context;

    public PicDetailAdapter( List<String> imageUrls,Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }


    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.item_pic_detail, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        // position comes from the pager and falls within getCount, so it indexes the URL list
        // directly.
        String url = imageUrls.get(position);
        //使用 SimpleDraweeView 加载图片
        SimpleDraweeView sdv = view.findViewById(R.id.item_pic_detail_sdv);
        sdv.setImageURI(url);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view itself, so it can be cast back and
        // removed.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

// Stand-in for the com.zcx.helper framework: a guide pager showing one inflated layout per page.
// The guide ends when the user taps the last page: OnEndListener.onEnd() runs once, on the main
// thread (it comes from the click).
package com.zcx.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Guide extends ViewPager {

    private OnEndListener onEndListener;
    private boolean ended;

    public Guide(Context context) {
        super(context);
    }

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the pages, one layout each, in order.
     */
    public void addLayoutId(final int[] layoutIds) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return layoutIds.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(getContext()).inflate(layoutIds[position], container, false);
                if (position == layoutIds.length - 1) {
                    page.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ended) {
                                ended = true;
                                onEndListener.onEnd();
                            }
                        }
                    });
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    public interface OnEndListener {
        void onEnd();
    }
}

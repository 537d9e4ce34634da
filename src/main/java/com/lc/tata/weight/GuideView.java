package com.lc.tata.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.zcx.helper.pager.Guide;

/**
 * The first-run guide pager of activity_guild; pages and end listener come from Guide.
 */
public class GuideView extends Guide {

    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

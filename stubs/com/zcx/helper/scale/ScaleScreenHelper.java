// Stand-in for the com.zcx.helper framework: converts design pixels (layouts drawn for a
// designWidth-wide screen) to screen pixels, for single sizes and for whole view trees.
package com.zcx.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScaleScreenHelper {

    private final int screenWidth;
    private final int designWidth;

    ScaleScreenHelper(int screenWidth, int designWidth) {
        this.screenWidth = screenWidth;
        this.designWidth = designWidth;
    }

    public float getSize(int designPx) {
        return (float) designPx * screenWidth / designWidth;
    }

    /**
     * Scales sizes, margins, paddings and text sizes of group and everything in it.
     */
    public void loadViewGroup(ViewGroup group) {
        load(group);
    }

    private void load(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = px(lp.width);
            }
            if (lp.height > 0) {
                lp.height = px(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(px(mlp.leftMargin), px(mlp.topMargin), px(mlp.rightMargin), px(mlp.bottomMargin));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(px(view.getPaddingLeft()), px(view.getPaddingTop()),
                px(view.getPaddingRight()), px(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * screenWidth / designWidth);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                load(group.getChildAt(i));
            }
        }
    }

    private int px(int designPx) {
        return Math.round(getSize(designPx));
    }
}

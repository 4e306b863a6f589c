/*
 * A GridView measured tall enough for all its rows, so an enclosing ScrollView does all the
 * scrolling.
 */
package com.meldatra.zsrd.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView：高度展开到全部内容，不自己滚动
 */
public class GridViewForScrollview extends GridView {

    public GridViewForScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec's 30 size bits;
        // used with AT_MOST, it lets the GridView report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

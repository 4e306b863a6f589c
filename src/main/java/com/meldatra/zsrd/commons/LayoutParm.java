/*
 * Layout parameters that add a position (x, y) plus alignment, unit, ordering and size-limit
 * fields to the platform's width and height pair; getlayoutparms turns any layout parameters into
 * this type.
 */
package com.meldatra.zsrd.commons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class LayoutParm extends ViewGroup.LayoutParams {
    public int x, y;
    public final static int CENTER=1;
    public final static int MIDDLE=1;
    public final static int BOTTOM=2;
    public final static int RIGHT=2;
    public int align=0;
    public int valign=0;
    public int unit=0;
    public int index=0;
    public int zindex=0;
    public int mx=0;
    public int my=0;
    public int maxheight=0;
    public int maxwidht=0;
	public LayoutParm(Context c, AttributeSet attrs) {
        super(c, attrs);
        
    }
    /**
     * The arguments set only width and height; x and y start at 0.
     */
    public LayoutParm(int x, int y) {
        super(x, y);
        this.x = 0;
        this.y = 0;
    }
    public LayoutParm(int x, int y, int r, int b) {
        super(x, y);
        this.x = r;
        this.y = b;
    }
    /**
     * Reuses an instance that is already of this type; null becomes wrap-content on both axes, and
     * any other type keeps only its width and height.
     */
    public static LayoutParm getlayoutparms(ViewGroup.LayoutParams l) {
        LayoutParm lp = null;
        if (l == null) l = new LayoutParm(LayoutParm.WRAP_CONTENT,
                                         LayoutParm.WRAP_CONTENT);
        if (l instanceof LayoutParm) lp = (LayoutParm) l;
        else {
            lp = new LayoutParm(l.width, l.height);
        }
        return lp;
    }

}

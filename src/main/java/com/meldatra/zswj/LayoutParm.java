/*
 * Layout parameters that add alignment, ordering, size-limit and absolute-position fields to the
 * platform width and height, plus a helper that turns any ViewGroup.LayoutParams into this type.
 */
package com.meldatra.zswj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 布局参数
 */
public class LayoutParm extends ViewGroup.LayoutParams {

	/**
	 * CENTER and MIDDLE share the value 1, and RIGHT and BOTTOM share 2; align and valign start at
	 * 0.
	 */
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	public static final int MIDDLE = 1;
	public static final int BOTTOM = 2;
	
	public int align = 0;
	public int valign = 0;
	public int unit = 0;

	public int index = 0;
	public int zindex = 0;

	public int mx = 0;
	public int my = 0;
	public int maxheight = 0;
	public int maxwidht = 0;
	
	/** 绝对定位时使用的坐标 */
	public int x;
	public int y;

	public LayoutParm(int w, int h, int absx, int absy) {
		super(w, h);
		x = absx;
		y = absy;
	}

	public LayoutParm(int w, int h) {
		super(w, h);
		x = 0;
		y = 0;
	}

	public LayoutParm(Context c, AttributeSet att) {
		super(c, att);
	}

	/**
	 * Returns lp itself when it already is a LayoutParm, otherwise a new one copying only width
	 * and height, with x and y at 0. A null lp becomes wrap-content in both directions.
	 */
	public static LayoutParm getlayoutparms(ViewGroup.LayoutParams lp) {
		if (lp == null)
			lp = new LayoutParm(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

		LayoutParm flp;
		if (lp instanceof LayoutParm) {
			flp = (LayoutParm) lp;
		} else {
			flp = new LayoutParm(lp.width, lp.height);
		}

		return flp;
	}

}

package com.meldatra.ggfl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮视图: the wheel that OnWheelChangedListener and OnWheelScrollListener name. No screen of the
 * app shows one, so it holds nothing more.
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

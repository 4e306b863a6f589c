package com.meldatra.ggfl.view;

/**
 * 滚轮滚动侦听器接口
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始时的方法调用
	 * @param wheel 已经开始滚动的滚轮
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动结束时调用的方法
	 * @param wheel 完成滚动的滚轮
	 */
	void onScrollingFinished(WheelView wheel);
}

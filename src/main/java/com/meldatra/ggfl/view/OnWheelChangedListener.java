package com.meldatra.ggfl.view;

/**
 *  滚轮的OnWheelChangedListener接口
 */
public interface OnWheelChangedListener {

	/**
	 * 当当前值改变时调用
	 * @param wheel 值发生改变的滚轮
	 * @param oldValue 上一个值
	 * @param newValue 新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}

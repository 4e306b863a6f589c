package com.meldatra.ggfl.view;

/**
 *  Wheel视图的适配器。
 */
public interface WheelAdapter {

	/**
	 * 获取项目数
	 * @return 该适配器中的项目数
	 */
	int getItemsCount();

	/**
	 * 获取项目
	 * @param index 要返回的项的索引
	 * @return 该索引处的项目
	 */
	String getItem(int index);
	
	/**
	 * 获取项的最大长度。
	 * @return 项目的最大长度
	 */
	int getMaximumLength();
}

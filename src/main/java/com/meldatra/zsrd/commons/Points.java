/*
 * Keeps a sliding window of recent touch points. add appends a point and drops the oldest beyond
 * SIZE, so getSpeed measures across at most the last five events, from the first kept point to the
 * newest.
 */
package com.meldatra.zsrd.commons;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * 一次拖动中最近的几个触摸点，用来算移动距离和松手时的速度
 */
public class Points {
	// 保留的点数
	private static final int SIZE = 5;
	private ArrayList<Point> list = new ArrayList<Point>();

	public void add(MotionEvent event) {
		list.add(new Point(event));
		if (list.size() > SIZE)
			list.remove(0);
	}

	public void clear() {
		list.clear();
	}

	/**
	 * 最新的点，没有时为null
	 */
	public Point get() {
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/**
	 * 最新的点之前的那个点，只有一个点时就是它自己
	 */
	public Point getL() {
		if (list.isEmpty())
			return null;
		return list.get(Math.max(list.size() - 2, 0));
	}

	/**
	 * 纵向速度：每150毫秒移动的像素（向下为正），点不够时为0
	 */
	public int getSpeed() {
		if (list.size() < 2)
			return 0;
		Point first = list.get(0), last = list.get(list.size() - 1);
		long dt = last.time - first.time;
		if (dt <= 0)
			return 0;
		// For kept points at y 100 and y 400 taken 300 ms apart, the speed is (400-100)*150/300 =
		// 150. The int cast truncates toward zero.
		return (int) ((last.y - first.y) * 150 / dt);
	}
}

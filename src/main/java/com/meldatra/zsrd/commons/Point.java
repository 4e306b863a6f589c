/*
 * Records one MotionEvent's x and y and its event time in milliseconds.
 */
package com.meldatra.zsrd.commons;

import android.view.MotionEvent;

/**
 * 触摸点：坐标和时间
 */
public class Point {
	public float x, y;
	public long time;

	public Point(MotionEvent event) {
		x = event.getX();
		y = event.getY();
		time = event.getEventTime();
	}
}

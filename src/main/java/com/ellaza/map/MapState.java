/*
 * Holds one snapshot of camera and viewport values as public mutable fields.
 * MapRenderer.getMapState returns one, and setMapState unpacks one field by field. The full
 * constructor builds the Point and Rect, while the empty one leaves them null.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.Rect;

/** <p><b>[地图引擎状态类<i>MapState</i>类]</b></p>
 * 表示地图引擎的状态，包括地图中心、方向、缩放等级、仰角、视口和视口偏移.
 *
 */

@SuppressWarnings("unused")
public class MapState
{
	/** <p><b>worldCenter</b></p>
	 * 地图中心的绝对坐标.
	 */
	public Point worldCenter;

	 /** <p><b>heading</b></p>
	 *  地图的方向.
	 */
	public float heading;

	/** <p><b>zoomLevel</b></p>
	 * 缩放等级.
	 */
	public float zoomLevel;

	/** <p><b>elevation</b></p>
	 *  视图仰角.
	 */
	public float elevation;

	/** <p><b>viewport</b></p>
	 *  视口的窗口坐标，左上角坐标为 {0，0}.
	 */
	public Rect viewport;

	/** <p><b>viewShift</b></p>
	 *  视口中心沿y轴向下偏离的比例.
	 */
	public float viewShift;

	/** <p><b>MapState</b></p>
	 * 按给定的各项值创建地图状态
	 */
	public MapState(int worldCenterX, int worldCenterY, float heading, float zoomLevel, float elevation, int viewportLeft, int viewportTop, int viewportRight, int viewportBottom, float viewShift)
	{
		// Arguments follow nativeSetMapState's order, with the center and viewport edges wrapped
		// in new Point and Rect objects.
		worldCenter = new Point(worldCenterX, worldCenterY);
		this.heading = heading;
		this.zoomLevel = zoomLevel;
		this.elevation = elevation;
		viewport = new Rect(viewportLeft, viewportTop, viewportRight, viewportBottom);
		this.viewShift = viewShift;
	}

	/** <p><b>MapState</b></p>
	 * 空的构造函数
	 */
	public MapState()
	{
	}
}

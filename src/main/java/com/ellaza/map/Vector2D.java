package com.ellaza.map;

/**
 * A pair of floats: an icon pivot or text anchor given as fractions of the icon's size, or a
 * range such as the renderer's lowest and highest zoom level. Native code builds it with
 * (float, float).
 */
public class Vector2D {
	private float x;
	private float y;

	public Vector2D(float x, float y) {
		set(x, y);
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}

package com.ellaza.map;

/**
 * Plain value holder with public, mutable fields; nothing is checked or copied to native code
 * here.
 */
public class CalloutStyle
{
	public int titleSize;
	public int subtitleSize;

	public int titleColor;
	public int subtitleColor;

	public int titleColorHighlighted;
	public int subtitleColorHighlighted;

	public int leftIcon;
	public int rightIcon;

	public Vector2D anchor;

	/**
	 * @param titleSize Title size.
	 * @param subtitleSize Subtitle size.
	 * @param titleColor Title text color.
	 * @param subtitleColor Subtitle text color.
	 * @param titleColorHighlighted Title text color, while the annotation is highlighted.
	 * @param subtitleColorHighlighted Subtitle text color, while the annotation is highlighted.
	 * @param leftIcon Left icon.
	 * @param rightIcon Right icon.
	 * @param anchorU Title text anchor position along horizontal axis.
	 * @param anchorV Title text anchor position along vertical axis.
	 */
	public CalloutStyle(int titleSize, int subtitleSize, int titleColor, int subtitleColor, int titleColorHighlighted, int subtitleColorHighlighted, int leftIcon, int rightIcon, float anchorU, float anchorV)
	{
		this.titleSize = titleSize;
		this.subtitleSize = subtitleSize;
		this.titleColor = titleColor;
		this.subtitleColor = subtitleColor;
		this.titleColorHighlighted = titleColorHighlighted;
		this.subtitleColorHighlighted = subtitleColorHighlighted;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		// Only the anchor is wrapped, e.g. anchorU 0.5 and anchorV 1.0 give Vector2D(0.5, 1.0).
		anchor = new Vector2D(anchorU, anchorV);
	}
}

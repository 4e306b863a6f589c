// Stand-in for the MuPDF renderer's page view (com.artifex.mupdf), which no registry serves: a
// plain view that names its page instead of drawing it.
package com.artifex.mupdf;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class PageView extends TextView {

	public PageView(Context context, int page, int count) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.WHITE);
		setTextColor(Color.DKGRAY);
		setText("第 " + (page + 1) + " 页 / 共 " + count + " 页");
	}

	/** The renderer draws a sharper patch of the settled page; a plain page has none to draw. */
	public void addHq() {
	}

	public void removeHq() {
	}
}

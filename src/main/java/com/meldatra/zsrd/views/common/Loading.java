/*
 * Draws a 5-pixel-high strip tiled with a bitmap that slides right by one pixel per frame. It
 * redraws continuously by invalidating itself from onDraw.
 */
package com.meldatra.zsrd.views.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meldatra.zsrd.R;

public class Loading extends View {
    private Bitmap bit;
    private int movex = 0;

    public Loading(Context context) {
        super(context);
        bit = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.load);
        load(context);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        bit = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.load);
        load(context);
    }

    public Loading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bit = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.load);
        load(context);
    }

    private void load(Context context) {
        // Setting layout params in the constructor fixes the height; a parent may still replace
        // them.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = bit.getWidth();
        // Tiling starts one bitmap width left of the offset, so the left edge is always covered.
        // With w=20 and a view width of 100, the loop runs while 20i<140, which draws 7 tiles
        // starting at movex-20.
        int left = movex - w;
        for (int i = 0; w * i < this.getWidth() + w * 2; i++) {
            Frame.drawBitmap(canvas, bit, new Rect(left, 0, left + w, bit.getHeight()), Frame.APaint);
            left += w;
        }
        // The offset wraps at the bitmap width, so the moving pattern repeats without a visible
        // jump.
        if (movex >= w)
            movex = 0;
        movex++;
        // Calling invalidate inside onDraw schedules the next frame, so animation never stops
        // while the view is drawn.
        invalidate();
    }


}

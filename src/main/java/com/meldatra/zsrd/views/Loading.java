/*
 * Draws a thin strip that tiles the load bitmap across its width and shifts it one pixel per
 * frame, so it reads as an endless progress bar. Every constructor forces a full-width,
 * 5-pixel-high layout. onDraw draws the tiles offset by movex, advances movex and calls
 * invalidate, so drawing repeats for as long as the view is drawn.
 */
package com.meldatra.zsrd.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.views.common.Frame;

public class Loading extends View {

    public Loading(Context context) {
        super(context);
        load(context);

    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);

        load(context);

    }

    public Loading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        load(context);

    }

    /**
     * This initializer runs after super() and before the constructor body, so getContext() already
     * returns the context that was passed in.
     */
    private Bitmap bit = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.load);

    private void load(Context context) {

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));

    }

    /**
     * Offset in pixels of the tile row, kept between 1 and the bitmap width by the reset in
     * onDraw.
     */
    private int movex = 0;

    @Override
    public void onDraw(Canvas canvas) {

        int width = bit.getWidth();

        // tile the bitmap across the view, shifted by movex to animate
        int startx = movex - width;
        // Draws enough tiles to cover the view plus two spare, so shifting never leaves a gap. For
        // example, with a 20-pixel bitmap and a 100-pixel view, the loop runs while i*20 < 140,
        // which is seven tiles starting at movex - 20.
        for (int i = 0; i * width < getWidth() + width * 2; i++) {
            Frame.drawBitmap(canvas, bit, new Rect(startx, 0, startx + width, bit.getHeight()), Frame.APaint);
            startx += width;
        }
        // Jumping back by exactly one tile width leaves the picture unchanged, so the wrap is
        // seamless.
        if (movex >= width) {
            movex = 0;
        }
        movex++;
        invalidate();
    }

}

/*
 * menuWidth is the sum of the menu children's widths. onLayout places those children just outside
 * the row, either right of the content or left of x = 0. Opening is only a scrollTo: the scroll
 * stays in [0, menuWidth] for left swipe and in [-menuWidth, 0] otherwise. onInterceptTouchEvent
 * and onTouchEvent share downX, lastX and closing. The first decides who gets the gesture, and the
 * second drags and then snaps, with no animation.
 */
package com.meldatra.zsrd.activity.wdsc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child is the content and whose other children are menu buttons hidden beside
 * it: dragging the row sideways reveals them (from the right with left swipe, else from the
 * left). Released past half the menu's width it stays open, else it closes. In iOS style a tap
 * on the content of an open row only closes it.
 */
public class SwipeMenuView extends ViewGroup {
    private boolean ios = true;
    private boolean leftSwipe = true;
    /**
     * This is recomputed on every measure, so adding or removing menu children changes how far the
     * row can open.
     */
    private int menuWidth;
    private int touchSlop;
    /**
     * downX is compared against the touch slop; lastX gives the per-move delta for scrolling.
     */
    private float downX, lastX;
    /**
     * Set on ACTION_DOWN when an open row is touched on its content; it blocks dragging until the
     * gesture ends and is then cleared.
     */
    private boolean closing;

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuView setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        // The scroll is reset because the menus move to the other side; an old scroll would show
        // the wrong side or empty space.
        scrollTo(0, 0);
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // The content is measured with the parent's specs, and its height becomes the row height
        // that the menus must match.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu child picks its own width, but its height is forced to the content's.
            measureChild(menu, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        getChildAt(0).layout(0, 0, width, getMeasuredHeight());
        // With width 1080 and menus of 200 and 200 (menuWidth 400), left swipe places them at
        // 1080–1280 and 1280–1480; otherwise they go at -400 to -200 and -200 to 0.
        int x = leftSwipe ? width : -menuWidth;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(x, 0, x + menu.getMeasuredWidth(), getMeasuredHeight());
            x += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Adding the scroll converts the touch to content coordinates. With a left-swipe
                // row open by 400, a touch at 500 maps to 900, which is inside the content
                // (0–1080), so the row closes. A touch at 900 maps to 1300, which is a menu
                // button, and the tap goes to it.
                float x = ev.getX() + getScrollX();
                closing = ios && getScrollX() != 0 && x >= 0 && x < getWidth();
                // Returning true on the down sends the whole gesture to onTouchEvent, so the
                // content's own click never fires.
                return closing;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is checked. Past the slop the row takes the gesture and
                // stops the parent, such as a scrolling list, from taking it back.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!closing) {
                    // Moving the finger left raises the scroll; for example, lastX 500 and x 470
                    // add 30.
                    int scroll = getScrollX() + (int) (lastX - ev.getX());
                    // The clamp keeps the row from scrolling past its menus or the wrong way; a
                    // right-side drag on a left-swipe row stops at 0.
                    scrollTo(leftSwipe ? Math.max(0, Math.min(menuWidth, scroll))
                            : Math.max(-menuWidth, Math.min(0, scroll)), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With menuWidth 400, releasing at a scroll of 201 or more snaps open and anything
                // less snaps shut; a closing tap always shuts.
                boolean open = !closing && Math.abs(getScrollX()) > menuWidth / 2;
                scrollTo(open ? (leftSwipe ? menuWidth : -menuWidth) : 0, 0);
                closing = false;
                break;
        }
        // Returning true keeps the rest of the gesture coming here, including a down that no child
        // took.
        return true;
    }
}

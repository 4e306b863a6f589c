/*
 * Lays out children at positions read from each child's LayoutParm, so placement comes from params
 * and not from child order. onMeasure resets maxwidth and maxheight and recomputes them from every
 * visible child. onLayout runs the optional listener, then the onlayoutbegin and layout hooks,
 * then places each child through tolayout, which calls calcLayout before reading the params and
 * may grow the extents further. When this view's own params use WRAP_CONTENT, onLayout writes
 * those extents back into them. Subclasses add behaviour only through the empty hooks.
 */
package com.meldatra.zsrd.commons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class Fpage extends ViewGroup {
  /**
   * Optional callback, run at the very start of each onLayout before any hook or child placement.
   */
  private layoutLisnener layoutlisnener = null;
  /**
   * These are reset at the start of each measure pass and grow during that measure pass and the
   * layout that follows it.
   */
  private int maxwidth = 0, maxheight = 0;

  public Fpage(Context context) {
    super(context);
    load(context);
  }

  public Fpage(Context context, AttributeSet attrs) {
    super(context, attrs);
    load(context);
  }

  public Fpage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    load(context);
  }

  /**
   * Called from every constructor while Fpage's constructor is still running, so a subclass's own
   * field initializers have not yet run when this executes.
   */
  protected void load(Context context) {
  }

  /**
   * Called for each visible child before its LayoutParm is read, so a subclass can change those
   * params here and the change takes effect in this same pass.
   */
  protected void calcLayout(View child, int left, int top, int right, int
      bottom, int childscount, int childindex) {
  }

  protected void layout(int left, int top, int right, int bottom, int
      childscount) {
  }

  /**
   * Runs once per layout, after the listener and before the layout hook and the per-child
   * placement.
   */
  protected void onlayoutbegin(boolean changed, int l, int t, int r, int b,
                               Context context) {
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    if (this.layoutlisnener != null)
      this.layoutlisnener.onlayout(changed, l, t, r, b);
    onlayoutbegin(changed, l, t, r, b, getContext());
    int count = getChildCount();
    layout(l, t, r, b, count);
    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);
      tolayout(child, changed, l, t, r, b, count, i);
    }
    // The extents written here come from measure plus this layout pass; setLayoutParams also
    // requests another layout.
    ViewGroup.LayoutParams layout = this.getLayoutParams();
    if (layout.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
      layout.height = maxheight;
    }
    if (layout.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
      layout.width = maxwidth;
    }
    this.setLayoutParams(layout);
  }

  protected void tolayout(final View child, boolean changed, int l, int t, int
      r, int b, int count, int index) {

    // GONE children are neither placed nor counted toward the extents.
    if (child != null && child.getVisibility() != View.GONE) {
      calcLayout(child, l, t, r, b, count, index);
      LayoutParm lp = LayoutParm.getlayoutparms(child.getLayoutParams());
      int childLeft = lp.x;
      int childTop = lp.y;
      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();
      // MATCH_PARENT spans from lp.x to the right edge less lp.mx; for example, l=0, r=500, x=20
      // and mx=10 give a width of 470.
      if (lp.width == LayoutParams.MATCH_PARENT)
        childWidth = r - lp.x - lp.mx - l;
      if (lp.height == LayoutParams.MATCH_PARENT)
        childHeight = b - lp.y - lp.my - t;
      // With align 1, lp.x is an offset from centre: with a width of 500, a 100-wide child and
      // x=20, left is 20+250-50=220. With align 2, lp.x is measured from the right edge, giving
      // 500-20-100=380. Any other value keeps lp.x.
      switch (lp.align) {
        case 1:
          int left = (r - l) / 2;
          int cent = childWidth / 2;
          childLeft += (left - cent);
          break;
        case 2:
          childLeft = (r - l) - childLeft - childWidth;
          break;
      }
      switch (lp.valign) {
        case 1:
          // Centring is applied only for a positive height; valign 2 measures lp.y from the bottom
          // edge.
          if (b - t > 0) {
            int top = (b - t) / 2;
            int mid = childHeight / 2;
            childTop += (top - mid);
          }
          break;
        case 2:
          childTop = (b - t) - childTop - childHeight;
          break;
      }
      // The extents only grow here; they are reset only at the start of onMeasure.
      if (childLeft + childWidth + lp.mx > maxwidth) {
        maxwidth = childLeft + childWidth + lp.mx;
      }
      if (childTop + childHeight + lp.my > maxheight) {
        maxheight = childTop + childHeight + lp.my;
      }
      // Child coordinates are relative to this view; l, t, r and b are used only through the
      // differences r-l and b-t.
      child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Must reset here, or the extents would keep their largest values from earlier passes.
    maxwidth = 0;
    maxheight = 0;
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);
      if (child.getVisibility() == View.GONE)
        continue;
      // Each child is measured twice. If the first result is taller than lp.maxheight, lp.height
      // is set to that cap, which is a lasting change to the child's params, and the second
      // measure applies it.
      measuChild(child, widthMeasureSpec, heightMeasureSpec);
      LayoutParm lp = LayoutParm.getlayoutparms(child.getLayoutParams());
      if (lp.maxheight > 0 && child.getMeasuredHeight() > lp.maxheight) {
        lp.height = lp.maxheight;
      }
      measuChild(child, widthMeasureSpec, heightMeasureSpec);
      // A child's extent is lp.y plus its measured height plus lp.my, and the same pattern with x
      // and mx applies across.
      if ((lp.y + child.getMeasuredHeight() + lp.my) > maxheight) {
        maxheight = lp.y + child.getMeasuredHeight() + lp.my;
      }
      if ((lp.x + child.getMeasuredWidth() + lp.mx) > maxwidth) {
        maxwidth = lp.x + child.getMeasuredWidth() + lp.mx;
      }
    }
    // Width ignores the children and asks for at least 320, resolved against the spec; height asks
    // for the tallest child extent or the suggested minimum, whichever is larger.
    int maxHeight = Math.max(maxheight, getSuggestedMinimumHeight());
    // Report our final dimensions.
    setMeasuredDimension(resolveSize(Math.max(320, getSuggestedMinimumWidth()),
        widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
  }

  protected void measuChild(View child, int parentWidthMeasureSpec,
                            int parentHeightMeasureSpec) {
    // Requires each child's params to be a LayoutParm, since the direct cast throws otherwise.
    final LayoutParm lp = (LayoutParm) child.getLayoutParams();
    // lp.mx + lp.x is passed as space already used, so the room offered to the child shrinks by
    // both.
    final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
        lp.mx + lp.x, lp.width);
    final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
        lp.my + lp.y, lp.height);
    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    // Children added without params get MATCH_PARENT in both directions.
    return new LayoutParm(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0);
  }

  public interface layoutLisnener {
    void onlayout(boolean changed, int l, int t, int r, int b);
  }

  public void setLayoutlisnener(layoutLisnener layoutlisnener) {
    this.layoutlisnener = layoutlisnener;
  }


}

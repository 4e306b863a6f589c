package com.meldatra.ggfl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.beldetec.lib.R;

/**
 * 滑动删除的ListView。
 * Swiping a row to the left shows its R.id.item_right area (the delete button, whose clicks the
 * adapter handles); swiping it to the right hides it again. Only one row shows the area at a time.
 * A swipe is not an item click.
 */
public class SlideDeleteListView extends ListView {

	private final int touchSlop;
	private float downX;
	private float downY;
	/** The row under the finger when it went down. */
	private View downRow;
	/** The delete area now showing, if any. */
	private View shownRight;

	public SlideDeleteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			int position = pointToPosition((int) downX, (int) downY);
			downRow = position == INVALID_POSITION ? null
					: getChildAt(position - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (downRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
				View right = downRow.findViewById(R.id.item_right);
				if (right != null) {
					if (dx < 0) {
						if (shownRight != null && shownRight != right)
							shownRight.setVisibility(View.GONE);
						right.setVisibility(View.VISIBLE);
						shownRight = right;
					} else {
						right.setVisibility(View.GONE);
						if (shownRight == right)
							shownRight = null;
					}
					// The list sees a cancelled touch, so the swipe does not click the row.
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
			downRow = null;
			break;
		}
		return super.onTouchEvent(ev);
	}
}

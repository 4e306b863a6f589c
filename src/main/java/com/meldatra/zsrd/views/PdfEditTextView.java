/*
 * A movable text box. It inflates an EditText layout into itself and listens to touches on that
 * EditText, moving the whole view by the raw finger offset. On release it caps the text width so
 * the box stays left of lineWidth from its new x position. Callers can read the trimmed text, take
 * a drawing-cache bitmap of the field, and reset it, which also drops that cache.
 */
package com.meldatra.zsrd.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meldatra.zsrd.R;

public class PdfEditTextView extends LinearLayout implements View.OnTouchListener {

    public PdfEditTextView(Context context) {
        super(context);
        initView(context);
    }

    public PdfEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PdfEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private EditText et_content;

    /**
     * Right limit, in the parent's coordinates, that the text may reach. It stays 0 until
     * setLineWidth is called and is only used on ACTION_UP.
     */
    private int lineWidth;

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_textqp, this, true);

        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setOnTouchListener(this);
    }

    /**
     * Raw screen position of the finger and the view's own position, captured at ACTION_DOWN.
     * Moves are measured from both, so the view follows the finger without jumping.
     */
    float downX = -1, downY = -1, fx = 0, fy = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                fx = getX();
                fy = getY();
                // keep the scrolling grandparent from taking over the drag
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:

                // Example: the view sits at x 50, the finger goes down at raw x 200 and moves to
                // 230, so setX(80).
                float moveX = fx + x - downX;
                float moveY = fy + y - downY;
                setX(moveX);
                setY(moveY);
                break;

            case MotionEvent.ACTION_UP:
                // With lineWidth 600 and the view at x 80, the text may grow to 520 pixels wide.
                et_content.setMaxWidth(lineWidth - (int) getX());
                getParent().getParent().requestDisallowInterceptTouchEvent(false);

                break;
        }

        // Returning false leaves the touch to the EditText's own handling as well, so it still
        // gets cursor and focus.
        return false;
    }


    //获取编辑框截图
    public Bitmap getBitmap() {
        // The drawing cache has to be enabled before getDrawingCache builds a snapshot. reText
        // turns it off again.
        et_content.setDrawingCacheEnabled(true);
        return et_content.getDrawingCache();
    }

    //获取文本
    public String getText() {
        return et_content.getText().toString().trim();
    }

    //重置文本
    public void reText() {
        et_content.setDrawingCacheEnabled(false);
        et_content.setText("");
    }

    //取消输入框焦点
    public void clearOthers() {
        et_content.setFocusable(false);
    }

    public void setLines(int maxlines) {
        et_content.setMaxLines(maxlines);
    }

    public void setMaxWidth(int maxWidth) {
        et_content.setMaxWidth(maxWidth);
    }

}

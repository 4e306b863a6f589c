/*
 * Makes radio buttons nested at any depth inside this LinearLayout behave as one group. After
 * inflation it attaches one shared listener to every RadioButton. A button turning on reports its
 * id to setCheckedId, which turns the previous button off under a guard flag and then notifies the
 * group listener once.
 */
package com.meldatra.zsrd.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选按钮组：按钮可以放在子布局里（旁边可以放提醒的数字），组内同时只有一个被选中
 */
public class RemindRadioGroup extends LinearLayout {
    private int mCheckedId = View.NO_ID;
    /**
     * Set while this group unchecks the previous button, so that button's callback returns at once
     * instead of entering setCheckedId.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking events are ignored; only the button being turned on decides the new
            // selection.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public RemindRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs once, after inflation, so buttons added later in code get no listener and
        // stay outside the group.
        bind(this);
    }

    // 给所有下层的单选按钮设置监听，并记下布局里已选中的那个
    private void bind(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                button.setOnCheckedChangeListener(mChildListener);
                if (button.isChecked()) {
                    // If the layout marks several buttons checked, the last one found in
                    // depth-first order is recorded and the others stay checked until the
                    // selection changes.
                    mCheckedId = button.getId();
                }
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child);
            }
        }
    }

    /**
     * 选中id对应的按钮，其它按钮取消选中
     */
    public void check(int id) {
        // Does nothing for the id that is already checked.
        if (id == mCheckedId) {
            return;
        }
        RadioButton button = (RadioButton) findViewById(id);
        if (button != null) {
            // Selection goes through the button's own listener, so check and a tap take the same
            // path to setCheckedId; an id with no matching view is ignored.
            button.setChecked(true);
        }
    }

    private void setCheckedId(int id) {
        int old = mCheckedId;
        mCheckedId = id;
        // Example: with A checked, tapping B records B, unchecks A under the guard, and then
        // reports B to the listener.
        if (old != View.NO_ID && old != id) {
            View oldButton = findViewById(old);
            if (oldButton instanceof RadioButton) {
                mProtectFromCheckedChange = true;
                ((RadioButton) oldButton).setChecked(false);
                mProtectFromCheckedChange = false;
            }
        }
        // Selecting the id that is already checked does not notify the listener again.
        if (mOnCheckedChangeListener != null && old != id) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RemindRadioGroup group, int checkedId);
    }
}

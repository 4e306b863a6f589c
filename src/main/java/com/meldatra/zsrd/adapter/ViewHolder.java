/*
 * Pairs an inflated row with a SparseArray cache of its child views. The holder stores itself as
 * the row's tag when created, and get reads it back from a recycled row, so each child id is
 * looked up once per row. setText and setImageByUrl return the holder so calls can be chained.
 */
package com.meldatra.zsrd.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.zsrd.utils.LWBitmapUtil;

/**
 * 通用ViewHolder：一行的View和按id缓存的子View
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again, so a convertView passed to get must be a row
        // made here.
        mConvertView.setTag(this);
    }

    /**
     * 取得convertView上的ViewHolder，convertView为空时新建一行
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // The recycled row is reused without checking layoutId, so each adapter should use a
        // single layout.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: if the caller's expected type does not match the view with that id, a
        // ClassCastException occurs at the caller's assignment.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // LWBitmapUtil does the loading; this only passes the view and the url on.
        LWBitmapUtil.getInstance().showImage(view, url);
        return this;
    }
}

/*
 * Each page is a new ImageView made in instantiateItem and filled by Glide from URL_API_HOST
 * followed by the bean's image path. destroyItem removes that view again. The view itself is the
 * page's key, which is why isViewFromObject compares by identity.
 */
package com.meldatra.zsrd.activity.gzyw;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meldatra.zsrd.URLs;

import java.util.ArrayList;

/**
 * One page per work news picture, loaded from the picture's path on the server.
 */
public class HeadPicPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * This is the caller's list; getCount reads its size each time, so after changing it the
     * caller must call notifyDataSetChanged.
     */
    private ArrayList<GzywPicBean> list;

    public HeadPicPagerAdapter(Context c, ArrayList<GzywPicBean> list) {
        mContext = c;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(mContext);
        // CENTER_CROP fills the whole page and trims the edges of pictures whose shape differs
        // from it.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The path is joined with no separator added, so it must start with "/"; for example,
        // "/upload/a.jpg" gives URL_API_HOST + "/upload/a.jpg".
        Glide.with(mContext).load(URLs.URL_API_HOST + list.get(position).getImage()).into(iv);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Feeds a Gallery with full-size network images. Each item's address is path + images[position],
 * and ImageLoader fills a new or recycled ImageView with it. getItem returns only the bare entry
 * from images, and item ids are the positions.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.meldatra.travel.ImageLoader;

/**
 * 图片画廊适配器：每一项是一张铺满画廊的网络图片，地址为 path 加上 images 中的一项。
 */
@SuppressWarnings("deprecation")
public class ImageAdapter extends BaseAdapter {

	private String[] images;
	private Context context;
	private String path;
	private ImageLoader imageLoader;

	public ImageAdapter(String[] images, Context context, String path) {
		this.images = images;
		this.context = context;
		this.path = path;
		imageLoader = new ImageLoader(context);
	}

	public int getCount() {
		return images.length;
	}

	public Object getItem(int position) {
		return images[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; only a new view gets the stretch-to-fill scale type
		// and the full-size Gallery layout params.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Runs on every bind, new or recycled, so a reused view is pointed at the current
		// position's address.
		imageLoader.DisplayImage(path + images[position], imageView);
		return imageView;
	}
}

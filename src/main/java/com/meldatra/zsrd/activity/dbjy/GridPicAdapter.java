/*
 * Backs a grid of picture cells from a list of image locations, where an empty string stands for
 * an add-picture cell. Each non-empty entry is loaded into its cell with Glide and gets a visible
 * delete icon. Deleting removes that entry while making sure an empty entry is still present. The
 * adapter keeps the caller's list reference, so deletes change that list, and reFresh swaps in
 * another list.
 */
package com.meldatra.zsrd.activity.dbjy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meldatra.zsrd.R;

import java.util.ArrayList;

public class GridPicAdapter extends BaseAdapter {
    private ArrayList<String> mList;
    private Context mContext;
    public GridPicAdapter(Context c,ArrayList<String> l){
        mList=l;
        mContext=c;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i,View view,ViewGroup viewGroup) {
        // A fresh view is inflated on every call, and the recycled view passed in is not used.
        View view1=View.inflate(mContext, R.layout.item_add_pic, null);
        ImageView iv=(ImageView)view1.findViewById(R.id.iv_item_add_pic);
        final ImageView iv_delete=(ImageView)view1.findViewById(R.id.iv_add_pic_delete);
        // Empty entries keep the layout's own image and delete-icon visibility.
        if (!mList.get(i).equals("")){
            Glide.with(mContext).load(mList.get(i)).into(iv);
            iv_delete.setVisibility(View.VISIBLE);
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keep an empty placeholder entry in the list
                if (!mList.contains("")){
                    mList.add("");
                }
                // This is the int overload, so it removes by position i, not by value.
                mList.remove(i);
                notifyDataSetChanged();
            }
        });

        return view1;
    }
    /**
     * Replaces the list reference rather than copying it, so later deletes change the caller's new
     * list.
     */
    public void reFresh(ArrayList<String> l){
        mList=l;
        notifyDataSetChanged();
    }
}

/*
 * Binds a list of CjEntity rows into a swipe-menu RecyclerView, each row showing the entity name
 * beside either its text content or a file name. The base adapter asks onCreateContentView for the
 * row layout and onCompatCreateViewHolder to wrap it. onBindViewHolder chooses the text and hands
 * the holder the click listener, which the holder calls with the row's adapter position. The path
 * and path_ fields are scratch state shared by all bindings and overwritten by each row that has
 * an attachment list.
 */
package com.meldatra.zsrd.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.entity.CjEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class MenuAdapter extends SwipeMenuAdapter<MenuAdapter.DefaultViewHolder> {
    /**
     * May be null, which shows no rows; the adapter keeps the caller's list reference, so callers
     * change the list and then call adapterNo.
     */
    private List<CjEntity> titles;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Text built for the row being bound; it is not reset between rows.
     */
    private String path;
    private String path_;
    private Context context;

    public MenuAdapter(List<CjEntity> titles) {

        this.titles = titles;
    }


    public MenuAdapter(Context context, List<CjEntity> titles) {
        this.context=context;
        this.titles = titles;
    }

    /**
     * Refreshes every row after the caller has changed the list.
     */
    public void adapterNo(){
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, final int position) {
        // Order of precedence: a non-null path, then list_path, then content. An empty path shows
        // only the name, with an empty title.
        if (titles.get(position).getPath() != null) {
            if (titles.get(position).getPath().equals("")) {
                holder.setData_file("", titles.get(position).getName());
            } else {
                String path = titles.get(position).getPath();
                holder.setData_file(titles.get(position).getPath(), titles.get(position).getName());
            }
        } else if (titles.get(position).getList_path() != null) {
            // An empty attachment list shows only the name, with an empty title.
            if (titles.get(position).getList_path().size() > 0) {
                // A single attachment keeps its full path; setData_file later cuts it to the part
                // after the last '/'.
                if (titles.get(position).getList_path().size() == 1) {
                    path = titles.get(position).getList_path().get(0);
                } else {
                    // 多个附件时只显示文件名，以逗号分隔
                    for (int i = 0; i < titles.get(position).getList_path().size(); i++) {
                        path_ = titles.get(position).getList_path().get(i);
                        if (i == 0) {
                            path = path_.substring(path_.lastIndexOf("/") + 1);
                        } else {
                            path = path + "," + path_.substring(path_.lastIndexOf("/") + 1);
                        }

                    }
                }
                holder.setData_file(path, titles.get(position).getName());
            } else {
                holder.setData_file("", titles.get(position).getName());
            }
        } else {
            holder.setData(titles.get(position).getContent(), titles.get(position).getName());
        }

        // Set on every bind, so a listener installed after the holder was created takes effect
        // once the row is bound again.
        holder.setOnItemClickListener(mOnItemClickListener);

    }

    /*
   判断是否是图片
    */
    private boolean isImage(String url) {
        return url.endsWith("bmp") || url.endsWith("jpg") || url.endsWith("png") || url.endsWith("tiff") ||
                url.endsWith("gif") || url.endsWith("pcx") || url.endsWith("tga") || url.endsWith("exif") ||
                url.endsWith("fpx") || url.endsWith("svg") || url.endsWith("psd") || url.endsWith("cdr") ||
                url.endsWith("pcd") || url.endsWith("WMF") || url.endsWith("webp");

    }


    /**
     * Holds the row's views and passes clicks on the whole row to the adapter's listener.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener mOnItemClickListener;
        TextView tvName;
        private final ImageView img;
        private TextView tvTitle;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvName = (TextView) itemView.findViewById(R.id.iv_icon);
            img = (ImageView) itemView.findViewById(R.id.img);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        public void setData(String title, String name) {
            img.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            tvName.setText(name + " : ");
        }

        /**
         * Shows only what follows the last '/', so "up/2/plan.doc" becomes "plan.doc"; a title
         * with no '/' is shown whole, because lastIndexOf returns -1.
         */
        public void setData_file(String title, String name) {
            img.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            String title_ = title.substring(title.lastIndexOf("/") + 1);
            tvTitle.setText(title_);
            tvName.setText(name + " : ");
        }

        /**
         * Shows an image decoded from a local file path in place of the title text.
         */
        public void setData_img(String name, String url) {
            img.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            tvName.setText(name);
            Bitmap bitmap = BitmapFactory.decodeFile(url);
            img.setImageBitmap(bitmap);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives the position at click time, which can differ from the
                // bound position after items move, and is RecyclerView.NO_POSITION while an
                // adapter change is pending.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }


    }
}

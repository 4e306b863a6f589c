/*
 * Binds LuntanDetailBean rows into swipeable items for WdscActivity. Each bind fills the text
 * fields, sets the collect and like icons from the row's flags, and wires two clicks. The revealed
 * delete button reports the row position to the listener set through setOnDelListener, and the
 * content area opens WebviewActivity on the post detail page. The adapter never removes rows
 * itself; the listener owns deletion.
 */
package com.meldatra.zsrd.activity.wdsc;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.WebviewActivity;
import com.meldatra.zsrd.fragment.luntan.LuntanDetailBean;

public class SwipeMenuAdapter1 extends ListBaseAdapter<LuntanDetailBean> {
    private onSwipeListener mOnSwipeListener;
    /**
     * Overwritten on every bind, so it only refers to the most recently bound row's name view.
     */
    private TextView tv_name;

    public SwipeMenuAdapter1(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_swipe;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        View contentView = holder.getView(R.id.swipe_content);
        tv_name = holder.getView(R.id.tv_name);
        TextView tv_wdfb_item_title = holder.getView(R.id.tv_wdfb_item_title);
        TextView tv_wdfb_pl_num = holder.getView(R.id.tv_wdfb_pl_num);
        TextView tv_wdfb_item_date = holder.getView(R.id.tv_wdfb_item_date);
        TextView tv_wdfb_sc_num = holder.getView(R.id.tv_wdfb_sc_num);
        TextView tv_wdfb_zan_num = holder.getView(R.id.tv_wdfb_zan_num);
        Button btnDelete = holder.getView(R.id.btnDelete);
        ImageView sc = holder.getView(R.id.iv_wdfb_sc_num);
        ImageView dz = holder.getView(R.id.iv_wdfb_zan_num);
        // The item layout's root must be a SwipeMenuView, or this cast throws.
        SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;

        // Non-iOS mode with left swipe enabled, so swiping a row to the left reveals its menu.
        swipeMenuView.setIos(false)
                .setLeftSwipe(true);
        tv_name.setText(getDataList().get(position).getUserId());
        tv_wdfb_item_title.setText(getDataList().get(position).getTitle());
        tv_wdfb_pl_num.setText(getDataList().get(position).getReply());
        tv_wdfb_item_date.setText(getDataList().get(position).getDate());
        tv_wdfb_sc_num.setText(getDataList().get(position).getCollect());
        tv_wdfb_zan_num.setText(getDataList().get(position).getUp());
        // Only a flag of "1" switches the collect and like icons to their highlighted images;
        // any other flag restores the image the layout gave them.
        if(getDataList().get(position).getIsCollect().equals("1")){
            sc.setImageResource(R.mipmap.collection_on);
        } else {
            sc.setImageResource(R.mipmap.collection_off);
        }
        if(getDataList().get(position).getIsUp().equals("1")){
            dz.setImageResource(R.mipmap.zan_on);
        } else {
            dz.setImageResource(R.mipmap.zan_off);
        }
        // position is captured at bind time. After a removal, the rows behind it need rebinding,
        // which WdscActivity triggers with notifyItemRangeChanged; otherwise they would report
        // stale positions.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, delete taps are ignored.
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });


        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title","我的收藏");
                // Builds a query such as bbsId=5&bbsTypeId=2&userId=u1 from the row and the
                // current user in GlobalVariables; the values are appended as they are.
                intent.putExtra("url", URLs.LUNTAN_DETAILE+"?bbsId="+getDataList().get(position).getBbsId()+"&bbsTypeId="+getDataList().get(position).getBbsTypeId()+"&userId="+ GlobalVariables.getInstance().getUser().getUserId());
                mContext.startActivity(intent);

            }
        });
    }

    //设置回调接口
    public  void  setOnDelListener(onSwipeListener mOnDelListener){
        this.mOnSwipeListener=mOnDelListener;
    }

    /**
     * onTop is part of the contract, but this adapter only ever calls onDel.
     */
    public interface onSwipeListener{
        void onDel(int pos);
        void onTop(int pos);
    }


}

/*
 * Shows a list of items as a ticker that scrolls upward one row at a time and loops endlessly. A
 * subclass supplies the row height in dp and, through AutoScrollData, the title and info text for
 * each item. setData copies the items and installs the adapter, which repeats them by index modulo
 * their count. start posts a Handler loop that calls switchItem every mTimer milliseconds until
 * stop removes it. Taps reach the caller through the class's own OnItemClickListener with the data
 * index.
 */
package com.meldatra.zsrd.views.noticeview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldatra.zsrd.R;

import java.util.ArrayList;

public abstract class BaseAutoScrollUpTextView <T> extends ListView implements AutoScrollData<T> {
    private BaseAutoScrollUpTextView<T>.AutoScrollAdapter mAutoScrollAdapter;// 适配器
    /**
     * Own copy of the items, filled by setData; the adapter reads it by row index modulo mMax.
     */
    private ArrayList<T> mDataList = new ArrayList<T>();// 文章对象列表
    /**
     * Item count used as the modulus in the adapter; it is set by setData.
     */
    private int mMax;// 数据集长度
    /**
     * 默认字体大小
     */
    private float mSize = 16;
    /**
     * 上下文环境
     */
    private Context mContext;

    /**
     * 假视图显示的行号
     */
    private int position = -1;
    /**
     * 假视图的高度，需要与文章对象的方法getAdertisementHeight() 同时使用。
     * 且要根据字体大小和内容布局的行间距来适配
     */
    private int mScrollY;
    /**
     * Pixels scrolled by the current switchItem step: 0 on the first call, mScrollY on every later
     * one.
     */
    private int scroll_Y;//每次滚动的距离
    /**
     * Milliseconds between steps; it is read again at each repost, so setTimer changes the next
     * delay without a restart.
     */
    private long mTimer = 2000;//自动滚动的间歇时间
    /**
     * 构造Handler
     */
    private Handler handler = new Handler();
    /**
     * 启动handler循环
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself after each step, which keeps the loop going until stop removes it.
            switchItem();
            handler.postDelayed(this, mTimer);
        }
    };

    /**
     * 重写文章对象的方法，返回文章的高度
     */
    protected abstract int getAdertisementHeight();

    public BaseAutoScrollUpTextView(Context context) {
        this(context, null);
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAutoScrollAdapter = new AutoScrollAdapter();
        mContext = context;
        // getAdertisementHeight runs before the subclass's own field initializers, so it should
        // return a value that does not depend on subclass fields.
        mScrollY = dip2px(getAdertisementHeight());//假视图的高度根据文章对象指定的高而定
        init();
    }

    /**
     * 初始化控件所有信息，分割线去掉，禁用，不可滑动
     */
    private void init() {
        setDivider(null);
        setFastScrollEnabled(false);
        setDividerHeight(0);
        setEnabled(false);
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px (像素)
     */
    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 30 dp at density 2.0 gives 60.5,
        // cast to 60; 25 dp at density 1.5 gives 38.0, i.e. 38.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 假视图向上滚动
     */
    private void switchItem() {//首次不滚动，之后每次滚动一个假视图的高度
        // Trace: the first call scrolls 0, selects -1 and sets position to 0; the second scrolls
        // mScrollY over 2000 ms and selects row 0; each later call moves one row further. The 2000
        // ms animation equals the default mTimer.
        if (position == -1) {
            scroll_Y = 0;
        } else {
            scroll_Y = mScrollY;
        }
        smoothScrollBy(scroll_Y, 2000);
        this.setSelection(position);
        position++;
    }

    /**
     * 重写这个方法，让控件不拦截任何触屏事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the list never takes touch events away from its rows, so the rows'
        // own click listeners receive taps.
        return false;//禁止上下滑动
    }

    /**
     * 初始化数据时用到的方法
     *
     * @param _datas 文章列表
     */
    public void setData(ArrayList<T> _datas) {
        mDataList.clear();
        mDataList.addAll(_datas);
        // mMax must be set before the adapter is attached, because getItem, getItemId and getView
        // take positions modulo it.
        mMax = mDataList == null ? 0 : mDataList.size();
        setAdapter(mAutoScrollAdapter);
        mAutoScrollAdapter.notifyDataSetChanged();
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(float _size) {
        this.mSize = _size;
    }

    /**
     * 自定义列表项的点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener _listener) {
        // OnItemClickListener here is the nested interface below, so this overloads ListView's
        // setter rather than replacing it. It is called from each row's click listener with the
        // data index.
        mOnItemClickListener = _listener;
    }

    private OnItemClickListener mOnItemClickListener;

    static class ViewHolder {
        TextView mTitleView, mInfoView;
    }

    private class AutoScrollAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int i = mDataList == null ? 0 : mDataList.size();
            // With more than one item it reports Integer.MAX_VALUE rows so the list seems endless,
            // and each row index wraps with % mMax: with 3 items, row 7 shows item 1. A single
            // item gives a one-row list that does not repeat.
            return i > 1 ? Integer.MAX_VALUE : i;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position % mMax);
        }

        @Override
        public long getItemId(int position) {
            return position % mMax;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // When the list hands back a recycled view, its ViewHolder is reused from the tag
            // instead of inflating again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_noticeview, null);
                viewHolder.mTitleView = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.mInfoView = (TextView) convertView.findViewById(R.id.tv_info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            T t = mDataList.get(position % mMax);
            // The title height uses the same dp-to-px conversion as mScrollY, so one scroll step
            // spans one title row.
            viewHolder.mTitleView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dip2px(getAdertisementHeight())));//设置项目布局
            viewHolder.mTitleView.setTextSize(mSize);
            viewHolder.mInfoView.setTextSize(mSize);
            viewHolder.mTitleView.setText(getTextTitle(t));
            viewHolder.mInfoView.setText(getTextInfo(t));
            // A new listener is set on each bind, since a recycled row must report the position it
            // shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position % mMax);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 自定义列表项的点击事件监听
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    
    /**
     * 设置自定义定时器
     * @param _time 指定时间间隔
     */
    public void setTimer(long _time){
    	this.mTimer =  _time;
    }

    /**
     * 启动循环
     */
    public void start() {
        // The first step runs after one second. Each call posts another copy of the loop; stop
        // removes all pending copies of runnable.
        handler.postDelayed(runnable, 1000);
    }
    
    /**
     * 禁用handler
     */
    public void stop(){
    	handler.removeCallbacks(runnable);
    }
}

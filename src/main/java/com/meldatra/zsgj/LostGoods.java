/*
 * Shows a paged list of lost-and-found entries, with pull-to-refresh and load-more when the footer
 * scrolls into view. loadData fetches one page on a worker thread and posts it to handler. In that
 * message, arg1 gives the mode (2 replaces the list, 1 appends) and arg2 the number of rows
 * returned. The list view's tag is a flag shared by the scroll listener and the handler: 1 means
 * another page may be requested, and 0 means a request is running or no pages remain. Tapping a
 * row passes its entity to LostGoodsDetails through the app-wide param slot.
 */
package com.meldatra.zsgj;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldatra.ggfl.view.PullToRefreshListView;
import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.SysApplication;
import com.beldetec.adapter.LostGoodsAdapter;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 失物招领
 */
public class LostGoods extends BusActivity {
	private PullToRefreshListView listView;
	private List<com.beldetec.entity.LostGoods> items = new ArrayList<com.beldetec.entity.LostGoods>();
	private ImageButton imgbutton;
	private TextView txt_title;
	private View list_footer;
	private TextView list_more;// 加载更多
	private ProgressBar list_progress;// 加载进度条
	private LostGoodsAdapter adapter = null;
	private AlertDialog shareDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bus_lostgoods);
		txt_title=(TextView)findViewById(R.id.head_title);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setText("失物招领");
		
		imgbutton=(ImageButton)findViewById(R.id.title_back);
		imgbutton.setVisibility(View.VISIBLE);
		
		listView = (PullToRefreshListView) findViewById(R.id.goods_list);
		adapter = new LostGoodsAdapter(this, items,R.layout.lostgoods_item);
		list_footer = getLayoutInflater().inflate(R.layout.listview_footerold,null);
		list_more = (TextView) list_footer.findViewById(R.id.listview_foot_more);
		list_progress = (ProgressBar) list_footer.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(list_footer); // 添加底部视图 必须在setAdapter前
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false);// 不显示头部分隔线
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Position 0 and the footer row are ignored; any other row hands over the entity
				// stored as the tag of its lost_date view.
				if (position != 0 && view != list_footer) {
					TextView warn = (TextView) view.findViewById(R.id.lost_date);
					com.beldetec.entity.LostGoods  goods= (com.beldetec.entity.LostGoods) warn
							.getTag();
					SysApplication app = SysApplication.getInstance();
					app.setParam(goods);
					Intent intent = new Intent();
					intent.setClass(LostGoods.this, LostGoodsDetails.class);
					startActivity(intent);
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll events are passed on to the list's own handlers first, since this
				// listener fills the list's single scroll-listener slot.
				listView.onScrollStateChanged(view, scrollState);
				// Items is only filled by a successful load, and every successful load sets the
				// tag, so this early return also keeps the parse below from meeting an unset tag.
				if (items.isEmpty()) {
					return;
				}
				boolean scrollEnd = false;// 滚动到底
				// Any exception while locating the footer is treated as not having reached the
				// end.
				try {
					if (view.getPositionForView(list_footer) == view.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}
				int scrollState1 = Integer.parseInt(listView.getTag().toString());// 可以滚动
				if (scrollEnd && scrollState1 == 1) {
					list_more.setText(R.string.load_ing);
					list_progress.setVisibility(View.VISIBLE);
					// Page numbers assume five items per page: with 10 items loaded, the next
					// request is page 10/5+1 = 3.
					int pageIndex = items.size() / 5 + 1;
					// Setting the tag to 0 blocks further load-more calls until the handler sets
					// it back.
					listView.setTag(0);
					loadData(pageIndex, 1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		// 下拉刷新
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				loadData(1, 2);
			}
		});
		// The first load uses refresh mode, so it replaces the list rather than appending to it.
		loadData(1, 2);
		
        //right_top menu点击监听
        onItemListener =new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Position 0 shares text or a screenshot of the window, position 1 opens feedback
				// with a fixed suggestion, and other positions do nothing.
				switch (position) {
				case 0:
	            	popWin.dismiss();
					shareDialog = UIHelper.shareDialog(LostGoods.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 屏幕截图
							WindowManager window = LostGoods.this.getWindowManager();
							View view = LostGoods.this.getWindow().getDecorView();
							
							ShareToSNS my_share = new ShareToSNS();
							int id = v.getId();
							if(id == R.id.share_title){
								startActivity(Intent.createChooser(my_share.getIntentShareText("发送到编辑框的文本内容"), "分享"));
							}else if(id == R.id.share_pic){
								startActivity(Intent.createChooser(my_share.getIntentSharePhoto(my_share.GetandSaveCurrentImage(window, view)), "分享"));
							}
							shareDialog.cancel();
						}
					});
					break;
				case 1:
					Map<String, Object> params = new HashMap<String, Object>();
            		params.put("suggest", "失误招领");
            		UIHelper.startActivity(LostGoods.this, BusFeedBackActivity.class, params);
					break;
				default:
					break;
				}
			}
        };
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// A refresh replaces the list and scrolls back to the top, while a scroll load
				// appends to it.
				if (msg.arg1 == 2) {// 下拉刷新
					items.clear();
					items.addAll((List<com.beldetec.entity.LostGoods>) msg.obj);
					listView.onRefreshComplete();
					listView.setSelection(0);
				} else {// 滚动加载
					items.addAll((List<com.beldetec.entity.LostGoods>) msg.obj);
					listView.onRefreshComplete();
				}
				// A page of fewer than five rows is taken as the last one; for example, 3 rows
				// returned set the tag to 0, so scrolling requests nothing more, while 5 rows set
				// it to 1.
				if (msg.arg2 < 5) { // 少于5条则隐藏
					list_more.setText(R.string.load_full);
					list_progress.setVisibility(View.GONE);
					listView.setTag(0);
				} else {
					list_progress.setVisibility(View.GONE);
					list_more.setText(R.string.load_more);
					listView.setTag(1);
				}
				adapter.notifyDataSetChanged();
				list_progress.setVisibility(View.GONE);
			} else {
				// A failure shows a toast, ends the refresh and hides the footer progress.
				listView.onRefreshComplete();
				list_progress.setVisibility(View.GONE);
				// A failed scroll load restores the footer text and sets the tag back to 1, so
				// reaching the end again retries; a failed refresh leaves the tag unchanged.
				if (msg.arg1 == 1) {
					list_more.setText(R.string.load_more);
					listView.setTag(1);
				}
				AppException app = (AppException) msg.obj;
				app.makeToast(LostGoods.this);
			}
		}
	};

	/**
	 * pageNow is sent to the API as "Index", and action is passed through untouched so the handler
	 * knows whether to replace or append.
	 */
	public void loadData(final int pageNow, final int action) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Map<String, Object> jsonMap = new HashMap<String, Object>();
					jsonMap.put("Index", pageNow);
					List<com.beldetec.entity.LostGoods> list = ApiClient
							.getLostGoodsList(jsonMap);
					msg.what = 0;
					msg.obj = list;
					msg.arg1 = action;
					msg.arg2 = list.size();
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
					// Only AppException is caught here, and arg1 is still set so the handler can
					// tell which mode failed.
					msg.arg1 = action;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void back(View v) {
		// Back simply closes this screen.
		finish();
	}
}

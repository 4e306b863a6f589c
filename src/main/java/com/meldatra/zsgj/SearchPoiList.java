/*
 * Shows a list of places to pick from and returns the chosen one to the calling screen as an
 * activity result. The first rows come from the object shared through SysApplication's param. When
 * the intent's "more" extra is true, the screen also runs a keyword query around a center point
 * and pages further results in as the user scrolls to the footer. Query progress arrives through
 * onPoiQuery; its result-updated event makes refreshResult append the current page and record in
 * the list view's tag whether another page exists. The scroll listener reads that tag, so a next
 * page is requested only after a page has arrived with more remaining.
 */
package com.meldatra.zsgj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meldatra.ggfl.view.PullToRefreshListView;
import com.ellaza.poiquery.PoiFavoriteInfo;
import com.ellaza.poiquery.PoiQuery;
import com.beldetec.SysApplication;
import com.beldetec.adapter.PoiAdapter;
import com.beldetec.entity.Poi;
import com.beldetec.lib.R;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地点界面
 *
 */
public class SearchPoiList extends BusActivity implements PoiQuery.EventHandler {
	/**
	 * Backing list shared with the adapter. It is changed in place, so the adapter shows additions
	 * once notifyDataSetChanged is called.
	 */
	private List<Poi> items = new ArrayList<Poi>();
	private PoiAdapter adapter = null;
	private PullToRefreshListView listView = null;
	
	private TextView list_more;
	private View list_footer;
	private ProgressBar list_progress;
	
	private PoiQuery mPoiQuery;
	private String keyword; //关键字
	private Point center;  //查询中心点 
	
	private AlertDialog shareDialog;
	
	/**
	 * Result code sent by a pick or by the back key. It is 1 for a plain list and becomes 2 when
	 * onCreate sees the "more" extra, so the caller can tell which mode produced the result.
	 */
	private int requestCode = 1; //列表启动请的requestCode
	/**
	 * Result code sent by back and menuhome, with no intent data.
	 */
	private final int NO_RESULT = 3; //失败的结果码
	
	/**
	 * Set from the "more" extra. The footer views, list_more and list_progress, and the query are
	 * set up only when it is true.
	 */
	boolean isLoadMore;
	ProgressDialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object obj = SysApplication.getInstance().getParam();
		// The param is taken as a list of Poi without checking element types; any other object
		// leaves the list empty.
		if(obj instanceof List<?>){
			items.addAll((List<Poi>)obj);
		}

		isLoadMore = getIntent().getBooleanExtra("more", false);
		setContentView(R.layout.poi_list);
		((TextView)findViewById(R.id.head_title)).setText("周边信息");
		listView = (PullToRefreshListView) findViewById(R.id.poi_list);
		adapter = new PoiAdapter(this, items, R.layout.list_poi_item);
		if(isLoadMore){
			requestCode = 2;
			keyword = getIntent().getStringExtra("keyword");
			// Coordinates arrive as ints under "lng" and "lat", default to 0 when absent, and
			// become the query center as (lng, lat).
			int x = getIntent().getIntExtra("lng", 0);
			int y = getIntent().getIntExtra("lat", 0);
			
			center = new Point(x, y);
			
			//添加脚部
			list_footer = getLayoutInflater().inflate(R.layout.listview_footerold, null);
			list_more = (TextView) list_footer.findViewById(R.id.listview_foot_more);
			list_progress = (ProgressBar) list_footer.findViewById(R.id.listview_foot_progress);
			listView.addFooterView(list_footer);
			
			listView.setOnScrollListener(new AbsListView.OnScrollListener(){
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Forwarding the scroll state keeps the pull-to-refresh list's own handling
					// working alongside the paging check.
					listView.onScrollStateChanged(view, scrollState);
                    //判断滚动到底部
                    if(items.isEmpty()) return;
                    boolean scrollEnd = false;
                    try {
                        // The end is reached when the footer's adapter position equals the last
                        // visible position; getPositionForView can throw for a view that is not
                        // attached, and that counts as not at the end.
                        if(view.getPositionForView(list_footer) == view.getLastVisiblePosition())
                            scrollEnd = true;
                    }catch (Exception e){
                        scrollEnd = false;
                    }
                    Object str = listView.getTag();
                    // refreshResult sets the tag to 1 when another page exists and 0 otherwise.
                    // With no tag yet, before the first page, state is 0 and no load starts.
                    int state = str == null ? 0 : Integer.parseInt(str.toString()) ;

                    if(scrollEnd && state == 1){
                    	list_more.setText(R.string.load_ing);
                    	list_progress.setVisibility(View.VISIBLE);
                    	
                		// The next page is requested; onPoiQuery appends it when it has loaded.
                		mPoiQuery.loadNextPage(null);
                    }
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			});
            try {
                // The query is a shared singleton. Setting this screen as its callback routes its
                // events to onPoiQuery.
                mPoiQuery = PoiQuery.getInstance();
                mPoiQuery.setMode(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mPoiQuery.setCallback(this);
			// Starts the first page. Its rows arrive later through onPoiQuery event 4 and are
			// appended after any rows taken from the param.
			mPoiQuery.queryByKeyword(keyword,center,null);
		
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Taps on the footer are ignored, so they never reach the items lookup.
				if(isLoadMore && view == list_footer)
					return;
				position--; // position 0 is the list's pull-to-refresh header
				Poi p = items.get(position);
				Intent intent = new Intent();
				intent.putExtra("name", p.getName());
				intent.putExtra("address", p.getAddress());
				intent.putExtra("lng", p.getPoint().x);
				intent.putExtra("lat",p.getPoint().y);
				// "index" is the picked row's index in items.
				intent.putExtra("index", position);
				// The result code is 1 or 2 depending on mode, and the activity closes right
				// after.
				setResult(requestCode, intent);
				finish();
			}
		});
		
		listView.setAdapter(adapter);
		
		// Menu handler: row 0 opens the share dialog and row 1 opens feedback with a "suggest"
		// param; other rows do nothing.
		onItemListener = new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				switch (position) {
				case 0://分享
					shareDialog = UIHelper.shareDialog(SearchPoiList.this,new View.OnClickListener() {
						@Override
						public void onClick(android.view.View v) {
							// The window manager and decor view are handed to
							// GetandSaveCurrentImage for the picture share.
							WindowManager windowManager = getWindowManager();
							View decorview = getWindow().getDecorView();
							ShareToSNS my_share = new ShareToSNS();
							int id = v.getId();
							if (id == R.id.share_title) {
								startActivity(Intent.createChooser(my_share.getIntentShareText("发送到编辑框的文本内容"),"分享"));
							} else if (id == R.id.share_pic) {
								startActivity(Intent.createChooser(my_share.getIntentSharePhoto(my_share.GetandSaveCurrentImage(windowManager, decorview)),"分享"));
							}
							// The dialog is closed after either button.
							shareDialog.cancel();
						}
					});
					break;
				case 1://意见反馈
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("suggest", "周边搜索");
					UIHelper.startActivity(SearchPoiList.this, BusFeedBackActivity.class, params);
					break;
				default:
					break;
				}
			}
		};
		
	}

	@Override
	public void back(View v) {
		setResult(NO_RESULT, null);
		super.back(v);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// The back key returns the mode's result code with index 0, marking that nothing was
			// chosen, before the default back handling runs.
			Intent intent = new Intent();
			intent.putExtra("index", 0);//没有选择数据
			setResult(requestCode, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override 
	public void onPoiQuery(int event, int err, Object data) {
		try {
			// Events other than 2 and 4 are ignored. Exceptions from handling, including those
			// from refreshResult, are printed rather than thrown back into the query.
			switch (event) {
			case 2:
			//查询完成
				switch(err){
				case 2:
					Toast.makeText(SearchPoiList.this, "无搜索结果", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(SearchPoiList.this, "网络错误", Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			case 4:
			//结果已更新
				refreshResult();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void refreshResult() {
		// The query exposes the current page as an inclusive index range. For s = 10 and l = 19
		// the loop appends ten rows.
		int s = mPoiQuery.getCurrentPageFirstResultIndex();
		int l = mPoiQuery.getCurrentPageLastResultIndex();
		Poi p = null;
		for (int k = s; k <= l; k++) {
			p = new Poi();
			PoiFavoriteInfo poi = 
				mPoiQuery.getResultAsPoiFavoriteInfo(k);
			p.setAddress(poi.fav.address);
			p.setName(poi.fav.name);
			p.setPoint(poi.fav.pos);
			items.add(p);
		}
		//刷新脚部
		if(mPoiQuery.hasNextPage())
		{
			list_more.setText(R.string.load_more);
			listView.setTag(1);
		}
		else
		{
			list_more.setText(R.string.load_full);
			listView.setTag(0);
		}
		
		// Jumps to row 0, redraws with the appended rows, and hides the spinner that the scroll
		// listener showed.
		listView.setSelection(0);
		adapter.notifyDataSetChanged();
		list_progress.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void menuhome(View v) {
		setResult(NO_RESULT, null);
		super.OnMenuHome(v);
	}
}

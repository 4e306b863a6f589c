/*
 * Lists items saved in a local database under three tabs: guide plans held as Station objects,
 * saved stops and routes held as Route objects, and saved news. loadCollect fills the stations,
 * routes and news lists from DatabaseUtil. The shared collects list backs the single
 * CollectAdapter used by the first two tabs and is refilled from stations or routes on each tab
 * change, while news has its own adapter and list view. Swipe-delete callbacks remove a row from
 * the database and from the in-memory lists. Item clicks pass data to other screens either as
 * intent params or through the SysApplication shared parameter.
 */
package com.meldatra.zsgj;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldatra.ggfl.view.SlideDeleteListView;
import com.beldetec.SysApplication;
import com.beldetec.adapter.CollectAdapter;
import com.beldetec.adapter.NewsCollectAdapter;
import com.beldetec.entity.BusNews;
import com.beldetec.entity.GuidRoute;
import com.beldetec.entity.Route;
import com.beldetec.entity.Station;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.DatabaseUtil;
import com.beldetec.util.UIHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusMyCollect extends BusActivity{
	
	private ImageButton imgbutton ;
	private TextView txt_title = null;
	private SlideDeleteListView guidListView = null;
	private SlideDeleteListView newsListView = null;
	private CollectAdapter adapter = null;
	private NewsCollectAdapter newsAdapter = null;
	/**
	 * Backing list of the guide list view; it holds Station or Route objects depending on the
	 * selected tab, and the click and delete handlers tell them apart with instanceof.
	 */
	private List<Object> collects = new ArrayList<Object>();
	private List<Station> stations = new ArrayList<Station>();
	private List<Route> routes = new ArrayList<Route>();
	/**
	 * Backing list of newsAdapter, filled once in loadCollect and shrunk by swipe deletes.
	 */
	private List<BusNews> news = new ArrayList<BusNews>();
	private AlertDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_mycollect);
		
		txt_title = (TextView)findViewById(R.id.head_title);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setText("我的收藏");
		imgbutton = (ImageButton) findViewById(R.id.title_back);
		imgbutton.setVisibility(View.VISIBLE);		
		
		guidListView = (SlideDeleteListView)findViewById(R.id.mycollect_guid);
		newsListView = (SlideDeleteListView)findViewById(R.id.mycollect_news);
		newsAdapter = new NewsCollectAdapter(BusMyCollect.this, news, 
				R.layout.news_colllect_item);
		newsListView.setAdapter(newsAdapter);
		
		adapter  = new CollectAdapter(this, collects, R.layout.collect_item);
		adapter.setOnRightItemClickListener(new CollectAdapter.onRightItemClickListener() {
			@Override
			public void onRightItemClick(View v, int position) {
				// A fresh DatabaseUtil is opened for each delete and closed before the in-memory
				// lists are updated.
				DatabaseUtil dbUtil = new DatabaseUtil(BusMyCollect.this);
				dbUtil.open();
				Object obj = collects.get(position);
				if(obj instanceof Route) {
					Station s = ((Route)obj).getStation();
					// A Route with no segment ID is a saved stop and is deleted by its station ID;
					// otherwise the route row is deleted by segment ID, with an empty station ID
					// when the station is null.
					if(((Route)obj).getSegmentID()==null)
						dbUtil.deleteStation(s.getStationID());
					else
						dbUtil.deleteRoute(((Route)obj).getSegmentID(), s==null?"":s.getStationID());
					routes.remove(position);
				} else {
					dbUtil.deleteGuidDetail(((Station)obj).getOriginPoint(), ((Station)obj).getDestPoint());
					stations.remove(position);
				}
				dbUtil.close();
				// collects is changed before notifyDataSetChanged so the adapter redraws without
				// the deleted row.
				collects.remove(position);
				adapter.notifyDataSetChanged();
				
				// getChildAt takes an index among the visible rows, so the adapter position is
				// offset by the first visible position; for example, position 7 with first visible
				// 5 gives child 2. The null check covers a row scrolled out of view, and hiding
				// item_right closes the revealed delete area on the recycled view.
				View view=guidListView.getChildAt(position - guidListView.getFirstVisiblePosition());
				if(view!=null){
					view.findViewById(R.id.item_right).setVisibility(View.GONE);
				}
			}
		});  
		
		newsAdapter.setOnRightItemClickListener(new CollectAdapter.onRightItemClickListener() {
			@Override
			public void onRightItemClick(View v, int position) {
				DatabaseUtil dbUtil = new DatabaseUtil(BusMyCollect.this);
				dbUtil.deleteNews(news.get(position).getId());
				news.remove(position);
				newsAdapter.notifyDataSetChanged();
				
				View view=newsListView.getChildAt(position - newsListView.getFirstVisiblePosition());
				if(view!=null){
					view.findViewById(R.id.item_right).setVisibility(View.GONE);
				}
			}
		});  
		guidListView.setAdapter(adapter);
		
		RadioButton left = (RadioButton)this.findViewById(R.id.radio_left);
		RadioButton middle = (RadioButton)this.findViewById(R.id.radio_middle);
		RadioButton right = (RadioButton)this.findViewById(R.id.radio_right);
		RadioGroup rbGroup = (RadioGroup)this.findViewById(R.id.tab_group);

		rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each guide tab rebuilds collects from its source list. The news tab only swaps
				// which list view is visible and leaves collects as it was.
				if (checkedId == R.id.radio_left) {
					guidListView.setVisibility(View.VISIBLE);
					newsListView.setVisibility(View.GONE);
					collects.clear();
					if(stations!=null)
						collects.addAll(stations);
				} else if (checkedId == R.id.radio_middle) {
					guidListView.setVisibility(View.VISIBLE);
					newsListView.setVisibility(View.GONE);
					collects.clear();
					if(routes!=null)
						collects.addAll(routes);
				} else if (checkedId == R.id.radio_right) {
					guidListView.setVisibility(View.GONE);
					newsListView.setVisibility(View.VISIBLE);
				}
				// Runs for every tab, including the news tab, where the guide list is hidden.
				adapter.notifyDataSetChanged();
			}
		});
		
		left.setText("导乘方案");
		middle.setText("站点收藏");
		right.setText("资讯消息");
		
		middle.setVisibility(View.VISIBLE);
		
		guidListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				Object obj = collects.get(position);
				if(obj instanceof Route) {
					// The Route is read from the collect_name view's tag rather than from
					// collects, so each bound row must carry its Route in that tag.
					TextView name = (TextView)view.findViewById(R.id.collect_name);
					//直接跳转至站点详情信息
					Route r = (Route)name.getTag();
					// A Route without a segment ID opens the stop screen with route ID, station ID
					// and station name as params. Any other Route goes to the realtime screen,
					// with the whole object passed through the shared parameter.
					if(r.getSegmentID()==null) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("routeID", String.valueOf(r.getRouteID()));
						params.put("stationID", r.getStation().getStationID());
						params.put("stationName", r.getStation().getStationName());
						UIHelper.startActivity(BusMyCollect.this, BusStopActivity.class, params);
					}  else {
						SysApplication.getInstance().setParam(obj);
						UIHelper.startActivity(BusMyCollect.this, RouteRealtime.class, null);
					}
				} else {
					Station station = (Station)obj;
					String title = station.getStationName();
					Map<String, Object> params = new HashMap<String, Object>();
					// Guide plans keep "origin→dest" in the station name, so "A→B" gives origin A
					// and dest B.
					params.put("origin", title.split("→")[0]);
					params.put("dest", title.split("→")[1]);
					try {
						// The saved plan details are kept as text in the memo field and parsed
						// back into GuidRoute objects. If parsing fails, the error is only printed
						// and the details screen still opens without a new shared parameter being
						// set.
						List<GuidRoute> guids = GuidRoute.parse(new ByteArrayInputStream(station.getMemo().getBytes()));
						SysApplication.getInstance().setParam(guids);
					} catch (AppException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					UIHelper.startActivity(BusMyCollect.this, GuidDetail.class, params);
				}
			}
		});
		/** 新闻信息详情*/
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int positon, long arg3) {
				// News rows pass their BusNews to the details screen through the shared parameter,
				// the same channel BusNewsActivity uses.
				SysApplication.getInstance().setParam(news.get(positon));
				UIHelper.startActivity(BusMyCollect.this, BusNewsDetails.class, null);
			}
		});
		// Must run after both adapters exist because it calls adapter.notifyDataSetChanged(); the
		// guide-plan Stations fill collects first.
		loadCollect();
		// onItemListener is inherited from BusActivity. Position 0 opens a share dialog and
		// position 1 opens the tips screen with the tipsfavorites array.
		onItemListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				switch(position){
				case 0:
					shareDialog = UIHelper.shareDialog(BusMyCollect.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WindowManager windowManager = getWindowManager();
					        View decorview=getWindow().getDecorView();					        
					        ShareToSNS my_share = new ShareToSNS();
							int id = v.getId();
							if (id == R.id.share_title) {
								// share_title shares fixed text, and share_pic captures the
								// current window through ShareToSNS and shares that image; the
								// dialog is cancelled after either choice.
								startActivity(Intent.createChooser(my_share.getIntentShareText("我正在使用“掌上江阴”的掌上公交查询平台，随时查看公交信息，乘车出行尽在掌握。欢迎大家分享使用“掌上江阴”。http://downloads.example/app.shtml"), "分享"));
							} else if (id == R.id.share_pic) {
								startActivity(Intent.createChooser( my_share.getIntentSharePhoto(my_share.GetandSaveCurrentImage(windowManager,decorview)), "分享" ));
							}
							shareDialog.cancel();
						}
					});
					break;
				case 1:
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("res", R.array.tipsfavorites);
					UIHelper.startActivity(BusMyCollect.this, BusTipsActivity.class, params);
					break;
				}
			}
		};
	}
	
	/**
	 * Replaces stations with the database result but appends to routes and news, so it runs once,
	 * from onCreate. collects is reset to the stations only when that result is non-null.
	 */
	public void loadCollect(){
		DatabaseUtil dbUtil = new DatabaseUtil(this);
		dbUtil.open();
		stations = dbUtil.getAllGuidDetail();
		if(stations!=null){
			collects.clear();
			collects.addAll(stations);
		}
		List<Route> rs = dbUtil.getAllRoutes("all");
		if(rs!=null)
			routes.addAll(rs);
		List<BusNews> list = dbUtil.getAllNews(0);
		if(list!=null)
			news.addAll(list);
		dbUtil.close();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void back(View v) {
		super.back(v);
	}
}

/*
 * Lets the user choose a starting point from one of two sources, switched by two radio tabs: bus
 * stations matching a keyword, or nearby places found by the map query. Stations are fetched once
 * on a background thread and delivered through handler. Nearby places are queried only the first
 * time the map tab is chosen, and they arrive through onPoiQuery and refreshResult. Each source
 * keeps its own list, stations or pois, and is copied into items, the list the adapter shows,
 * according to the checked tab. A tap turns the row back into a Station, stores it as the shared
 * app param and broadcasts before closing.
 */
package com.meldatra.zsgj;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldatra.zsgj.api.ApiClient;
import com.ellaza.poiquery.PoiFavoriteInfo;
import com.ellaza.poiquery.PoiQuery;
import com.ellaza.poiquery.PoiQueryInitParams;
import com.beldetec.SysApplication;
import com.beldetec.adapter.PoiAdapter;
import com.beldetec.entity.Poi;
import com.beldetec.entity.Station;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

//搜索站点列表界面
public class SearchStationList extends BusActivity implements PoiQuery.EventHandler {
	private ListView listView;
	private PoiAdapter adapter = null;
	private List<Poi> items = new ArrayList<Poi>();
	
	private List<Poi> stations = new ArrayList<Poi>(); //存储站点数据
	/**
	 * Stays null until the map tab is first checked, so a non-null value also marks that the
	 * nearby query has started.
	 */
	private List<Poi> pois = null; //存储地点数据
	
	private Dialog mDialog;
	private PoiQuery mPoiQuery;
	
	private RadioButton rb_left = null;
	private RadioButton rb_right = null;
	private RadioGroup rbGroup = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_list);
		((TextView)findViewById(R.id.head_title)).setText("选择起点");
		listView = (ListView)findViewById(R.id.station_list);
		adapter = new PoiAdapter(this,items,R.layout.list_poi_item);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View convertView, int position, long arg3) {
				TextView name = (TextView)convertView.findViewById(R.id.poi_name);
				// The Poi is read from the tag of the row's name view.
				Poi p = (Poi)name.getTag();
				// Points are held as coordinates times 100000, and dividing restores degrees. For
				// example, x 11312345 becomes 113.12345, and the pair is sent as "x,y".
				double x= p.getPoint().x / 100000.0;
				double y= p.getPoint().y / 100000.0;
				Station station = new Station();
				station.setStationName(p.getName());
				station.setMemo(p.getAddress());
				station.setOriginPoint(x+","+y);
				station.setStationID(p.getId());
				
				Intent intent = new Intent("com.lingwu.zsgj.guidcollect");
				// The station travels through the shared param rather than the broadcast intent,
				// so receivers read it from SysApplication.
				SysApplication.getInstance().setParam(station);
				sendBroadcast(intent);
				finish();
			}
		});
		
		
		rb_right = (RadioButton)findViewById(R.id.radio_right);
		rb_right.setText("地图");
		rb_left = (RadioButton)findViewById(R.id.radio_left);
		rb_left.setText("站点");
		
		rbGroup = (RadioGroup)findViewById(R.id.tab_group);
		
		final String keyword = getIntent().getExtras().getString("keyword");
		int x = getIntent().getExtras().getInt("x");
		int y = getIntent().getExtras().getInt("y");
		final Point center = new Point(x,y);
		rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int groubId) {
				if(groubId == R.id.radio_left)
				{
					items.clear();
					items.addAll(stations);
				}
				else if(groubId == R.id.radio_right)
				{
					items.clear();
					// The first visit starts the query and shows an empty list until refreshResult
					// fills pois. Later visits reuse the stored results without a new query.
					if(pois == null)
					{
						pois = new ArrayList<Poi>();
						mPoiQuery.queryNearbyKeyword(keyword, center, null);
					}
					else
						items.addAll(pois);
					
				}
				adapter.notifyDataSetChanged();
			}
			
		});
		PoiQueryInitParams param = new PoiQueryInitParams();
		// 初始化引擎
		try {
			PoiQuery.init(param);
			mPoiQuery = PoiQuery.getInstance();
			// The mode follows the user's offline setting: 1 when offline is on, 0 otherwise.
			if (SysApplication.user.isOpenOffline())
				mPoiQuery.setMode(1);
			else
				mPoiQuery.setMode(0);
		} catch (Exception e1) {
		}
		mPoiQuery.setCallback(this);
		// The same dialog covers the station download and the later nearby queries, which show it
		// on event 1.
		mDialog = UIHelper.progressDialog(this, "正在加载...");
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					List<Station> list = ApiClient.getStationList(keyword);
					msg.what = 1;
					msg.obj = list;
				} catch (AppException e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
		

	}
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) 
		{
			mDialog.cancel();
			if(msg.what == 1)
			{
				List<Station> list = (ArrayList<Station>) msg.obj;
				for (Station station : list) 
				{
					Poi p = new Poi();
					p.setId(station.getStationID());
					p.setAddress(station.getMemo());
					p.setName(station.getStationName());
					
					String ps[] = station.getOriginPoint().split(",");
					
					// Coordinates come as an "x,y" string in degrees and are scaled by 100000 and
					// truncated to int. For example, "113.123456" gives 11312345.
					int x = (int) (Double.valueOf(ps[0])*100000);
					int y = (int) (Double.valueOf(ps[1])*100000);
					p.setPoint(new Point(x,y));
					// Every station is stored in stations, but it is added to the visible rows
					// only while the map tab is not checked, so a late download does not mix into
					// map results.
					if (!rb_right.isChecked())
						items.add(p);
					stations.add(p);
				}
				adapter.notifyDataSetChanged();
			}
			else
			{
				// On failure the exception travels in msg.obj and shows itself as a toast.
				AppException app = (AppException) msg.obj;
				app.makeToast(SearchStationList.this);
			}
		};
	};
	
	@Override
	public void onPoiQuery(int event, int err, Object data) {
		try {
			switch (event) {
			case 1:
				mDialog.show();
				break;
			case 2:
			//查询完成
				mDialog.cancel();
				switch(err){
				case 2:
					showToast("无搜索结果");
					break;
				case 5:
					showToast("网络错误");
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
			pois.add(p);
		}
		
		mDialog.cancel();
		// While the map tab is selected, the visible rows are replaced by all nearby results collected so far.
		if (rb_right.isChecked()) {
			items.clear();
			items.addAll(pois);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the callback stops the shared query from calling back into this finished
		// activity.
		if (mPoiQuery != null)
			mPoiQuery.setCallback(null);
		super.onDestroy();
	}
}

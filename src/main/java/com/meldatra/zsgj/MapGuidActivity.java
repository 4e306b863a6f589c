/*
 * Lets the user choose an origin and a destination for a bus trip, then opens the route list for
 * that pair. Each edit text keeps its chosen Station in its view tag, and typing clears that tag
 * and starts a background keyword lookup. The lookup's results come back through the handler to
 * fill the suggestion list. A stop can also arrive from a suggestion tap, a history row, a
 * location fix, a scanned code or a collect broadcast, and every one of these goes through
 * updateEditText. The shared field tag names the side ("origin" or the other one) that later
 * asynchronous results fill, so callers set it before starting those flows. A search with both
 * tags set opens GuidList, stores the pair in local history and reloads the history list.
 */
package com.meldatra.zsgj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.meldatra.zsgj.api.ApiClient;
import com.meldatra.zsgj.map.MapChoosePoi;
import com.meldatra.zsgj.zxing.CaptureActivity;
import com.ellaza.android.location.CellLocationProvider;
import com.ellaza.android.location.LocationListener;
import com.beldetec.SysApplication;
import com.beldetec.adapter.RouteAutoAdapter;
import com.beldetec.entity.Station;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.DatabaseUtil;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapGuidActivity extends BusActivity {
	private ListView historyListView;
	private ListView autoList;
	SimpleAdapter adapter = null;
	private TextView txt_title;
	private EditText origin_edit = null;
	private EditText dest_edit = null;
	private RouteAutoAdapter autoAdapter = null;
	private MyWatcher originWatcher ;
	private MyWatcher destWatcher;
	/**
	 * Backs the history list; each row map holds the display text under "name" and the stored
	 * Station under "obj".
	 */
	ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	/**
	 * Backs the suggestion list; each map has a single entry keyed by station id with the Station
	 * as value, and it is cleared on every text change.
	 */
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private ImageButton btn_origin_collect = null;
	private ImageButton btn_dest_collect = null;
    private AlertDialog myDialog;
    private ProgressDialog mDialog; 
    boolean isFocus = true;
    /**
     * True until the first location callback; while true, locationInfo fills the origin whatever
     * tag says.
     */
    boolean isFirst = true;
    /**
     * 获取当位置
     */
    private Location myLocation;
    private CellLocationProvider mCellLocationProvider;// 监听当前所处位置
    private MyLocationListener mListener = null;
    private ReceiverCollect receiverCollect;
	/**
	 * Side marker, "origin" or another value meaning destination, set by the voice, select and
	 * search buttons. The handler, locationInfo and the receiver read it with equals, so it needs
	 * a value before those paths run.
	 */
	private String tag;
	
	/**
	 * Created during field initialisation on the main thread, so background lookups post results
	 * here for UI updates. Code 1 is a suggestion list, code 2 a single station after a scan, and
	 * anything else an error.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				items.clear();
				// Each station goes into its own one-entry map keyed by its id, the row shape
				// given to RouteAutoAdapter.
				ArrayList<Station> lvs = (ArrayList<Station>) msg.obj;
				for (Station s : lvs) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put(s.getStationID(), s);
					items.add(map);
				}
				autoAdapter.notifyDataSetChanged();
			}else if (msg.what == 2) {
				mDialog.dismiss();
				Station s = (Station) msg.obj;
				// A scanned stop fills whichever side was chosen before the scanner was opened.
				if(tag.equals("origin")){
					updateEditText(s,null);
				}else{
					updateEditText(null,s);
				}
			} else {
				// Any other code carries the AppException from a failed request; a failed stop
				// lookup after a scan also closes its progress dialog.
				if (mDialog != null) mDialog.dismiss();
				AppException app = (AppException) msg.obj;
				app.makeToast(MapGuidActivity.this);
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_guid);
		
		txt_title = (TextView) findViewById(R.id.head_title);
		origin_edit = (EditText) findViewById(R.id.origin_search);
		dest_edit = (EditText) findViewById(R.id.dest_search);
		// The watchers are kept in fields so updateEditText can detach and reattach them around
		// programmatic text changes.
		originWatcher = new MyWatcher(origin_edit);
		origin_edit.addTextChangedListener(originWatcher);
		origin_edit.setOnFocusChangeListener(onfocus); 
		dest_edit.setOnFocusChangeListener(onfocus); 
		destWatcher = new MyWatcher(dest_edit);
		dest_edit.addTextChangedListener(destWatcher);
		RelativeLayout title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		title_layout.setBackgroundResource(R.drawable.title_gray);
		txt_title.setText("导乘");
		txt_title.setPadding(0, 0, 0, 0);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setTextColor(Color.BLACK);
		findViewById(R.id.title_back).setVisibility(View.VISIBLE);
		
		btn_origin_collect = (ImageButton) findViewById(R.id.btn_origin_collect);
		btn_dest_collect = (ImageButton) findViewById(R.id.btn_dest_collect);
		historyListView = (ListView) findViewById(R.id.history_list);
		autoList = (ListView) findViewById(R.id.guid_searchList);
		adapter = new SimpleAdapter(this, data, R.layout.guid_history_item,
				new String[]{"name"}, new int[]{R.id.station_name});
		autoAdapter = new RouteAutoAdapter(this,items,R.layout.route_auto_item); 
		autoList.setAdapter(autoAdapter);
		historyListView.setAdapter(adapter);
		autoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The picked Station is read from the tag of the row's route_name view, not from
				// the items list.
				TextView name = (TextView) view.findViewById(R.id.route_name);
				Station station = (Station) name.getTag();
				// The field that still has focus is the one the user was typing in, so it receives
				// the pick.
				if (origin_edit.isFocused()) {
					updateEditText(station, null);
				} else {
					updateEditText(null, station);
				}
				// Clears the suggestions once a stop is chosen, so the list closes.
				items.clear();
				autoAdapter.notifyDataSetInvalidated();
			}
		});
		
		btn_origin_collect.setOnClickListener(OnCollectListener);
		btn_dest_collect.setOnClickListener(OnCollectListener);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		IntentFilter intentFilter = new IntentFilter("com.lingwu.zsgj.guidcollect"); 
		receiverCollect = new ReceiverCollect();
		registerReceiver(receiverCollect, intentFilter); 
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// A history entry packs both stops into one Station: id "origId,destId" and name
				// "orig → dest". For example id "12,34" splits into "12" and "34". The origin
				// takes getOriginPoint and the destination takes getDestPoint.
				Station tempStation = (Station) data.get(position).get("obj");
				String stationId=tempStation.getStationID();
				String stationName=tempStation.getStationName();
				
				Station origin = new Station();
				origin.setStationID(stationId.split(",")[0]);
				origin.setOriginPoint(tempStation.getOriginPoint());
				origin.setStationName(stationName.split(" → ")[0]);
				
				Station dest = new Station();
				dest.setStationID(stationId.split(",")[1]);
				dest.setOriginPoint(tempStation.getDestPoint());
				dest.setStationName(stationName.split(" → ")[1]);
				
				// Both fields are filled first, so the title built below uses the restored names.
				updateEditText(origin, dest);

				Map<String,Object> params = new HashMap<String,Object>();
				params.put("orig", origin.getOriginPoint());
				params.put("dest", dest.getOriginPoint());
				params.put("title", origin_edit.getText().toString() + "→"
						+ dest_edit.getText().toString());
				UIHelper.startActivity(MapGuidActivity.this, GuidList.class,
						params);
			}
		});	
		//查询历史记录
		queryNativeCollect();
		//启动定位
		initLocation();
	}
	
	/**
	 * Registers the listener, then enables cell and GPS updates; any exception is only printed, so
	 * the screen still works without location.
	 */
	private void initLocation(){
		try{
			mListener = new MyLocationListener();
			mCellLocationProvider = new CellLocationProvider(this, "jxz032-20120606-T-02-A1101");
			mCellLocationProvider.addLocationListener(mListener);
			mCellLocationProvider.enableLocation();
			mCellLocationProvider.enableGPS();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Both callbacks store the newest fix and auto-fill only on the first one, and only if the
	 * origin has no station yet; isFirst is cleared after the first call either way.
	 */
	class MyLocationListener implements LocationListener{

		@Override
		public void onLocationChangedByCell(Location location) {
			myLocation = location;
			if(isFirst && origin_edit.getTag() == null){
				locationInfo();
			}
			isFirst = false;
		}

		@Override
		public void onLocationChangedByGPS(Location location) {
			myLocation = location;
			if(isFirst && origin_edit.getTag() == null){
				locationInfo();
			}
			isFirst = false;
		}
	} 
	/**
	 *	各个按钮点击事件
	 */
	public void onClick(View v) {
		// Each button's view tag names the side it belongs to ("origin" or not).
		if (v.getId() == R.id.btn_pai) {
				if(v.getTag().toString().equals("origin")){
					Station s = (Station)origin_edit.getTag();
					// Only a Station with an id counts as a bus stop; a location or map point
					// built without an id shows the not-a-stop toast.
					if(s != null && s.getStationID() != null){
						Map<String,Object> params = new HashMap<String,Object>();
						params.put("stationID", s.getStationID());
						params.put("stationName", s.getStationName());
						UIHelper.startActivity(MapGuidActivity.this,BusStopActivity.class, params);
					}else{
						showToast("该地址不为公交站点");
					}
				}else{
					Station s = (Station)dest_edit.getTag();
					if(s != null && s.getStationID() != null){
						Map<String,Object> params = new HashMap<String,Object>();
						params.put("stationID", s.getStationID());
						params.put("stationName", s.getStationName());
						UIHelper.startActivity(MapGuidActivity.this,BusStopActivity.class, params);	
					}else{
						showToast("该地址不为公交站点");
					}
				}
		}else if(v.getId() == R.id.btn_guid_voice){
			// Stored before the dialog opens so the result callback knows which field to fill.
			tag = v.getTag().toString();
			UIHelper.voiceDialog(this, new	DialogRecognitionListener() {
					@Override
					public void onResults(Bundle mResults) {
						ArrayList<String> rs = null;
						if (mResults != null) {
							rs = mResults.getStringArrayList("results_recognition");
						}
						if (rs != null && rs.size() > 0) {
							if(tag.equals("origin")){
								// Drops the last character of the top result, e.g. "Park." becomes
								// "Park". The setText passes through the watcher, which clears the
								// tag and starts a lookup.
								origin_edit.setText(rs.get(0).substring(0, rs.get(0).length() - 1));
							}else{
								dest_edit.setText(rs.get(0).substring(0, rs.get(0).length() - 1));
							}
						}
					}							
				});
		}else if (v.getId() == R.id.btn_switch) {
			// Both tags are read before either field changes. updateEditText skips a null side, so
			// if dest has no station the origin stays as it is while dest gets the origin's stop.
			Object tempTag = origin_edit.getTag();
			Station dest = (Station)dest_edit.getTag();
			
			updateEditText(dest,(Station)tempTag);
		} else if (v.getId() == R.id.btn_guid_search) {
			Editable origin_txt = origin_edit.getText();
			Editable dest_txt = dest_edit.getText();
			// Checked in order: empty origin, empty destination, unresolved origin, unresolved
			// destination; only a fully resolved pair reaches the route search.
			if (origin_txt.toString().equals("")) {
				showToast("请填写出发地");
			} else if (dest_txt.toString().equals("")) {
				showToast("请填写目的地");
			} else if (origin_edit.getTag() == null) {
				//调转站点查询列表
				Map<String,Object> params = new HashMap<String,Object>();
				params.put("keyword", origin_txt.toString());
				// x and y are forwarded from this activity's own starting intent, defaulting to 0.
				params.put("x", getIntent().getIntExtra("x", 0));
				params.put("y", getIntent().getIntExtra("y", 0));
				// Records which side the station search is resolving.
				tag = "origin";
				UIHelper.startActivity(this,SearchStationList.class, params);
			} else if (dest_edit.getTag() == null) {
				//调转站点查询列表
				Map<String,Object> params = new HashMap<String,Object>();
				params.put("keyword", dest_txt.toString());
				params.put("x", getIntent().getIntExtra("x", 0));
				params.put("y", getIntent().getIntExtra("y", 0));
				tag = "dest";
				UIHelper.startActivity(this,SearchStationList.class, params);
			} else {
				Station orig = (Station) origin_edit.getTag();
				Station dest = (Station) dest_edit.getTag();
				
				Map<String,Object> params = new HashMap<String,Object>();
				params.put("orig", orig.getOriginPoint());
				params.put("dest", dest.getOriginPoint());
				params.put("title", origin_edit.getText().toString() + "→"
						+ dest_edit.getText().toString());
				// Opens the route list, then saves the pair and rebuilds the history rows so the
				// new entry appears.
				UIHelper.startActivity(this,GuidList.class, params);

				DatabaseUtil dbUtil = new DatabaseUtil(this);
				dbUtil.open();
				dbUtil.insertGuidHistory(orig, dest);
				dbUtil.close();
				//重新加载历史记录
				queryNativeCollect();
			}
		}else if(v.getId() == R.id.btn_select){
			tag = v.getTag().toString();//判断出发地还是目的地
			// The dialog is kept in a field so OnClickChoose can cancel it after any choice.
			myDialog = UIHelper.chooseDialog(this, OnClickChoose);
		}
	}
	
	/**
	 * Rebuilds data from the local history table, opening the database only around the read, then
	 * refreshes the adapter.
	 */
	private void queryNativeCollect() {
		data.clear();
		DatabaseUtil dbUtil = new DatabaseUtil(this);
		dbUtil.open();
		List<Station> stations = dbUtil.getAllGuidHistory();
		dbUtil.close();
		for (Station sta : stations) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name",sta.getStationName());
			map.put("obj",sta);
			data.add(map);
		}

		adapter.notifyDataSetChanged();
		
	}
	/**
	 * 查询返回 所有数据
	 */
	public void queryStations(final String keyword) {
		// Each call runs on its own thread. The handler receives code 1 with the list or -1 with
		// the AppException, and whichever reply arrives last fills the suggestions.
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
	
	/**
	 * 设置站点信息
	 * @param origin
	 * @param dest
	 */
	private void updateEditText(Station origin, Station dest) {
		// A side given as null is left untouched. Each watcher is removed around setText so
		// programmatic text neither clears the tag nor starts a lookup. The collect icon turns red
		// when the stop's point is already in the collection table.
		DatabaseUtil dbUtil = new DatabaseUtil(this);	
		// 37dp left and 40dp right padding leaves room for the icons drawn over each field.
		int right = UIHelper.dip2px(this, 40);
		int left = UIHelper.dip2px(this, 37);
		if (origin != null) {
			origin_edit.removeTextChangedListener(originWatcher);
			origin_edit.setText(origin.getStationName());
			origin_edit.setTag(origin);
			origin_edit.addTextChangedListener(originWatcher);
			origin_edit.setPadding(left, 0, right, 0);
			btn_origin_collect.setVisibility(View.VISIBLE);
			if(dbUtil.queryCollectGuid(origin.getOriginPoint())){
				btn_origin_collect.setImageResource(R.drawable.favorites_red);
			}else{
				btn_origin_collect.setImageResource(R.drawable.favorites);
			}
	        

		}
		if (dest != null) {
			dest_edit.removeTextChangedListener(destWatcher);
			dest_edit.setTag(dest);
			dest_edit.setText(dest.getStationName());
			dest_edit.addTextChangedListener(destWatcher);
			dest_edit.setPadding(left, 0, right, 0);
			btn_dest_collect.setVisibility(View.VISIBLE);
			
			if(dbUtil.queryCollectGuid(dest.getOriginPoint())){
				btn_dest_collect.setImageResource(R.drawable.favorites_red);
			}else{
				btn_dest_collect.setImageResource(R.drawable.favorites);
			}
		}
		
	}
	
	
	/**
	 * 获取当前位置信息
	 */
	public void locationInfo() {
		// 尚未定位成功
		if (myLocation == null) {
			return;
		}
		// Builds a Station with no id, with the point as "longitude,latitude"; e.g. 113.5 and 22.2
		// give "113.5,22.2".
		Station mypoint = new Station();
		mypoint.setStationName("我的位置");
		mypoint.setOriginPoint(myLocation.getLongitude() + "," + myLocation.getLatitude());
		
		// On the first fix the origin is filled regardless of tag; after that, tag picks the side.
		if(isFirst || tag.equals("origin")){
			updateEditText(mypoint, null);
		}else{
			updateEditText(null, mypoint);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 comes back from the scanner, which is started with request code 1. The
		// scanned station id is fetched on a background thread, and the handler's code 2 closes
		// the progress dialog and fills the side named by tag.
		if (resultCode == 1) {		
			mDialog = UIHelper.progressDialog(this, "正在加载数据...");
			final String stationId = data.getStringExtra("stationID");
			new Thread() {
				public void run() {
					Message msg = new Message();
					try {
						Station s = ApiClient.getStationByID(stationId);
						msg.what = 2;
						msg.obj = s;
					} catch (AppException e) {
						e.printStackTrace();
						msg.what = -1;
						msg.obj = e;
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver and stops location updates and listeners, so no callback
		// reaches a destroyed activity.
		unregisterReceiver(receiverCollect);
		if (mCellLocationProvider != null) {
			mCellLocationProvider.disableLocation();
			mCellLocationProvider.clearLocationListener();
		}
		super.onDestroy();	
	}

	public void gotoNews(View v) {
		
	}

	/**
	 * Runs in the order before, on, after for each edit. beforeTextChanged clears the tag, so any
	 * typed change discards the chosen station.
	 */
	class MyWatcher implements TextWatcher {
		private String beforeText = "";
		private String afterText = "";
		private EditText edit;

		public MyWatcher(EditText  edit) {
			this.edit = edit;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			items.clear();
			// The tag was cleared in beforeTextChanged, so any non-empty text here starts a
			// lookup; empty text only clears the list.
			if (!s.toString().equals("")&& edit.getTag() == null) {
				queryStations(s.toString());
			}
			autoAdapter.notifyDataSetChanged();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Dropping the station here also makes the search button treat this side as
			// unresolved.
			edit.setTag(null);
		}

		@Override
		public void afterTextChanged(Editable s) {
			int right = UIHelper.dip2px(MapGuidActivity.this, 40);
			int left = UIHelper.dip2px(MapGuidActivity.this, 37);
			// The collect button shows only while the field holds a resolved station, since
			// collecting needs that Station.
			if (edit.getTag() == null) {
				if (edit == origin_edit) {				
					origin_edit.setPadding(left, 0, right, 0);
					btn_origin_collect.setVisibility(View.GONE);
				} else {
					dest_edit.setPadding(left, 0, right, 0);
					btn_dest_collect.setVisibility(View.GONE);
				}
			} else {
				if (edit == origin_edit) {
					origin_edit.setPadding(left, 0, right, 0);
					btn_origin_collect.setVisibility(View.VISIBLE);
				} else {
					dest_edit.setPadding(left, 0, right, 0);
					btn_dest_collect.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	// 根据焦点调整自动提示列表的位置
	View.OnFocusChangeListener onfocus = new View.OnFocusChangeListener() { 
 		
         @Override 
         public void onFocusChange(View v, boolean hasFocus) { 
         	// Moves the suggestion list under the focused field: top 90dp when dest gains focus,
         	// otherwise 40dp, with a 40dp right margin. The origin field losing focus changes
         	// nothing.
         	int right = UIHelper.dip2px(MapGuidActivity.this, 40);
 			int top=UIHelper.dip2px(MapGuidActivity.this, 40);
         	if(v==dest_edit){
         		ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(autoList.getLayoutParams());
         		if (hasFocus) {
         			top=UIHelper.dip2px(MapGuidActivity.this, 90);
         			margin.setMargins(margin.leftMargin, top, right, margin.height+top);
				}else{
					margin.setMargins(margin.leftMargin, top, right, margin.height+top);
				}
         		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
     					margin);
     			autoList.setLayoutParams(layoutParams);  	
         	}else if(hasFocus){
         		ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(autoList.getLayoutParams());
         		margin.setMargins(margin.leftMargin, top, right, margin.height+top);
     			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
     					margin);
     			autoList.setLayoutParams(layoutParams);	
         	}
   
         } 
        };
        //菜单选择
    	View.OnClickListener OnClickChoose=new View.OnClickListener() {
    			
    			// Passes tag on to the map chooser and the collection screen, and the locate
    			// button fills the tagged side through locationInfo. The scanner is started for
    			// result with "from" set to "guid". The choose dialog is cancelled after any of
    			// these choices.
    			@Override
    			public void onClick(View v) {
    				Map<String,Object> params = new HashMap<String,Object>();
    				params.put("tag", tag);
    				int id = v.getId();
    				if (id == R.id.btn_map) {//跳转到地图选址
    					UIHelper.startActivity(MapGuidActivity.this,MapChoosePoi.class, params);
    				} else if (id == R.id.btn_poi_location) {//定位
    					locationInfo();
    				} else if (id == R.id.btn_collect) {//启动收藏界面
    					UIHelper.startActivity(MapGuidActivity.this,GuidStationCollect.class, params);
    				} else if (id == R.id.btn_poi_core) {//二维码搜索
    					Intent intent = new Intent();
    					intent.putExtra("from", "guid");
    					intent.setClass(MapGuidActivity.this, CaptureActivity.class);
    					startActivityForResult(intent, 1);
    				}
    				myDialog.cancel();

    			}
    		};
    		
	View.OnClickListener OnCollectListener=new View.OnClickListener() {

		
		@Override
		public void onClick(View v) {
			// The button's tag picks which field's Station is collected; the database is opened
			// before the insert and closed right after it.
			DatabaseUtil dbUtil = new DatabaseUtil(MapGuidActivity.this);
			Station sta;
			dbUtil.open();
			if("origin".equals(v.getTag().toString())){
				sta = (Station) origin_edit.getTag();
			}else{
				sta = (Station) dest_edit.getTag();
			}
			// A stop with no point string gets one built as "x;y" from getPoint; e.g. x 100 and y
			// 200 give "100;200".
			if(sta.getOriginPoint()==null){
				sta.setOriginPoint(sta.getPoint().x+";"+sta.getPoint().y);
			}
			long counts = dbUtil.insertGuidCollect(sta);
			dbUtil.close();
			// Any non-zero insert result counts as success: the icon turns red and a toast
			// confirms it.
			if (counts != 0) {
				((ImageButton) v).setImageResource(R.drawable.favorites_red);
				Toast.makeText(MapGuidActivity.this, "站点收藏成功", Toast.LENGTH_SHORT).show();
			}
		}
	};
	class ReceiverCollect extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The Station is handed over through the application's shared parameter, not the
			// intent, and tag decides which side receives it.
			Station sta = (Station) SysApplication.getInstance().getParam();
			if(tag.equals("origin")){
				updateEditText(sta, null);
			}else{
				updateEditText(null, sta);
			}
			
		} 
		
	}
}

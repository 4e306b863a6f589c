/*
 * Runs a bus journey planner screen where the user fills an origin and a destination field and is
 * then sent to a route list. A field can be filled by typing with live station suggestions, voice
 * input, a map pick, the current location, a saved favourite, a scanned code or a past search.
 * Each field holds a chosen Station object as its view tag, and an edit typed by hand clears that
 * tag. The shared tag string ("origin" or otherwise) decides which field an incoming result fills.
 * Network lookups run on background threads and report back through one Handler on the UI thread.
 */
package com.meldatra.zsgj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.beldetec.entity.BusNews;
import com.beldetec.entity.Station;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.DatabaseUtil;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A search needs both fields to have a Station tag; a field with text but no tag is first sent to
 * a station search by keyword.
 */
public class BusGuidActivity extends BusActivity {
	SimpleAdapter adapter = null;
	private EditText origin_edit = null, dest_edit = null;
	private ListView autoList;
	private RouteAutoAdapter autoAdapter = null;
	/**
	 * Backing list for the history ListView; each row map holds the display text under "name" and
	 * the Station under "obj".
	 */
	ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	/**
	 * Backing list for the suggestion list, refilled by the Handler from station lookups; each map
	 * is keyed by station ID.
	 */
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private TextView txt_title;
	private ImageButton btn_origin_collect = null, btn_dest_collect = null;
	private AlertDialog myDialog;
	private ProgressDialog mDialog;
	/**
	 * Says which field receives the next result from voice, the pickers, a scan, a broadcast or
	 * the Handler; "origin" means the origin field and any other value means the destination.
	 */
	private String tag;
	private ListView historyListView;
	private MyWatcher originWatcher, destWatcher;
	private Location myLocation;
	private CellLocationProvider mCellLocationProvider;
	private MyLocationListener mListener;
	private BroadcastReceiver receiverCollect, updateTitle;
	boolean isFocus = true;
	/**
	 * True until the first location fix arrives; until then, "my location" goes into the origin
	 * field whatever the tag holds.
	 */
	boolean isFirst = true;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.bus_guid);
	        
	        txt_title = (TextView) findViewById(R.id.head_title);
	        origin_edit = (EditText) findViewById(R.id.origin_search);
	        dest_edit = (EditText) findViewById(R.id.dest_search);
	        // Each field gets its own watcher so it can clear and query for the field that was
	        // edited.
	        originWatcher = new MyWatcher(origin_edit);
	         origin_edit.addTextChangedListener(originWatcher);
	         origin_edit.setOnFocusChangeListener(onfocus);
	        dest_edit.setOnFocusChangeListener(onfocus);
	        destWatcher = new MyWatcher(dest_edit);
	        dest_edit.addTextChangedListener(destWatcher);
	        btn_origin_collect = (ImageButton) findViewById(R.id.btn_origin_collect);
	        btn_dest_collect = (ImageButton) findViewById(R.id.btn_dest_collect);

	        historyListView = (ListView) this.findViewById(R.id.history_list);
	        autoList = (ListView) this.findViewById(R.id.guid_searchList);
	             
	   
	        adapter = new SimpleAdapter(this, data, R.layout.guid_history_item,
	              new String[]{"name"}, new int[] { R.id.station_name} );
	        autoAdapter = new RouteAutoAdapter(this, items, R.layout.route_auto_item);

	        autoList.setAdapter(autoAdapter);
	        
	        historyListView.setAdapter(adapter);
	        // A picked suggestion fills whichever field has focus, then the suggestion list is
	        // emptied so it disappears.
	        autoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					TextView name=(TextView) view.findViewById(R.id.route_name);
					Station station = (Station) name.getTag();
					
					if(origin_edit.isFocused()) updateEditText(station,null);
					else updateEditText(null,station);
					 items.clear();
				     autoAdapter.notifyDataSetInvalidated(); 
				}
	        	
	        });
	        btn_origin_collect.setOnClickListener(OnCollectListener);
	        btn_dest_collect.setOnClickListener(OnCollectListener);

	        
	        // Both receivers are unregistered in onDestroy; any change here must be mirrored
	        // there.
	        IntentFilter intentFilter = new IntentFilter("com.lingwu.zsgj.guidcollect");
	        receiverCollect = new ReceiverCollect();
	        this.registerReceiver(receiverCollect, intentFilter);
	        updateTitle = new UpdateTitleBroadcast();
	        this.registerReceiver(updateTitle,
	        		new IntentFilter("com.lingwu.zsgj.titlenews"));
	        
	        
	        // A history entry stores both ends in one Station: the ID is "originID,destID" and the
	        // name is "origin → dest". For example, ID "101,205" with name "Park → Pier" gives
	        // origin 101 "Park" and dest 205 "Pier". The route list opens at once.
	        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Station tempStation = (Station) data.get(position).get("obj");
					String stationId = tempStation.getStationID();
					String stationName = tempStation.getStationName();
					
					Station origin=new Station();
			        origin.setStationID(stationId.split(",")[0]);
			        origin.setOriginPoint(tempStation.getOriginPoint());
			        origin.setStationName(stationName.split(" → ")[0]);
			        
			        Station dest=new Station();
			        dest.setStationID(stationId.split(",")[1]);
			        dest.setOriginPoint(tempStation.getDestPoint());
			        dest.setStationName(stationName.split(" → ")[1]);
					
			        updateEditText(origin,dest);
	
			    	Map<String,Object> params = new HashMap<String, Object>();
			    	params.put("orig", origin.getOriginPoint());
			    	params.put("dest", dest.getOriginPoint());
			    	params.put("title",origin_edit.getText().toString()+"→"
			    			+dest_edit.getText().toString());
			    	
			        UIHelper.startActivity(BusGuidActivity.this, GuidList.class, params);
					 
				}
	        	
	        });
   	        // Fills the history list first, then starts locating; the first fix may fill the
   	        // origin field.
   	        queryNativeCollect();
   	     initLocation();
	}
	/**
	 * Any failure while starting the provider is only printed, so the screen still works without a
	 * fix; myLocation then stays null and searches use the fixed default coordinates.
	 */
	private void initLocation() {
        try{
            mListener = new MyLocationListener();
            mCellLocationProvider = new CellLocationProvider(this, "YOUR_MAPBAR_KEY");
            mCellLocationProvider.addLocationListener(mListener);

            mCellLocationProvider.enableLocation();
            mCellLocationProvider.enableGPS();
        }catch(Exception e){
                e.printStackTrace();
        }
}
	/**
	 * Dispatches the layout's click handlers by view ID; the paired IDs for origin and destination
	 * run the same code, and the button's own tag supplies "origin" or the other value.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.btn_pai){
			// Only a field holding a Station with a station ID can open the stop detail; a
			// location or map point has no ID and gets a toast instead.
			Station s = (Station)origin_edit.getTag();
			if(s!=null&&s.getStationID()!=null){
				Map<String,Object> params = new HashMap<String, Object>();
				params.put("stationID", s.getStationID());
				params.put("stationName", s.getStationName());
				
				UIHelper.startActivity(this, BusStopActivity.class, params);
			}else{
				showToast("该地址不为公交站点");
			}
		}else if(id==R.id.btn_pai1){
			Station s = (Station)dest_edit.getTag();
			if(s!=null&&s.getStationID()!=null){
				Map<String,Object> params = new HashMap<String, Object>();
				params.put("stationID", s.getStationID());
				params.put("stationName", s.getStationName());
				
				UIHelper.startActivity(this, BusStopActivity.class, params);
			}else{
				showToast("该地址不为公交站点");
			}
		}else if (id == R.id.btn_guid_voice) {
			tag = v.getTag().toString();
		    DialogRecognitionListener mRecognitionListener = new DialogRecognitionListener() {
		    	public void onResults(Bundle mResults) {
    				ArrayList<String> rs = null;
    				if (mResults != null) {
    					rs = mResults.getStringArrayList("results_recognition");
    				}
    				if (rs != null && rs.size() > 0) {
    					 // The first recognition result fills the field with its last character
    					 // cut off, e.g. "abc." becomes "abc".
    					 if(tag.equals("origin")) origin_edit.setText(rs.get(0).substring(0,rs.get(0).length()-1));
    					 else dest_edit.setText(rs.get(0).substring(0,rs.get(0).length()-1));					
    				}
    				
    			}
    		};
    		UIHelper.voiceDialog(this, mRecognitionListener);
		}else if (id == R.id.btn_guid_voice1) {
			tag = v.getTag().toString();
		    DialogRecognitionListener mRecognitionListener = new DialogRecognitionListener() {
		    	public void onResults(Bundle mResults) {
    				ArrayList<String> rs = null;
    				if (mResults != null) {
    					rs = mResults.getStringArrayList("results_recognition");
    				}
    				if (rs != null && rs.size() > 0) {
    					 if(tag.equals("origin")) origin_edit.setText(rs.get(0).substring(0,rs.get(0).length()-1));
    					 else dest_edit.setText(rs.get(0).substring(0,rs.get(0).length()-1));					
    				}
    				
    			}
    		};
    		UIHelper.voiceDialog(this, mRecognitionListener);
		}else if (id == R.id.btn_switch) {
			// Swaps the two chosen Stations; updateEditText skips a null side, so a field with no
			// Station keeps its content while the other field gets the swapped value.
			Object tempTag = origin_edit.getTag();
			updateEditText((Station)dest_edit.getTag(), (Station)tempTag);
		}else if (id == R.id.btn_guid_search) {
			// Checks run in order: origin text, origin Station, destination text, destination
			// Station. Only when both Stations are set does the route search run.
			Editable origin_txt = origin_edit.getText();
			Editable dest_txt = dest_edit.getText();
			if (origin_txt.toString().equals("")) 
			  showToast("请填写出发地");
			else if(origin_edit.getTag()==null){
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("keyword", origin_txt.toString());
				if(myLocation==null){
					params.put("x", 12028540);
					params.put("y", 3192004);
				}else{
					// Coordinates are sent as degrees times 100000 cut to int, e.g. longitude
					// 120.28540 becomes 12028540.
					params.put("x", (int)(myLocation.getLongitude()*100000));
					params.put("y", (int)(myLocation.getLatitude()*100000));
				}
				UIHelper.startActivity(this, SearchStationList.class, params);
				 items.clear();
			     autoAdapter.notifyDataSetInvalidated(); 
			}
			else if(dest_txt.toString().equals("")) showToast("请填写目的地");
			else if(dest_edit.getTag()==null){
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("keyword", dest_txt.toString());
				if(myLocation==null){
					params.put("x", 12028540);
					params.put("y", 3192004);
				}else{
					params.put("x", (int)(myLocation.getLongitude()*100000));
					params.put("y", (int)(myLocation.getLatitude()*100000));
				}
				UIHelper.startActivity(this, SearchStationList.class, params);
				 items.clear();
			     autoAdapter.notifyDataSetInvalidated(); 
			}else{ 
				Station orig = (Station)origin_edit.getTag();
				Station dest = (Station)dest_edit.getTag();
		    	Map<String,Object> params = new HashMap<String, Object>();
		    	params.put("orig", orig.getOriginPoint());
		    	params.put("dest", dest.getOriginPoint());
		    	params.put("title", origin_edit.getText().toString()+"→"
		    			+dest_edit.getText().toString());
		    	
		        UIHelper.startActivity(BusGuidActivity.this, GuidList.class, params);
		        
		        // The finished search is saved to history and the list is reloaded at once, so it
		        // shows the new entry.
		        DatabaseUtil dbUtil = new DatabaseUtil(this);
		        dbUtil.open();
		        dbUtil.insertGuidHistory(orig,dest);
		        dbUtil.close();
		        queryNativeCollect();
			}
		}else if (id == R.id.btn_select) {
			// Remembers which field opened the chooser, so OnClickChoose and its results know
			// where to write.
			tag = v.getTag().toString();
			myDialog = UIHelper.chooseDialog(this, OnClickChoose);
		}else if (id == R.id.btn_select1) {
			tag = v.getTag().toString();
			myDialog = UIHelper.chooseDialog(this, OnClickChoose);
		}
	}
	
	
	/**
	 * Rebuilds the history rows from the database each time; data is cleared first so rows never
	 * pile up as duplicates.
	 */
	private void queryNativeCollect(){
    	data.clear();
   	    DatabaseUtil dbUtil = new DatabaseUtil(this);
        dbUtil.open();
        List<Station> stations = dbUtil.getAllGuidHistory();
        dbUtil.close();
        for (Station sta : stations) {
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("name", sta.getStationName());
			map.put("obj", sta);
			data.add(map);
	  	} 
        adapter.notifyDataSetChanged(); 

	}
	
	/**
	 * Moves the suggestion list under the focused field: its top margin is 40dp for the origin and
	 * 90dp for the destination. Focus also sets tag, so later results go to the focused field.
	 */
	View.OnFocusChangeListener onfocus = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			int right = UIHelper.dip2px(BusGuidActivity.this, 40);
			int top = UIHelper.dip2px(BusGuidActivity.this, 40);
			if (v == dest_edit) {
				// Leaving the destination field puts the list back at the 40dp origin position;
				// leaving the origin field changes nothing.
				ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(autoList.getLayoutParams());
				if (hasFocus) {
					tag = "dest";
					top = UIHelper.dip2px(BusGuidActivity.this, 90);
					margin.setMargins(margin.leftMargin, top, right,
							margin.height + top);
				} else
					margin.setMargins(margin.leftMargin, top, right,
							margin.height + top);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						margin);
				autoList.setLayoutParams(layoutParams);
			} else {
				if (hasFocus) {
					tag = "origin";
					ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
							autoList.getLayoutParams());
					margin.setMargins(margin.leftMargin, top, right, margin.height
							+ top);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							margin);
					autoList.setLayoutParams(layoutParams);
				}
			}
		}
	};
	
	/**
	 * Runs on the UI thread. what 1 carries a station list for suggestions, what 2 carries the
	 * Station fetched after a scan, and any other value carries an AppException to show as a
	 * toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				items.clear();
				List<Station> list = (ArrayList<Station>) msg.obj;
				for (Station s : list) {
					Map<String,Object> map = new HashMap<String, Object>();
					map.put(s.getStationID(), s);
					items.add(map);
				}
				autoAdapter.notifyDataSetChanged(); 
			} else if(msg.what==2){
				// Case 2 comes only from onActivityResult, which creates mDialog before starting
				// its thread.
				mDialog.dismiss();
				Station station = (Station) msg.obj;
				if(tag.equals("origin")) updateEditText(station,null);
				else  updateEditText(null,station);
				
			}else {
				// a failed stop lookup after a scan also closes its progress dialog
				if (mDialog != null) mDialog.dismiss();
				((AppException) msg.obj).makeToast(BusGuidActivity.this);
			}
		}
	};

	/**
	 * Runs the lookup off the UI thread; results or the caught AppException go back through
	 * handler, because the adapter may only be touched on the UI thread.
	 */
	public void queryStations(final String keyword) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					List<Station> staList = ApiClient.getStationList(keyword);
					msg.what = 1;
					msg.obj = staList;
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
	 * Bound to one field. Any edit by the user drops that field's chosen Station and starts a new
	 * suggestion lookup.
	 */
	class MyWatcher implements TextWatcher {
		private String beforeText = "", afterText = "";
		private EditText edit;
		public MyWatcher(EditText edit) {
			this.edit = edit;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Old suggestions are cleared before each change; a non-empty text starts a lookup
			// whose results arrive later through the Handler.
			items.clear();
				if (!s.toString().equals("")&&edit.getTag()==null){
				queryStations(s.toString());
			
			}
			autoAdapter.notifyDataSetChanged(); 
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Runs before every edit, so typed text never keeps a Station that no longer matches
			// it; updateEditText detaches the watcher so its own setText keeps the tag.
			edit.setTag(null);
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The favourite button shows only while the field holds a Station; after an edit by
			// the user the tag is null here, so it hides.
			int right = UIHelper.dip2px(BusGuidActivity.this, 40);
			int left = UIHelper.dip2px(BusGuidActivity.this, 37);
			if(edit.getTag()==null){
				if(edit==origin_edit){
					origin_edit.setPadding(left, 0, right, 0);
					btn_origin_collect.setVisibility(View.GONE);
				}else {
					dest_edit.setPadding(left, 0, right, 0);
					btn_dest_collect.setVisibility(View.GONE);
				}
			}else{
				if(edit==origin_edit){
					origin_edit.setPadding(left, 0, right, 0);
					btn_origin_collect.setVisibility(View.VISIBLE);
				}else {
					dest_edit.setPadding(left, 0, right, 0);
					btn_dest_collect.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * Puts a Station into one or both fields; a null argument leaves that field as it is. The
	 * favourite icon turns red when the database already has the point saved.
	 */
	private void updateEditText(Station origin,Station dest){
		DatabaseUtil dbUtil = new DatabaseUtil(BusGuidActivity.this);
		int right = UIHelper.dip2px(BusGuidActivity.this, 40);
		int left = UIHelper.dip2px(BusGuidActivity.this, 37);
		if(origin!=null){
		// The watcher is removed around setText; otherwise beforeTextChanged would clear the tag
		// just set and a new lookup would start.
		origin_edit.removeTextChangedListener(originWatcher);
		origin_edit.setText(origin.getStationName());
		origin_edit.setTag(origin);
		origin_edit.addTextChangedListener(originWatcher);
		origin_edit.setPadding(left, 0, right, 0);
		btn_origin_collect.setVisibility(View.VISIBLE);
		if(dbUtil.queryCollectGuid(origin.getOriginPoint())) 
			btn_origin_collect.setImageResource(R.drawable.favorites_red);
		else btn_origin_collect.setImageResource(R.drawable.favorites);
		}
		if(dest!=null){
		dest_edit.removeTextChangedListener(destWatcher);
		dest_edit.setTag(dest);
		dest_edit.setText(dest.getStationName());
		dest_edit.addTextChangedListener(destWatcher);
		dest_edit.setPadding(left, 0, right, 0);
		btn_dest_collect.setVisibility(View.VISIBLE);
		if(dbUtil.queryCollectGuid(dest.getOriginPoint())) 
			btn_dest_collect.setImageResource(R.drawable.favorites_red);
		else btn_dest_collect.setImageResource(R.drawable.favorites);
		}
	}
	/**
	 * Saves the Station of the field named by the button's tag as a favourite.
	 */
	View.OnClickListener OnCollectListener = new View.OnClickListener() {
		public void onClick(View v) {
			DatabaseUtil dbUtil = new DatabaseUtil(BusGuidActivity.this);
			dbUtil.open();
			Station sta;
			if ("origin".equals(v.getTag().toString())) 
				sta = (Station) origin_edit.getTag();
			else   
				sta = (Station) dest_edit.getTag();
			// A Station without an origin point gets one built from its point as "x;y", e.g. x 120
			// and y 31 give "120;31".
			if(sta.getOriginPoint()==null)
				sta.setOriginPoint(sta.getPoint().x+";"+sta.getPoint().y);
			// A non-zero count means a row was saved; only then does the icon turn red and a toast
			// confirm it.
			long counts = dbUtil.insertGuidCollect(sta);
			dbUtil.close();
			if(counts!=0){
			   ((ImageButton)v).setImageResource(R.drawable.favorites_red);
			    Toast.makeText(BusGuidActivity.this, "站点收藏成功",Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Handles the four source choices (map, current location, favourites, code scan); each gets
	 * tag so the result fills the right field, and the dialog closes after any click.
	 */
	View.OnClickListener OnClickChoose = new View.OnClickListener() {
		public void onClick(View v) {
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("tag", tag);
			int id = v.getId();
			if (id == R.id.btn_map) {// 地图选点
				UIHelper.startActivity(BusGuidActivity.this, MapChoosePoi.class, params);
			} else if (id == R.id.btn_poi_location) {// 当前位置
				locationInfo();
			} else if (id == R.id.btn_collect) {// 选择收藏
				UIHelper.startActivity(BusGuidActivity.this, GuidStationCollect.class, params);
			} else if (id == R.id.btn_poi_core) { // 二维码扫描
				Intent i = new Intent();
				i.putExtra("from", "guid");
				i.setClass(BusGuidActivity.this, CaptureActivity.class);
				// Request code 1; onActivityResult checks only resultCode 1 and then reads the
				// station ID from the returned intent.
				startActivityForResult(i, 1);
			}
			myDialog.cancel();
		}
	};
	
	/**
	 * Does nothing until a fix exists. The point is stored as "longitude,latitude", e.g.
	 * "120.2854,31.92004".
	 */
	public void locationInfo(){
		// 尚未定位成功
		if (myLocation == null) {
			return;
		}
		Station mypoint = new Station();
		mypoint.setStationName("我的位置");
		mypoint.setOriginPoint(myLocation.getLongitude()+","+
				myLocation.getLatitude());
		// Before the first fix has been used, the location always goes to the origin field,
		// whatever tag holds.
		if(isFirst||tag.equals("origin")) updateEditText(mypoint,null);
		else updateEditText(null,mypoint);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Shows a progress dialog, then fetches the Station for the scanned ID on a worker thread;
		// the Handler closes the dialog on success (what 2) and on failure.
		if (resultCode == 1) {
			mDialog = UIHelper.progressDialog(BusGuidActivity.this, "正在加载数据...");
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
	
	class ReceiverCollect extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// The chosen favourite comes through the app-wide param slot, not the intent, and
			// fills the field named by tag.
			Station sta  =(Station)SysApplication.getInstance().getParam();
			if(tag.equals("origin")) updateEditText(sta,null);
			else  updateEditText(null,sta);
		}
	}
	
	/**
	 * Shows the latest news title in the header and keeps the full BusNews as the view's tag,
	 * which gotoNews reads.
	 */
	class UpdateTitleBroadcast extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
			String title  =intent.getExtras().getString("news_title");
			String content  = intent.getExtras().getString("content");
			String date  = intent.getExtras().getString("date");
			
			txt_title.setText(title);
			
			BusNews news = new BusNews();
			news.setContent(content);
			news.setTitle(title);
			news.setDate(date);
			txt_title.setTag(news);		
		}		
	}
	
	/**
	 * Does nothing until a news broadcast has set the tag; the BusNews goes to the detail screen
	 * through the app-wide param slot.
	 */
	public void gotoNews(View v){
		if(v.getTag()!=null){
			SysApplication.getInstance().setParam(v.getTag());
			UIHelper.startActivity(this, BusNewsDetails.class, null);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Unregisters both receivers from onCreate and stops the location provider, so no callbacks
	 * reach a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiverCollect);
		unregisterReceiver(updateTitle);
		if (mCellLocationProvider != null) {
			mCellLocationProvider.disableLocation();
			mCellLocationProvider.clearLocationListener();
		}
		super.onDestroy();
	}
	/**
	 * Cell and GPS fixes are handled the same way: each one updates myLocation, and the first one
	 * can auto-fill the origin.
	 */
	class MyLocationListener implements LocationListener {
		@Override
		public void onLocationChangedByCell(Location location) {
			myLocation = location;
			// The origin is auto-filled only on the first fix and only when the user has not
			// already chosen an origin Station; isFirst is cleared either way.
			if(isFirst&&origin_edit.getTag()==null){
				locationInfo();
			}
			isFirst = false;
		}
		@Override
		public void onLocationChangedByGPS(Location location) {
			myLocation = location;
			if(isFirst&&origin_edit.getTag()==null){
				locationInfo();
			}
			isFirst = false;
		}
	}
}

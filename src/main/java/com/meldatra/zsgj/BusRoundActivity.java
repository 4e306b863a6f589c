/*
 * Runs a map screen that centres on the device location and searches places, either nearby or by
 * keyword. It numbers the hits as map annotations and passes result lists to a list screen.
 * Location fixes arrive through MyLocationListener, POI engine results through onPoiQuery, and
 * server nearby lists from a worker thread through handler; each path closes the shared progress
 * dialog held in mDialog. The annotations list mirrors the markers on the renderer, and its order
 * sets both the marker numbers and the index the list screen returns. A broadcast receiver keeps
 * the title bar showing the latest news headline, and gotoNews opens it.
 */
package com.meldatra.zsgj;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.meldatra.zsgj.api.ApiClient;
import com.meldatra.zsgj.map.NaviMap;
import com.ellaza.android.location.CellLocationProvider;
import com.ellaza.android.location.LocationListener;
import com.ellaza.map.Annotation;
import com.ellaza.map.CalloutStyle;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Vector2D;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.poiquery.PoiFavoriteInfo;
import com.ellaza.poiquery.PoiQuery;
import com.ellaza.poiquery.PoiQueryInitParams;
import com.beldetec.SysApplication;
import com.beldetec.entity.BusNews;
import com.beldetec.entity.Poi;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusRoundActivity extends BusActivity implements View.OnClickListener,PoiQuery.EventHandler{
	private MapRenderer mRenderer;
	private NaviMap mapView;
	private Point mPoint;
	/**
	 * Stays true until a location fix has centred the map; the location button sets it again, so
	 * the next fix centres the map once more.
	 */
	private boolean isFirst=true;
	private ImageButton mZoomInImageView=null;
	private ImageButton mZoomOutImageView=null;
	private EditText keyWord=null;
	private ImageButton btn_neayby;
	private ProgressDialog mDialog;
	private PoiQuery mPoiQuery;
	List<Annotation> annotations=new ArrayList<Annotation>();
	/**
	 * Anchor of each marker icon, as fractions of its width and height, shared by every annotation
	 * that addPoint creates.
	 */
	Vector2D pivot = new Vector2D(0.5f, 0.82f);
	private MapSearchPopupWindow popWindow;
	/**
	 * Codes for the list screen; onActivityResult compares the returned result code with these
	 * values.
	 */
	private static final int SEARCH_NEARBY=1;
	private static final int SEARCH_KEYWORD=2;
	private TextView txt_title;
	private UpdateTitleBroadcast updateTitle;
	private CellLocationProvider mCellLocationProvider;  
	private MyLocationListener mListener; 
	/**
	 * Latest fix from either source, used as the route origin in handler case 5.
	 */
	private Location myLocation;
	Bundle bundle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		bundle=savedInstanceState;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_round);
		txt_title=(TextView) findViewById(R.id.head_title);
		mZoomInImageView=(ImageButton)findViewById(R.id.btn_zoom_in);
		mZoomOutImageView=(ImageButton)findViewById(R.id.btn_zoom_out);
		keyWord=(EditText) findViewById(R.id.keyword);
		mZoomInImageView.setOnClickListener(this);
		mZoomOutImageView.setOnClickListener(this);
		btn_neayby=(ImageButton) findViewById(R.id.btn_nearby);
		init();
		updateTitle = new UpdateTitleBroadcast();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(updateTitle, new IntentFilter("com.lingwu.zsgj.titlenews"));
	}

	public void init(){
		// Failures while finding the map view or starting location are swallowed, so the screen
		// still opens without them.
		try{
		mapView=(NaviMap) this.findViewById(R.id.glView_location);
		mapView.setZoomHandler(handler);
		mPoint = new Point();
		initLocation();
		}catch(Exception ex){}
		PoiQueryInitParams param = new PoiQueryInitParams();
		// query mode: 1 offline, 0 online
		try{
			PoiQuery.init(param);
			mPoiQuery = PoiQuery.getInstance();
			// The user's offline preference is applied first, but the network check below
			// overrides it.
			if(SysApplication.user.isOpenOffline())
				mPoiQuery.setMode(1);
			else
				mPoiQuery.setMode(0);
		}catch(Exception ex){
			Log.i("---------------->>>>>", ex.toString());
		}
		mPoiQuery.setCallback(this);
		// An available network selects online mode; otherwise the offline mode is used.
		if(mapView.getNetworkStatus()){
			mPoiQuery.setMode(0);
		}else{
			mPoiQuery.setMode(1);
		}
	}
	
	private void initLocation(){
		try{
			mListener = new MyLocationListener();
			mCellLocationProvider = new CellLocationProvider(this, "YOUR_MAPBAR_KEY");  
			mCellLocationProvider.addLocationListener(mListener);  
			mCellLocationProvider.enableLocation(); 
			mCellLocationProvider.enableGPS();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Runs on the main thread and is also given to the map view as its zoom handler. Every message
	 * ends by dismissing the progress dialog, including the what -1 sent by a failed nearby query,
	 * which matches no case.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Point mPoint = new Point(12028540, 3192004);
				mRenderer = mapView.getMapRenderer();
				mRenderer.setWorldCenter(mPoint);
				break;
			case 2:
				Bundle b=msg.getData();
				// The message bundle decides which zoom buttons stay enabled.
				mZoomInImageView.setEnabled(b.getBoolean("zoomIn"));
				mZoomOutImageView.setEnabled(b.getBoolean("zoomOut"));
				break;
			case 3:
				popWindow= new MapSearchPopupWindow(BusRoundActivity.this, onItemClick,clickListener);
				popWindow.showAtLocation((View) findViewById(R.id.main_map), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case 5:
				PoiFavorite poi=(PoiFavorite)msg.obj;
				String from="";
				if(myLocation!=null){
					// The origin stays blank until a location fix has arrived.
					from=myLocation.getLongitude()+","+myLocation.getLatitude();
				}
				// World coordinates are degrees times 100000, so dividing restores degrees: x
				// 12050000 gives 120.5.
				String to=(poi.pos.x/100000.0)+","+(poi.pos.y/100000.0);
				Map<String,Object> params=new HashMap<String, Object>();
				params.put("orig", from);
				params.put("dest", to);
				params.put("title", "当前位置→"+poi.name);
				UIHelper.startActivity(BusRoundActivity.this, GuidList.class, params);
				break;
			case 6:
				List<Poi> list=(List<Poi>) msg.obj;
				SysApplication.getInstance().setParam(list);
				if(list.size()>0){
					btn_neayby.setVisibility(View.VISIBLE);
					Intent intent=new Intent();
					intent.setClass(BusRoundActivity.this, SearchPoiList.class);
					startActivityForResult(intent, SEARCH_NEARBY);
				}else{
					Toast.makeText(BusRoundActivity.this, "未搜索的信息！", 0).show();
				}
				// Old markers are removed first, so the numbering restarts; list item 0 becomes
				// marker 1, item 1 becomes marker 2.
				for(Annotation annotation: annotations){
					mRenderer.removeAnnotation(annotation);
				}
				annotations.clear();
				for(int i=0;i<list.size();i++){
					Poi p=list.get(i);
					addPoint(p,i+1);				}
				
				break;
			}
			if(mDialog!=null)
				mDialog.dismiss();
		}
	};
	
	/**
	 * Menu positions 0 to 2 ask the server through queryNearBy, and positions 3 to 6 ask the POI
	 * engine for a fixed category around the current map centre. The progress dialog opens before
	 * any branch and is closed by whichever callback answers.
	 */
	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View v,int position,long id) {
				progressDialog("正在加载数据,请稍等.....");
			switch (position) {
			case 0:
				 queryNearBy("Query_NearbyStatInfo");
				break;
				case 1:
					 queryNearBy("Query_NearbyHireCycleInfo");
					break;	
				case 2:
					 queryNearBy("Query_NearbyICInfo");
					break;
				case 3:
					mPoiQuery.queryNearbyKeyword("美食", mRenderer.getWorldCenter(), null);
					break;
				case 4:
					mPoiQuery.queryNearbyKeyword("酒店", mRenderer.getWorldCenter(), null);
					break;
				case 5:
					mPoiQuery.queryNearbyKeyword("银行", mRenderer.getWorldCenter(), null);
					break;
				case 6:
					mPoiQuery.queryNearbyKeyword("休闲娱乐", mRenderer.getWorldCenter(), null);
					break;
			}
		}
	};
	
	View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The clicked view carries the search keyword in its tag and a distance choice in its
			// id.
			String keyword=v.getTag().toString();
			int id=v.getId();
			// any other id is used as the distance itself
			int distance=id;
			// Ids 0 to 6 map to 100 up to 2500; for example, id 3 gives 1000.
			switch (id) {
			case 0:
				distance=100;
				break;
			case 1:
				distance=200;
				break;
			case 2:
				distance=500;
				break;
			case 3:
				distance=1000;
				break;
			case 4:
				distance=1500;
				break;
			case 5:
				distance=2000;
				break;
			case 6:
				distance=2500;
				break;
			}
			mPoiQuery.setQueryParams(7, distance);
			mPoiQuery.queryNearbyKeyword(keyword, mRenderer.getWorldCenter(), null);
		}
	};

	@Override
	public void onClick(View v) {
		int id=v.getId();
		// This only shows the dialog and resets isFirst; the map is recentred when the next fix
		// reaches MyLocationListener.
		if(id==R.id.btn_location){
				isFirst=true;
				progressDialog("位置计算中，请稍后……");
		}
		else if(id==R.id.btn_zoom_in){
			mapView.mapZoomIn(mZoomInImageView,mZoomOutImageView);
		}else if(id==R.id.btn_zoom_out){
			mapView.mapZoomOut(mZoomInImageView,mZoomOutImageView);
		}else if(id==R.id.btn_guid){
			// The map centre goes to MapGuidActivity as separate x and y entries.
			Map<String,Object> center=new HashMap<String, Object>();
			center.put("x", mRenderer.getWorldCenter().x);
			center.put("y", mRenderer.getWorldCenter().y);
			UIHelper.startActivity(this, MapGuidActivity.class, center);
		}else if(id==R.id.btn_search){
			String keyword=keyWord.getText().toString();
			if(keyword.equals("")){
				showToast("请输入搜索内容");
			}
			else{
				// The list screen gets the keyword and the map centre and runs the search itself;
				// the chosen place comes back under SEARCH_KEYWORD.
				Intent intentMore=new Intent();
				intentMore.putExtra("more", true);
				intentMore.putExtra("keyword", keyword);
				intentMore.putExtra("lng", mRenderer.getWorldCenter().x);
				intentMore.putExtra("lat", mRenderer.getWorldCenter().y);
				intentMore.setClass(BusRoundActivity.this, SearchPoiList.class);
				startActivityForResult(intentMore, SEARCH_KEYWORD);
			}
		}else if(id==R.id.btn_nearby){
			// Reopens the list with whatever result list is currently in the parameter slot.
			Intent intent=new Intent();
			intent.setClass(BusRoundActivity.this, SearchPoiList.class);
			startActivityForResult(intent, SEARCH_NEARBY);
		}
	}
	
	@Override
	public void onPoiQuery(int requestType, int error, Object obj) {
		try{
			switch (requestType) {
			case 2:
				if(mDialog!=null)
					mDialog.dismiss();
				switch (error) {
				case 2:
					Toast.makeText(BusRoundActivity.this, "无搜索结果", 0).show();
					break;
				case 5:
					Toast.makeText(BusRoundActivity.this, "网络错误", 0).show();
					break;
				}
				break;
			case 3:
				if(mDialog!=null)
					mDialog.dismiss();
				break;
			case 4:
				// collect the current page of results and mark them on the map
				List<Poi> pois=new ArrayList<Poi>();
				// Both indices are inclusive, so a page from 10 to 19 yields ten entries; the
				// result then goes through the same steps as handler case 6.
				int start=mPoiQuery.getCurrentPageFirstResultIndex();
				int end=mPoiQuery.getCurrentPageLastResultIndex();
				for(int i=start;i<=end;i++){
					Poi p=new Poi();
					PoiFavoriteInfo poi = mPoiQuery.getResultAsPoiFavoriteInfo(i);
					p.setAddress(poi.fav.address);
					p.setName(poi.fav.name);
					p.setPoint(poi.fav.pos);
					pois.add(p);
				}
				SysApplication.getInstance().setParam(pois);
				if(pois.size()>0){
					btn_neayby.setVisibility(View.VISIBLE);
					Intent intent=new Intent();
					intent.setClass(BusRoundActivity.this, SearchPoiList.class);
					startActivityForResult(intent, SEARCH_NEARBY);
				}else{
					Toast.makeText(BusRoundActivity.this, "未搜索的信息！", 0).show();
				}
				for(Annotation annotation: annotations){
					mRenderer.removeAnnotation(annotation);
				}
				annotations.clear();
				for(int i=0;i<pois.size();i++){
					Poi p=pois.get(i);
					addPoint(p,i+1);
				}
				if(mDialog!=null)
					mDialog.dismiss();
				break;
			case 6:
				PoiFavorite fav=mPoiQuery.getReverseGeocoderResult();
				// The map and the car marker both move to the geocoded point.
				mRenderer.setWorldCenter(fav.pos);
				mapView.setCarPosition(fav.pos);
				if(mDialog!=null)
					mDialog.dismiss();
				break;
			case 7:
				if(mDialog!=null)
					mDialog.dismiss();
				break;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void queryNearBy(final String funName){
		// The network call runs off the main thread, and the list or the AppException is posted to
		// handler as what 6 or -1.
		new Thread(){
			@Override
			public void run() {
				Message msg = new Message();
				try{
					Point pos=mRenderer.getWorldCenter();
					List<Poi> list=ApiClient.getNearByList(funName, pos);
					msg.what=6;
					msg.obj=list;
				}catch (AppException e) {
					e.printStackTrace();
					msg.what=-1;
					msg.obj=e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	public void locationInfo(final Location location){
		try{
			if(location!=null){
				try{
				// Degrees become integers scaled by 100000: longitude 120.5 becomes 12050000.
				mPoint.set((int)(location.getLongitude() * 100000), (int)(location.getLatitude() * 100000));
				mRenderer.setWorldCenter(mPoint);
				mapView.setCarPosition(mPoint);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}finally{
			// The dialog is dismissed even when the location is null or the update fails.
			if(mDialog!=null)
				mDialog.dismiss();
		}
	}
	private void progressDialog(String msg){
		// Each call replaces mDialog, so the callbacks can dismiss only the newest dialog.
		mDialog=new ProgressDialog(BusRoundActivity.this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage(msg); 
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(true); 
		mDialog.show();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver, releases the map and the POI engine, then stops location
		// updates.
		unregisterReceiver(updateTitle);
		if(mapView!=null)
			mapView.onDestroy();
		mapView=null;
		PoiQuery.cleanup();
		if(mCellLocationProvider != null) {  
			mCellLocationProvider.disableLocation(); 
			mCellLocationProvider.clearLocationListener();
		}
	}
	
	class MyLocationListener implements LocationListener {
		@Override
		public void onLocationChangedByCell(Location location) {
				// Cell and GPS fixes are treated the same way: whichever arrives first while
				// isFirst is set centres the map.
				if(isFirst){
					locationInfo(location);
					isFirst=false;
				}
			myLocation=location;
		}
		
		@Override
		public void onLocationChangedByGPS(Location location) {
				if(isFirst){
					locationInfo(location);
					isFirst=false;
				}
			myLocation=location;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code the list screen returns.
		switch (resultCode) {
		case SEARCH_NEARBY:
			popWindow.dismiss();
			int position=data.getExtras().getInt("index");
			// An index inside annotations means the place is already a marker, so that marker is
			// focused; otherwise a new marker, numbered after the last one, is built from the
			// extras.
			if(position<annotations.size()){
				Annotation anno = annotations.get(position);
				mRenderer.setWorldCenter(anno.getPosition());
				anno.showCallout(true);
			}else{
				String name=data.getExtras().getString("name");
				String address=data.getExtras().getString("address");
				int x=data.getExtras().getInt("lng");
				int y=data.getExtras().getInt("lat");
				Point pos=new Point(x,y);
				Poi p=new Poi();
				p.setAddress(address);
				p.setName(name);
				p.setPoint(pos);
				addPoint(p, annotations.size()+1).showCallout(true);
			}
			break;
		case SEARCH_KEYWORD:
			// A keyword pick replaces every marker with a single one numbered 1.
			for(Annotation annotation:annotations){
				mRenderer.removeAnnotation(annotation);
			}
			annotations.clear();
			String name=data.getExtras().getString("name");
			String address=data.getExtras().getString("address");
			int x=data.getExtras().getInt("lng");
			int y=data.getExtras().getInt("lat");
			Point pos=new Point(x,y);
			Poi p=new Poi();
			p.setAddress(address);
			p.setName(name);
			p.setPoint(pos);
			addPoint(p, annotations.size()+1).showCallout(true);
			break;
		}
		// Points the query engine's callback back at this activity after any returned result.
		mPoiQuery.setCallback(this);
	}
	
	public Annotation addPoint(Poi poi,int vid) {
		// The number vid is drawn in white on the marker icon, and the map centres on each point
		// added, so after a loop the last point is centred.
		Annotation annotation = new Annotation(2,poi.getPoint(), 1201,pivot);
		CalloutStyle calloutStyle = annotation.getCalloutStyle();
		calloutStyle.anchor.set(0.5f, 0);
		calloutStyle.leftIcon = 101;
		calloutStyle.rightIcon = 99;
		annotation.setCalloutStyle(calloutStyle);
		annotation.setTitle(poi.getName());
		annotation.setSubtitle(poi.getAddress());
		annotation.setIconText(vid+"", Color.WHITE, new Vector2D(0.48f, 0.38f));
		annotation.setIconTextSize(16);
		mRenderer.addAnnotation(annotation);
		annotations.add(annotation);
		mRenderer.setWorldCenter(poi.getPoint()); 
		return annotation;
	}
	
	public void gotoNews(View v){
		// The tag is the BusNews that UpdateTitleBroadcast attached, so nothing opens until such a
		// broadcast has arrived.
		if(v.getTag()!=null){
			SysApplication.getInstance().setParam(v.getTag());
			UIHelper.startActivity(this, BusNewsDetails.class, null);
		}
		
	}
	
	class UpdateTitleBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// The title, content and date extras become a BusNews on the title view's tag, which
			// gotoNews later hands to the details screen.
			String title=intent.getExtras().getString("news_title");
			String content=intent.getExtras().getString("content");
			String date=intent.getExtras().getString("date");
			txt_title.setText(title);
			BusNews news=new BusNews();
			news.setContent(content);
			news.setTitle(title);
			news.setDate(date);
			txt_title.setTag(news);
		}
		
	}
}

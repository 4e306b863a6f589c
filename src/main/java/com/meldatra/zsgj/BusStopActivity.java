/*
 * Station screen listing the routes that serve one station, each as a group of an expandable list
 * whose children show live arrival data. loadData fetches the routes on a background thread, and
 * every result, poll or error comes back as a Message to one main-thread handler, which fills
 * routes and refreshes the adapter. Expanding a group records routeId and expandPosition and
 * starts a polling thread; the volatile flag and the pollGen counter together decide when that
 * thread stops. Menu items, adapter child buttons and the reminder dialog start other screens or
 * the arrival notice service with this station's IDs.
 */
package com.meldatra.zsgj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.SysApplication;
import com.beldetec.adapter.BusStopAdapter;
import com.beldetec.entity.Route;
import com.beldetec.entity.Station;
import com.beldetec.entity.StationRealtime;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.DatabaseUtil;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示站点车次信息
 */
public class BusStopActivity extends BusActivity {
	private ExpandableListView expandView;
	private List<Route> routes =new ArrayList<Route>();
	private List<Station> stations=new ArrayList<Station>();

	private AlertDialog shareDialog;
	private String routeId;//线路ID
	private String stationId;//站点ID
	private String stationName;//站点名
	private String expandStationId;
	private TextView txt_title;
	private int sleepTime=0;
	/**
	 * True while the expanded group should be polled; cleared by a collapse, a type 1 error or
	 * onDestroy, and read by the polling thread, hence volatile.
	 */
	private volatile boolean flag=false;
	/**
	 * Generation of the newest polling thread; an older thread sees its own number differ and
	 * ends.
	 */
	private volatile int pollGen=0;
	private BusStopAdapter adapter;
	private Dialog myDialog;
	/**
	 * Group whose route is being polled; results carry it in arg1 so they land on the group they
	 * were fetched for.
	 */
	private int expandPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_stop);
		// The starting Intent must carry extras; routeID may be absent, in which case no group is
		// opened on load.
		routeId=this.getIntent().getExtras().getString("routeID");
		stationId=this.getIntent().getExtras().getString("stationID");
		stationName=this.getIntent().getExtras().getString("stationName");
		txt_title=(TextView)findViewById(R.id.head_title);
		txt_title.setText(stationName);
		expandView=(ExpandableListView)findViewById(R.id.stop_list);
		expandView.setGroupIndicator(null);
		adapter=new BusStopAdapter(this, routes,listener);
		expandView.setAdapter(adapter);	
		loadData(stationId);
		
		expandView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			public void onGroupExpand(int groupPosition) {
				routeId=String.valueOf(routes.get(groupPosition).getRouteID());
				expandPosition=groupPosition;
				// Keeps one group open; collapseGroup also runs the collapse listener below, which
				// clears flag, so switching groups always reaches getRealInfo and starts a fresh
				// poll.
				for (int i = 0; i < adapter.getGroupCount(); i++) { 
					   if (i != groupPosition){
						   if (expandView.isGroupExpanded(i)){							
							   expandView.collapseGroup(i);//把非选中的父项折叠
						   }	        	
					   	}
					}
				if (!flag) {
					flag=true;
					getRealInfo();
				}
			}

		} );
		expandView.setOnGroupCollapseListener(
				new ExpandableListView.OnGroupCollapseListener() {
					public void onGroupCollapse(int groupPosition) {
						flag=false;
					}
				}
			);
				
		onItemListener=new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String,Object> params=null;
				// Position 0 opens news for this station with an empty routeID; position 3 passes
				// params while it is still null.
				switch(position){
				case 0:
					params=new HashMap<String,Object>();
					params.put("routeID", "");
					params.put("stationID", stationId);
					UIHelper.startActivity(BusStopActivity.this, BusNewsActivity.class, params);
					break;
				case 1:
					popWin.dismiss();		
					
					shareDialog=UIHelper.shareDialog(BusStopActivity.this, new View.OnClickListener() {
				
						public void onClick(View v) {							
							WindowManager windowManager = getWindowManager();

							//获取当前Activity的View
							View decorview = BusStopActivity.this.getWindow().getDecorView();
							ShareToSNS my_share = new ShareToSNS();
							int viewId = v.getId();
							//选择标题分享
							if (viewId == R.id.share_title) {
								//通过系统发送接口发送文本内容
								startActivity(Intent.createChooser(my_share.
								getIntentShareText("发送到编辑框的文本内容" ),"分享"));  
							//选择图片分享
							} else if (viewId == R.id.share_pic) {
								//通过系统发送接口发送文本内容中的图片Uri
								startActivity(Intent.createChooser(my_share.
								getIntentSharePhoto
								(my_share.GetandSaveCurrentImage(windowManager,decorview)),"分享"));
							}
							shareDialog.cancel();
						
						}
					});
					break;
				case 2:
					DatabaseUtil dbUtil=new DatabaseUtil(BusStopActivity.this);
					long rest=dbUtil.insertStation(stationId, stationName, routeId);
					if(rest==-1){
						showToast("该站点已经收藏");
					}else{
						showToast("站点收藏成功");
					}
					break;
				case 3:
					UIHelper.startActivity(BusStopActivity.this, BusFeedBackActivity.class, params);
					break;
				case 4:
					params=new HashMap<String,Object>();
					params.put("res", R.array.tipsstationinfo);
					UIHelper.startActivity(BusStopActivity.this, BusTipsActivity.class, params); 
					break;
				}
			}
			
		};
		
		
	}	

	/**
	 * 加载线路信息
	 * @param stationId
	 */
	public void loadData(final String stationId){

		myDialog = UIHelper.progressDialog(this, "正在加载数据...");
		new Thread(){
			public void run(){
				Message msg = new Message();
				try {
					Map<String,Object> params=new HashMap<String,Object>();
					List<Route> list=ApiClient.getStationsByID(stationId);
					msg.what=0;
					msg.obj=list;
				} catch (AppException e) {					
					msg.what=-1;
					msg.obj=e;					
				}
				handler.sendMessage(msg);
			}			
		}.start();			;		
	}
	Handler handler=new Handler(){
		int j=0;
		public void handleMessage(Message msg) {
			
			// Every message closes the progress dialog, including each poll result.
			myDialog.cancel();
			if(msg.what==0){
				List<Route> rs=(ArrayList<Route>)msg.obj;
				if(rs==null){
					Toast.makeText(BusStopActivity.this,"暂无线路信息",Toast.LENGTH_SHORT).show();
				}else{
					
					if(rs.size()>0){
						txt_title.setText(rs.get(0).getStation().getStationName());
					}
					routes.addAll(rs);
					// With a routeID from the intent the matching group is opened; expandGroup
					// fires the expand listener, so this also starts the first poll.
					if (routeId!=null && rs.size()>0) {
						j=checkStop(routes);
						expandView.expandGroup(j);
						expandView.setSelectedGroup(j);
					}
					
					adapter.notifyDataSetChanged();					
				}
				
			}else if(msg.what==1){
				// A poll result that arrives after the group was collapsed is dropped, since flag
				// is false by then.
				if (flag) {
					List<StationRealtime> list=(ArrayList<StationRealtime>)msg.obj;
					
					routes.get(msg.arg1).getStation().setRealInfos(list);					
					adapter.notifyDataSetChanged();
				}
				
			}else if(msg.what==2)
			{
				// Manual refresh results are applied whether or not polling is active.
				List<StationRealtime> list=(ArrayList<StationRealtime>)msg.obj;								
				routes.get(msg.arg1).getStation().setRealInfos(list);
				adapter.notifyDataSetChanged();
				
			}else{
				AppException app =(AppException) msg.obj;
				app.makeToast(BusStopActivity.this);
				// A type 1 error also stops polling; other errors only show a toast and the loop
				// retries.
				if (app.getType()==1) {
					flag=false;
				}
			}					
		}		
	};

	BusStopAdapter.ChildButtonListener listener=new BusStopAdapter.ChildButtonListener() {
		
		
		// Ignores both arguments and refreshes the route at expandPosition using the current
		// routeId.
		public void refresh(String stationID, int groupPosition) {
			refreshInfo();
		
		}
		
		public void backRoute(String stationID,int routeID,String routeName) {
			Intent intent = new Intent();
			intent.setClass(BusStopActivity.this, RouteRealtime.class);
			intent.putExtra("routeID", String.valueOf(routeID));
			// Passes this screen's stationId rather than the stationID argument.
			intent.putExtra("stationID", stationId);
			intent.putExtra("routeName", routeName);
			BusStopActivity.this.startActivity(intent);
		}

		public void reminder(final int routeID) {
			
			// With no arrival service registered the reminder dialog is offered; otherwise the
			// user is asked to close the running one.
			if (SysApplication.getInstance().getArrService()==null) { 
				UIHelper.reminderDialog(BusStopActivity.this, new ArriveNotice() {
					
					public void open(int way,int distance,String openTime,String busName) {
					
						Intent intent=new Intent(BusStopActivity.this,ArriveNoticeService.class);
						intent.putExtra("routeId", String.valueOf(routeID));
						intent.putExtra("stationId", stationId);
						intent.putExtra("busName", busName);
						intent.putExtra("preStaNum", distance);
						intent.putExtra("way", way);
						intent.putExtra("title", stationName);
						// An empty open time is sent as 0; any other value must parse as an
						// integer.
						intent.putExtra("time", openTime.equals("")?0:Integer.valueOf(openTime));
						startService(intent);
					}
				});
			}else {
				UIHelper.showNoticeDialog(BusStopActivity.this,"确定要关闭提醒？");
				
			}
			
			
		}
	};
	
	public void refreshInfo(){

		// Reuses the dialog loadData created in onCreate; the one-shot result is posted as what 2.
		myDialog.show();
		new Thread(){
			public void run(){
				Message msg = new Message();
				try {
					Map<String,Object> params=new HashMap<String,Object>();
					params.put("RouteID", routeId);
					params.put("StationID", stationId);
					List<StationRealtime> list=ApiClient.getStationReals(params);
					msg.what=2;
					msg.obj=list;
					msg.arg1=expandPosition;
				} catch (AppException e) {					
					msg.what=-1;
					msg.obj=e;					
				}
				handler.sendMessage(msg);
			}			
		}.start();			;		
	}
	
	public void getRealInfo(){
		
		myDialog.show();
		// pollGen changes only here, on the UI thread, so each new thread gets a unique number and
		// every older loop fails its check.
		final int gen=++pollGen;
		new Thread(){
			public void run(){
				// The loop runs until flag is cleared by a collapse, a type 1 error or onDestroy,
				// or until a newer polling thread is started.
				while (flag && gen==pollGen) {
					Message msg = new Message();
					try {
						Map<String,Object> params=new HashMap<String,Object>();
						params.put("RouteID", routeId);
						params.put("StationID", stationId);
						List<StationRealtime> list=ApiClient.getStationReals(params);
						msg.what=1;
						msg.obj=list;
						msg.arg1=expandPosition;
						handler.sendMessage(msg);
						
						// The pause is the user's refresh time in seconds, e.g. 30 gives 30000 ms;
						// with 0 the next request follows at once.
						if(SysApplication.user.getRefreshTime()!=0){
							sleep(SysApplication.user.getRefreshTime()*1000);
						}
					} catch (AppException e) {					
						msg.what=-1;
						msg.obj=e;
						handler.sendMessage(msg);
						// After a failed request the loop waits 10 seconds before retrying, if
						// flag is still set.
						try {
							sleep(10000);
						} catch (InterruptedException ie) {
							ie.printStackTrace();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}					
				}
				
			}		
		}.start();			;			
			
	}
	@Override
	protected void onDestroy() {
		
		// Stops the polling loop at its next check; a thread in sleep finishes that sleep first.
		flag=false;		
		super.onDestroy();
	}
	//判断点击选择的线路
	public int checkStop(List<Route> routes){
		// Returns the index of the last route whose ID equals routeId, or 0 if none does; for IDs
		// 12, 7, 7 and routeId 7 it returns 2. routeId must not be null.
		int fl=0;
		for (int i = 0; i < routes.size(); i++) {
			String id=String.valueOf(routes.get(i).getRouteID());
			if (routeId.equals(id)) {
				fl=i;
			}
		}
		return fl;
	}

	

}

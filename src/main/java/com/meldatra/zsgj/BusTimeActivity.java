/*
 * Shows the timetable of one bus route. onCreate reads the route id from the "routeID" string
 * extra, binds the grid to the timeItem list through a SimpleAdapter and calls loadData. loadData
 * fetches the route data on a new thread and posts either the result map or the AppException to
 * handler. Because handler is created with the activity, its handleMessage runs on the main
 * thread, where it fills the list and header texts or shows the error as a toast.
 */
package com.meldatra.zsgj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 
 *定时班次类
 */  
public class BusTimeActivity extends BusActivity{
	
	private Map<String, Object> mapAll;
	private ArrayList<HashMap<String, Object>> timeItem = new ArrayList<HashMap<String, Object>>();
	private TextView busNum,busTitle,busUp,busDown;
	private int routeId;
	private SimpleAdapter adapter;
	private GridView gridview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_time_table);
		Bundle extras = getIntent().getExtras();
		// The extra is a string, so a missing or non-numeric value makes parseInt throw and the
		// screen fails to open.
		this.routeId= Integer.parseInt(extras.getString("routeID"));
		busNum = (TextView) findViewById(R.id.head_time_num);
		busTitle = (TextView) findViewById(R.id.head_time_title);
		busUp = (TextView) findViewById(R.id.bus_up_des);
		busDown = (TextView) findViewById(R.id.bus_dowm_des);
		gridview=(GridView)findViewById(R.id.gridview);
		adapter=new SimpleAdapter(this, timeItem, R.layout.bus_time_item,
				new String[]{"num","time"}, new int[]{R.id.ItemNum,R.id.ItemNum2});
		gridview.setAdapter(adapter);
		loadData(this.routeId);
	}

	
	public void loadData(final int id){
		new Thread(){
			public void run() {
				// what 1 carries the result map and what -1 carries the exception; handleMessage
				// branches on this code.
				Message msg = new Message();
				try {
					Map<String, Object> map = ApiClient.getLinemomentNP(id);
					msg.what = 1;
					msg.obj = map;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what ==1){
				mapAll = (Map<String, Object>) msg.obj;
				//更新列表数据
				timeItem.addAll((ArrayList<HashMap<String, Object>>)mapAll.get("list"));
				String routeName = (String) mapAll.get("routeName");
				String lineMDescript= (String) mapAll.get("lineMDescript");
				String upDescript = (String) mapAll.get("upDescript");
				String downDescript = (String) mapAll.get("downDescript");
				busNum.setText(routeName);
				busTitle.setText(lineMDescript);
				busUp.setText(upDescript);
				// Only the literal text "null" hides the down-direction line; any other value,
				// including a real null reference, goes to setText.
				if("null".equals(downDescript)){
					busDown.setVisibility(View.GONE);
				}else{
					busDown.setText(downDescript);
				}
                adapter.notifyDataSetChanged();  //更新数据
			}else{
				AppException app = (AppException) msg.obj;
				app.makeToast(BusTimeActivity.this);
			}
        }
    };
}

/*
 * Lists bus stations matching the keyword extra and opens the stop screen for the one tapped. The
 * list is downloaded on a background thread and posted to handler. The handler turns each Station
 * into a row map for SimpleAdapter and keeps the Station itself under "obj" for the tap handler.
 */
package com.meldatra.zsgj;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.entity.Station;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//站点列表界面
public class StationList extends BusActivity {
	private ListView listView;
	private Dialog myDialog;
	/**
	 * Each row map holds "name" and "memo" for the two text views and "obj" for the Station.
	 */
	private ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_list);
		TextView title = (TextView) findViewById(R.id.head_title);
		title.setText("相关站点");
		title.setGravity(Gravity.CENTER);
		findViewById(R.id.title_back).setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView_station);
		adapter = new SimpleAdapter(this, data, R.layout.station_item,
				new String[]{"name","memo"}, new int[]{R.id.station_name,R.id.station_memo});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Station station = (Station) data.get(position).get("obj");
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("stationID", station.getStationID());
				params.put("stationName", station.getStationName());
				// Only the station's ID and name are passed on, and this list closes once the stop
				// screen starts.
				UIHelper.startActivity(StationList.this, BusStopActivity.class, params);
				finish();
			}
		});
		
		final String keyword = getIntent().getExtras().getString("keyword");
		myDialog = UIHelper.progressDialog(this,"正在加载...");
		new Thread() {
			public void run() {
				// The worker only fills the message. All view changes happen in handler, on the
				// thread the Handler was created on.
				Message msg = new Message();
				try {
					msg.obj = ApiClient.getStationList(keyword);
					msg.what = 1;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	Handler handler = new Handler()
	{	
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is closed for both outcomes; what -1 carries the AppException,
			// which is shown as a toast.
			myDialog.cancel();
			if(msg.what==1)
			{
				List<Station> stations = (ArrayList<Station>) msg.obj;
				for(Station s : stations)
				{
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", s.getStationName());
					map.put("memo", s.getMemo());
					map.put("obj", s);
					data.add(map);
					adapter.notifyDataSetChanged();
				}
			}
			else
			{
				AppException app = (AppException) msg.obj;
				app.makeToast(StationList.this);
			}
			
			super.handleMessage(msg);
		}
	};
}

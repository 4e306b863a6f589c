/*
 * Lists the stations saved in the local database so one can be picked for the transfer screen or
 * slid aside and deleted. Picking stores the station in the app-wide param slot, broadcasts the
 * caller's tag and closes this screen. The receiver therefore has to read the param when the
 * broadcast arrives.
 */
package com.meldatra.zsgj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldatra.ggfl.view.SlideDeleteListView;
import com.beldetec.SysApplication;
import com.beldetec.adapter.GuidAdapter;
import com.beldetec.entity.Station;
import com.beldetec.lib.R;
import com.beldetec.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘页面，收藏的站点
 */
public class GuidStationCollect extends BusActivity {
	private SlideDeleteListView listView=null;
	private List<Station> items=null;
	private GuidAdapter adapter=null;
	/**
	 * This tag is echoed back unchanged in the pick broadcast so the receiver can tell which
	 * request the station answers.
	 */
	private String tag=null;
	
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guid_station_list);
		
		tag=getIntent().getExtras().getString("tag");
		
		ImageButton title_back=(ImageButton) findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		TextView title=(TextView)findViewById(R.id.head_title);
		title.setText("收藏站点");
		title.setGravity(Gravity.CENTER);
		
		listView = (SlideDeleteListView) findViewById(R.id.guid_list);
		items=new ArrayList<Station>();
		adapter=new GuidAdapter(this, items, R.layout.guid_item);
		adapter.setOnRightItemClickListener(new GuidAdapter.onRightItemClickListener() {
			@Override
			public void onRightItemClick(View v, int position) {
				// The station is deleted from the database by its origin point, then removed from
				// items at the same position so the list and the adapter stay in step.
				Station s=items.get(position);
				DatabaseUtil database=new DatabaseUtil(GuidStationCollect.this);
				database.open();
				database.deleteGuid(s.getOriginPoint());
				database.close();
				items.remove(position);
				adapter.notifyDataSetChanged();
			}
		});
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Station s=items.get(pos);
				Intent intent=new Intent("com.lingwu.zsgj.guidcollect");
				intent.putExtra("tag", tag);
				//利用全局app对象传递参数station
				SysApplication app=SysApplication.getInstance();
				// The station does not travel in the intent, which carries only the tag.
				app.setParam(s);
				sendBroadcast(intent);
				
				GuidStationCollect.this.finish();
			}
		});
		
		//查询数据库获得收藏的站点，并显示
		DatabaseUtil database=new DatabaseUtil(this);
		database.open();
		items.addAll(database.getAllGuids());
		database.close();
		adapter.notifyDataSetChanged();
		
	}
	

}

/*
 * Shows transfer plans between two points and lets the user re-sort them, reverse the trip, open
 * one plan, share the screen or send feedback. onCreate reads the start point, end point and an
 * "A→B" title from the intent, binds the shared items list to the adapter and fires the first
 * request. loadData fetches routes on a worker thread and posts the outcome to handler, which runs
 * on the main thread and is where items is refilled. orig, dest and titleName are shared state:
 * the reverse button swaps them, and every later request and detail launch reads them.
 */
package com.meldatra.zsgj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.SysApplication;
import com.beldetec.adapter.GuidListAdatper;
import com.beldetec.entity.GuidRoute;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.UIHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuidList extends BusActivity{
	
	private ListView listView=null ;
	private GuidListAdatper adatper=null;
	/**
	 * The same list instance the adapter renders; handler refills it in place so that
	 * notifyDataSetChanged shows the new rows.
	 */
	private List<GuidRoute> items=new ArrayList<GuidRoute>();
	private RadioButton rb_left=null;
	private RadioButton rb_middle=null;
	private RadioButton rb_right=null;
	private RadioGroup rbGroup=null;
	
	private String titleName;
	private String orig,dest;
	TextView title;
	
	private ProgressDialog mDialog;	
	private AlertDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_guid_list);
		
		Bundle bundle = getIntent().getExtras();
		orig=bundle.getString("orig");
		dest=bundle.getString("dest");
		titleName=bundle.getString("title");
		
		title = (TextView)findViewById(R.id.head_title);
		title.setText(titleName);
		
		listView = (ListView) findViewById(R.id.guid_list);
		adatper=new GuidListAdatper(GuidList.this, items, R.layout.list_guid_item);
		listView.setAdapter(adatper);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				//保存GuidRoute对象到全局app中
				SysApplication app = SysApplication.getInstance();
				// The whole result list goes into the app-wide param slot and the tapped position
				// travels as "index", so GuidDetail picks the chosen plan out of that list.
				app.setParam(items);
				
				//点击进入详细路线
				Map<String, Object> params = new HashMap<String,Object>();
				// Start and end names come from splitting the title on "→"; for example, "A→B"
				// gives "A" and "B".
				params.put("origin", titleName.split("→")[0]);	//起点
				params.put("dest", titleName.split("→")[1]);	//终点
				params.put("oPoint", orig);
				params.put("dPoint", dest);
				
				params.put("index", pos);	//选中的line
				UIHelper.startActivity(GuidList.this, GuidDetail.class,params);
			}
		});
		
		//反向按钮：互换起点和终点
		Button btn_fanxiang = (Button) findViewById(R.id.btn_fanxiang);
		btn_fanxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//互换名称
				String[] names = titleName.split("→");
				// Reversing "A→B" yields "B→A", and the coordinates are swapped to match before
				// the reload.
				titleName=names[1]+"→"+names[0];
				title.setText(titleName);
				
				String temp=orig;
				orig=dest;
				dest=temp;
				
				// The reload always uses sort "subway", the same value as the left radio button
				// and the first load.
				loadData("subway");
			}
		});
		
		//***换乘方式***
		rb_middle = (RadioButton) findViewById(R.id.radio_middle);
		rb_middle.setText("少换乘");
		rb_middle.setVisibility(View.VISIBLE);
		
		rb_right = (RadioButton) findViewById(R.id.radio_right);
		rb_right.setText("少步行");
		
		rb_left = (RadioButton) findViewById(R.id.radio_left);
		rb_left.setText("较快捷");
		
		rbGroup = (RadioGroup) findViewById(R.id.tab_group);
		// Each radio button maps to one sort value for the same orig and dest, and RadioGroup
		// calls this only when the checked button changes.
		rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(RadioGroup group, int groubId) {
				//radio事件
				if(groubId==R.id.radio_left){
					loadData("subway");
				}else if(groubId==R.id.radio_middle){
					loadData("nonstop");
				}else if(groubId==R.id.radio_right){
					loadData("shortWalk");
				}
			}
		});
		
		loadData("subway");
		
        //right_top menu点击监听
        onItemListener =new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// The top-right menu positions are 0 to share, 1 to open feedback prefilled with
				// "start到end" built from the title, and 2 to open tips with the tipsroudplan array
				// resource.
				switch (position) {
				case 0:
	            	popWin.dismiss();
					// shareDialog is assigned before the dialog can be clicked, so the click
					// handler can cancel it through the field.
					shareDialog = UIHelper.shareDialog(GuidList.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 屏幕截图
							WindowManager window = GuidList.this.getWindowManager();
							// The picture option captures this window's decor view and shares the
							// result.
							View view = GuidList.this.getWindow().getDecorView();
							
							ShareToSNS my_share = new ShareToSNS();
							int id = v.getId();
							if(id == R.id.share_title){
								startActivity(Intent.createChooser(my_share.getIntentShareText("发送到编辑框的文本内容"), "分享"));
							}else if(id == R.id.share_pic){
								startActivity(Intent.createChooser(my_share.getIntentSharePhoto(my_share.GetandSaveCurrentImage(window, view)), "分享"));
							}
							shareDialog.cancel();
						}
					});
					break;
				case 1:
					Map<String, Object> params = new HashMap<String, Object>();
            		params.put("suggest", titleName.split("→")[0]+"到"+titleName.split("→")[1]);
            		UIHelper.startActivity(GuidList.this, BusFeedBackActivity.class, params);
					break;
				case 2:
					params = new HashMap<String, Object>();
					params.put("res", R.array.tipsroudplan);
					UIHelper.startActivity(GuidList.this, BusTipsActivity.class, params);
					break;
				default:
					break;
				}
			}
        };
	}
	
	
	public void loadData(final String sort) 
	{
		// The progress dialog is built on the first load and then reused.
		if(mDialog==null){
			mDialog=UIHelper.progressDialog(this,"正在加载...");
		}
		mDialog.show();
		
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// orig, dest and sort are read here on the worker thread, not on the UI
					// thread.
					List<GuidRoute> list=ApiClient.getGuidRoutes(orig, dest,sort);
					
					msg.what = 0;
					msg.obj = list;
				} catch (IOException e) {
					msg.what = -1;
					// IO failures are wrapped by AppException.xml, so the handler can cast every
					// failure payload to AppException.
					msg.obj = AppException.xml(e);
				}  catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A what of 0 carries the route list, and any other value carries an AppException that
			// is shown as a toast.
			if (msg.what == 0) {
				mDialog.cancel();
				items.clear();
				List<GuidRoute> list = (ArrayList<GuidRoute>)msg.obj;
				// A single result with no routes counts as having no plan, so items stays cleared
				// and the old plans vanish from the list.
				if(list.size()==1 && list.get(0).getRoutes()==null){
					//如果没有换乘路线，并且只有一个路线时，就会没有路线
					showToast("暂无换乘方案");
					adatper.notifyDataSetChanged();
				}else{
					items.addAll(list);
					adatper.notifyDataSetChanged();
				}
			}else {
				mDialog.cancel();
				AppException app=(AppException)msg.obj;
				app.makeToast(GuidList.this);
			}
		}
	};	
	
	
}

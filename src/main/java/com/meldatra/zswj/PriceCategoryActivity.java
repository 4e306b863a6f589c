/*
 * Shows a grid of price categories loaded from ApiClient.getExtWjjDept on a background thread.
 * onCreate reads the launch extras in one of two ways: an explicit department and entity from a
 * parent screen, or a numeric "type" that picks a fixed title and entity name. loadData builds the
 * query from this state (flag, deptID, type, key, entityName) and posts the result to handler. The
 * handler replaces li and rebuilds the adapter rows from it. The click listener reads li by the
 * same position, so li and item must stay the same length and order.
 */
package com.meldatra.zswj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.entity.PriceCategory;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: PriceCategoryActivity 
 * @Description: 物价分类
 */
public class PriceCategoryActivity extends Activity {
	
	private TextView txt_title;
	private ImageButton search,imgBtn;
	/**
	 * Raw list of maps backing the SimpleAdapter; each map holds one "deptName" value, the key
	 * that the adapter's from array binds to the cell text.
	 */
	private List item=new ArrayList();
	private GridView gridView;
	private SimpleAdapter adapter;
	/**
	 * Parallel to item: grid position i shows li.get(i), so the click listener can look up the
	 * full entry.
	 */
	private List<PriceCategory> li=new ArrayList<PriceCategory>();
	private String deptID;
	/**
	 * True only when the launch extras say the parent entry has children; it makes loadData query
	 * by parentId instead of by keyword.
	 */
	private boolean flag=false;
	/**
	 * Stays 0 when launched without a "type" extra, so the version check in loadData also matches
	 * that path.
	 */
	private int type;
	private String key,deptName;
	private boolean isLaw=false,ylfw=false;//是否是政策法规
	private String entityName;//公共查询实体类名称
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.price_category);

		txt_title = (TextView) this.findViewById(R.id.price_title);
		search = (ImageButton) this.findViewById(R.id.price_search);
		search.setVisibility(View.VISIBLE);
		// Without "type", the screen is a drill-down from another category; with it, the screen is
		// a top-level section chosen by number.
		if(!getIntent().getExtras().containsKey("type")){
		    // Boolean.parseBoolean gives false for null or any text other than "true", so missing
		    // extras leave these flags off.
		    isLaw =Boolean.parseBoolean(getIntent().getExtras().getString("isLaw"));
			deptID=getIntent().getExtras().getString("deptID");
			flag=Boolean.parseBoolean(getIntent().getExtras().getString("hasChild"));
			deptName = getIntent().getExtras().getString("deptName");
			entityName = getIntent().getExtras().getString("entityName");
			txt_title.setText(deptName);
		}else {
			if(getIntent().getExtras().containsKey("key"))
			key=getIntent().getExtras().getString("key");
			// Integer.parseInt throws NumberFormatException if the extra is not a decimal number.
			type=Integer.parseInt((getIntent().getExtras().getString("type")));
			// Values with no case here, such as 3 or 5, keep the layout's title and leave
			// entityName null.
			switch (type) {
			case 0:
				txt_title.setText("现行主要价费");			
				entityName="ExtWjjMainDept";
				break;
			case 1:
				txt_title.setText("资源产品价格");			
				entityName="ExtWjjSPDept";
				break;
			case 2:
				txt_title.setText("政策法规");	
				entityName="All";
				// With isLaw set, every tap opens PricelawsActivity, whatever cell was chosen.
				isLaw=true;			
				break;
			case 4:
				txt_title.setText("教育收费");			
				entityName="education";
				break;
			case 6:
				txt_title.setText("医疗服务收费");			
				entityName="ExtWjjMedicalServiceDept";
				// ylfw takes priority over isLaw in the click listener and sends taps to
				// PriceYlfwActivity.
				ylfw=true;
				break;
			case 7:
				txt_title.setText("医疗收费");			
				entityName="ExtWjjDrugDept";
				break;
			default:
				break;
			}
		}

		imgBtn = (ImageButton) this.findViewById(R.id.price_back);
		imgBtn.setVisibility(View.VISIBLE);
		gridView=(GridView)findViewById(R.id.price_gridview);
		// The adapter keeps a reference to item, so the handler's in-place clear and add followed
		// by notifyDataSetChanged redraw the grid.
		adapter = new SimpleAdapter(this, item, // 需要绑定的数据
				R.layout.price_category_item, // 每个item的XML实现
				new String[] { "deptName" },
				new int[] { R.id.category_name });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {	
				flag=Boolean.parseBoolean(li.get(position).getHasChild());
				if(ylfw){
					Intent intent=new Intent();
					intent.putExtra("deptID", li.get(position).getDeptID());
					intent.putExtra("deptName", li.get(position).getDeptName());
					intent.setClass(PriceCategoryActivity.this, PriceYlfwActivity.class);
					startActivity(intent);
				}else if (!isLaw) {
					Intent intent=new Intent();
					intent.putExtra("deptID", li.get(position).getDeptID());
					intent.putExtra("entityName", li.get(position).getEntityName());
					intent.putExtra("deptName", li.get(position).getDeptName());
					// Only an exact match on this department name opens PriceList, which is also
					// given the name as "title"; every other name opens PriceAdminActivity.
					if(li.get(position).getDeptName().equals("成品油")){
						intent.putExtra("title", li.get(position).getDeptName());
						intent.setClass(PriceCategoryActivity.this, PriceList.class);
					}else {
						intent.setClass(PriceCategoryActivity.this, PriceAdminActivity.class);
					}				
					startActivity(intent);
				}else {
					Intent intent3=new Intent();
					intent3.setClass(PriceCategoryActivity.this, PricelawsActivity.class);
					startActivity(intent3);
				}
			}		
		});
		// Started after the listener is set; the grid stays empty until the handler receives the
		// response.
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void back(View v){
		finish();
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and can touch
	 * the views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
					item.clear();
					// li is replaced, not filled, so positions in item always refer to the list
					// from the latest successful response.
					li = (List<PriceCategory>) msg.obj;
					for (int i=0;i<li.size();i++) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("deptName", li.get(i).getDeptName());
						item.add(map);
					}
					adapter.notifyDataSetChanged();
			} else {
				((AppException) msg.obj).makeToast(PriceCategoryActivity.this);
			}
		}
	};
	
	/**
	 * Both branches send entityName and call the same API. With flag set, they add
	 * parentId=deptID; otherwise they add keyword when key is present. Types 0 and 4 also send
	 * version "2". Example: type 4 with no key sends {version: "2", entityName: "education"}.
	 */
	public void loadData(){
		new Thread() {
			public void run() {
				Message msg = new Message();
				List<PriceCategory> list;
				Map<String, Object> map=new HashMap<String, Object>();
				try {	
					// On the numeric-type path, flag is never set before the first load, so those
					// screens take the keyword branch.
					if(flag){
						map.put("entityName", entityName);
						map.put("parentId", deptID);					
					if(type==0||type==4){
						map.put("version", "2");
					}
							list=ApiClient.getExtWjjDept(map);											
						
					}else {	
						if(type==0||type==4){
							map.put("version", "2");
						}
						if(key!=null){
							map.put("keyword", key);
						}							
							map.put("entityName", entityName);//公共查询					
					   list=ApiClient.getExtWjjDept(map);					
					   
					}
					msg.what = 0;
					msg.obj = list;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				// Only AppException is caught; either a result list (what 0) or the exception
				// (what -1) reaches the handler.
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	public void search(View v){
		Intent intent=new Intent();
		intent.setClass(PriceCategoryActivity.this, PriceFastQuery.class);
		startActivity(intent);
	}
}

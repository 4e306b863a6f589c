/*
 * Shows a paged notice list, ten items per request from one fixed column, in a pull-to-refresh
 * XListView. Getdata starts a LoadData thread that stores the reply in datacontent and, from its
 * finally block, posts a message to mHandler and cancels the progress dialog. On the main thread
 * the handler calls Parsedata, which appends entries with title, content, date and header image to
 * list, then creates or notifies a NoticeAdapter depending on refresh. Refresh and load-more reset
 * or advance page after a 2000 ms delay, and tapping a row opens NewsInfoActivity with style 3.
 */
package com.meldatra.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.meldatra.ggfl.NewsInfoActivity;
import com.beldetec.adapter.NoticeAdapter;
import com.beldetec.entity.Msg_WebContent;
import com.beldetec.lib.R;
import com.beldetec.util.ConnectionChangeReceiver;
import com.beldetec.util.Servlet;
import com.beldetec.util.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends Activity implements XListView.IXListViewListener{
	private XListView listview;
	private List<Msg_WebContent> list=new ArrayList<Msg_WebContent>();
	/**
	 * Created on each refresh parse and null until the first successful one, so notify calls check
	 * it first.
	 */
	private NoticeAdapter adapter;
	int page=0;
	boolean refresh=true;
	ProgressDialog pdialog=null;
	String datacontent;//网络上获取的数据
	int pstyle;
	
	//处理网络数据完成的标记
	@SuppressLint("HandlerLeak")
	Handler mHandler=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				// Reads the shared datacontent field rather than msg.obj, so it sees whatever the
				// most recently finished thread wrote.
				Parsedata(datacontent);
				break;	
			}
		}	
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wenxitishi);
		
		listview = (XListView)findViewById (R.id.notice_listview);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);  
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, 
					int arg2, long arg3) {
				Intent intent=new Intent();
				intent.putExtra("travel", true);
				intent.putExtra("style", 3);
				Bundle bundle=new Bundle();
				// Positions are offset by one before indexing list, so a tap at position 1 opens
				// entry 0.
				bundle.putSerializable("webContent", (Serializable) list.get(arg2-1));
				intent.putExtras(bundle);
				intent.setClass(NoticeActivity.this, NewsInfoActivity.class);
				startActivity(intent);
			}
		});
		
		// Without a connection no request is made and no message is shown.
		if(ConnectionChangeReceiver.detect(this)){
			pdialog=ProgressDialog.show(this, "", "加载中...",false, true);
			Getdata(page);
		}
	}
	
	/** 
     * 网络上获取数据
     * */
    private void Getdata(int pages){	
	    	String [][]paramS={{"webColumnIds","1hsmariengulu"},{"pageNo", pages+""},{"pageCount","10"}};
			new Thread(new LoadData("method=Lists","",paramS)).start();
    }
	     
    /** 
     * 解析json数据
     * */
	@SuppressLint("NewApi")
	private void Parsedata(String result){
		if(result!=null&&!"error".equals(result)&&!result.isEmpty()){
			String dataString;
			try {
				JSONObject jsonObject = new JSONObject(result);
				// The column id doubles as the field name whose value holds the array as a string,
				// hence the second parse below.
				dataString = jsonObject.getString("1hsmariengulu");
				JSONArray jsonArray = new JSONArray(dataString);                 
				for(int i=0;i<jsonArray.length();i++){ 
					JSONObject json=jsonArray.getJSONObject(i);
					Msg_WebContent picreport =new Msg_WebContent();
					picreport.setTitle(json.optString("title"));
					picreport.setContent(json.optString("content"));
					// getLong throws when date is missing or not numeric, which ends the loop;
					// entries added before it stay in list but the adapter is not updated.
					picreport.setDate(json.getLong("date"));
					String url= Servlet.travelurl + json.optString("headImg");
					picreport.setHeadImg(url);
					list.add(picreport);
				}
				if(refresh){
					adapter = new NoticeAdapter(this, list);
					listview.setAdapter(adapter);
				}else if(adapter!=null){
					adapter.notifyDataSetChanged();	
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	
	@Override
	public void onDestroy(){
		listview.setAdapter(null);
		super.onDestroy();
	}
	
	/** 
     * 停止加载
     * */
    @SuppressLint("SimpleDateFormat")
	private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(Utility.GetlocationTime(System.currentTimeMillis()));
    }
    
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page returns to 0 and list is emptied before the request, so the reply replaces
				// the rows rather than extending them.
				page=0;
				refresh=true;
				list.clear(); 
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				Getdata(page);
				onLoad();
			}
		}, 2000);
	}
	
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				// With refresh false the next parse appends to list and only notifies the adapter.
				refresh=false;
				Getdata(page);
				onLoad();
			}
		}, 2000);
	}
	/**
	 * 内部类
	 * 在线程中加载数据
	 * **/
	class LoadData implements Runnable{	
		private String loadurl;
		String urlName;
		String [][]param;
		
		public LoadData(String url,String urlname,String [][]paramS)	{
			loadurl=url;
			param=paramS;
			urlName=urlname;
		}
			
		@Override
		public void run() {
			Message msg=mHandler.obtainMessage();
			try {
				for(int i=0;i<param.length;i++){
					loadurl+="&"+param[i][0]+"="+param[i][1];
				}
				//urlName表示需要调用的servlet的名称
				loadurl+="&UrlName="+urlName;
				//Servlet.travelStr表示希望访问的调用Servlet的程序
				datacontent = Servlet.ServerGet(Servlet.travelStr, loadurl);
				msg.what = 0;
			} catch (Exception e) {
				e.printStackTrace();
				// Clearing datacontent makes the handler's Parsedata return without parsing.
				datacontent = null;
				// The finally block still runs after this return, so the message is sent and the
				// dialog cancelled; obtainMessage left what at 0, so the handler's case 0 runs.
				return;
			}finally{	
				mHandler.sendMessage(msg);
				if(pdialog!=null&&pdialog.isShowing()){
					pdialog.cancel();
				}
			}
		}
	}
	
	public void back(View v){
		finish();
	}
}

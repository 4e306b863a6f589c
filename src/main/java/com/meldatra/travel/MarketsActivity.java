/*
 * Lists web-content entries for one of two columns, chosen by the style intent extra, in a
 * pull-to-refresh XListView that pages ten items at a time. onCreate and the refresh and load-more
 * callbacks call Getdata, which starts a LoadData thread. That thread captures refresh and page
 * when built, fetches the reply and posts it to mHandler. On success the handler restores refresh
 * from the message and calls Parsedata, which appends to list and either builds a new LazyAdapter
 * or notifies the current one; on failure it rolls back the page a load-more advanced.
 */
package com.meldatra.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.meldatra.ggfl.NewsInfoActivity;
import com.beldetec.adapter.LazyAdapter;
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

public class MarketsActivity extends Activity implements XListView.IXListViewListener {
	XListView listview;
	private List<Msg_WebContent> list=new ArrayList<Msg_WebContent>();

	static Context context;
	static LazyAdapter adapter;
	Thread myThread;
	int page=0;
	/**
	 * True when the next parsed page starts a fresh list and needs a new adapter; false when it
	 * appends to the current one.
	 */
	boolean refresh=true;
	boolean paused=false;
	ProgressDialog pdialog=null;
	int style = 1;
	String datacontent;//网络上获取的数据
	int pstyle;
	String key;
	
		//处理网络数据完成的标记
		@SuppressLint("HandlerLeak")
		Handler mHandler=new Handler(){
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				switch(msg.what){
				case 0:
					if(pdialog!=null&&pdialog.isShowing()){
						pdialog.dismiss();
					}
					//解析数据并绑定listview
					refresh = msg.arg1==1;
					Parsedata((String) msg.obj,key);	
					break;
				case 1:
					if(pdialog!=null&&pdialog.isShowing()){
						pdialog.dismiss();
					}
					// A failed load-more gives its page back.
					if(msg.arg1==0&&page==msg.arg2){
						page--;
					}
					break;
				}
			}		
		};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piccontent);
		
        listview = (XListView) findViewById (R.id.piccontent_list);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);  
		init();
	
		if(ConnectionChangeReceiver.detect(this)){
			pdialog=ProgressDialog.show(this, "", "加载中...",false, true);
			Getdata(key, page);
		}else{
			Toast.makeText(this, "没有网络！",Toast.LENGTH_SHORT).show();
		}
	}
	
	private void init(){
		// Any style other than 1 or 2 leaves key unchanged, which is null on the first call.
		style = getIntent().getIntExtra("style", 1);
		if(style == 1){
			key ="9dc6expff1n6";
		}else if(style == 2){
			key ="1pqs63tn3ido5";
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, 
					int arg2, long arg3) {
				Intent intent=new Intent();
				intent.putExtra("travel", true);
				intent.putExtra("style", 2);
				Bundle bundle=new Bundle();
				// Positions are offset by one before indexing list, so a tap at position 1 opens
				// entry 0.
				bundle.putSerializable("webContent", (Serializable) list.get(arg2-1));
				intent.putExtras(bundle);
				intent.setClass(MarketsActivity.this, NewsInfoActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onPause() {
		paused=true;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		paused=false;
	}
	
	/** 
     * 网络上获取数据
     * */
    private void Getdata(String key,int pages){	
	    	String [][]paramS={{"webColumnIds",key},{"pageNo", pages+""},{"pageCount","10"}};
			myThread=new Thread(new LoadData("method=Lists","",paramS));
    		myThread.start();
    }
	     
    /** 
     * 解析json数据
     * */
	@SuppressLint("NewApi")
	private void Parsedata(String result,String key){
		if(result!=null&&!"error".equals(result)&&!result.isEmpty()){
			String dataString;
			try {
				JSONObject jsonObject = new JSONObject(result);
				dataString = jsonObject.getString(key);
				JSONArray jsonArray = new JSONArray(dataString);                 
				for(int i=0;i<jsonArray.length();i++){ 
					JSONObject json=jsonArray.getJSONObject(i);
					Msg_WebContent picreport =new Msg_WebContent();
					picreport.setTitle(json.optString("title"));
					picreport.setContent(json.optString("content"));
					picreport.setMap(Utility.parseStr(json.optString("indexs")));
					String url= Servlet.travelurl + json.optString("headImg");
					picreport.setHeadImg(url);
					list.add(picreport);
				}
				// A refresh builds a new adapter over the same list, passing 4 for style 1 and 2
				// otherwise; an append only needs a notify because the adapter already wraps list.
				if(refresh){
					if(style ==1){
						adapter = new LazyAdapter(this, list,4);
					}else{
						adapter = new LazyAdapter(this, list,2);
					}
					listview.setAdapter(adapter);
				}else{
					if(adapter!=null){
						adapter.notifyDataSetChanged();	
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onDestroy(){
		// Detaching the adapter and clearing the static field stops the static reference from
		// outliving this activity.
		listview.setAdapter(null);
		adapter = null;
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
		// The work runs 2000 ms later on the main thread; list is cleared and the adapter notified
		// before the reload so old rows disappear at once.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page=0;
				refresh=true;
				list.clear(); 
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				// init recomputes key from the intent and sets the click listener again.
				init();
				Getdata(key, page);
				// onLoad runs right after the request starts, so the header and footer stop before
				// the reply arrives.
				onLoad();
			}
		}, 2000);
	}
	
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is advanced before the request is sent, and a failed request rolls it
				// back.
				page++;
				refresh=false;
				init();
				Getdata(key, page);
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
		/**
		 * Field initializers run when LoadData is constructed on the main thread, so these two
		 * snapshot refresh and page for this request alone.
		 */
		boolean isRefresh=refresh;
		int loadPage=page;
		
		public LoadData(String url,String urlname,String [][]paramS)	{
			loadurl=url;
			param=paramS;
			urlName=urlname;
		}
			
		@Override
		public void run() {
			Message msg=mHandler.obtainMessage();
			msg.arg1=isRefresh?1:0;
			msg.arg2=loadPage;
			try {
				for(int i=0;i<param.length;i++){
					loadurl+="&"+param[i][0]+"="+param[i][1];
				}
				//urlName表示需要调用的servlet的名称
				loadurl+="&UrlName="+urlName;
				//Servlet.travelStr表示希望访问的调用Servlet的程序
				msg.obj = Servlet.ServerGet(Servlet.travelStr, loadurl);
				
				// This is reached only if ServerGet returns. A failure is sent as 1, so the
				// handler does not parse it.
				msg.what = 0;
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 1;
			}
			mHandler.sendMessage(msg);
		}
	}
}

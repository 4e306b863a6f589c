/*
 * Shows a paged, pull-to-refresh list of policy and regulation items. init builds the page's query
 * and starts LoadData on a worker thread, which fetches the URL and posts the text to mhandler.
 * mhandler parses the JSON into rows and appends them to list, the same list the adapter draws.
 * onRefresh reloads from page 0, onLoadMore asks for the next page, and a failed load steps page
 * back.
 */
package com.meldatra.zswj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldatra.ggfl.NewsInfoActivity;
import com.beldetec.SysApplication;
import com.beldetec.adapter.NewsAdapter;
import com.beldetec.entity.newsentity;
import com.beldetec.lib.R;
import com.beldetec.util.Servlet;
import com.beldetec.util.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/******
 * 政策法规
 * **/
public class PricelawsActivity extends Activity implements XListView.IXListViewListener {
	XListView mListView;
	NewsAdapter  mAdapter;
	private static int MSG_success = 0;
	private static int MSG_LOAD=2;
	private static int MSG_TOOMORE=3;
	private static int MSG_ERROR=4;
	
	TextView title;

	/**
	 * Shared with mAdapter: getjsondata appends each page's rows, and only onRefresh clears it.
	 */
	private ArrayList<newsentity> list =new ArrayList<newsentity>();  

	/**
	 * Only delays the refresh and load-more work; fetch results go to mhandler instead.
	 */
	Handler mHandler = new Handler();
	
	private String param[][] = new String[][] {};
	/**
	 * Zero-based page index: onLoadMore raises it, onRefresh resets it, and an error lowers it
	 * again.
	 */
	private int page=0;
	
	String xml = ""; 
	
	private String titles[]; 
	
	private String publishdate[] = null;  
	
	ProgressDialog pdialog=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		SysApplication.getInstance().addActivity(this);
		
		title = (TextView)findViewById(R.id.information_news_title_tx);
		title.setText("政策法规");
		
		mListView = (XListView)findViewById(R.id.news_listview);
		mAdapter = new NewsAdapter(list,this);
		mListView.setAdapter(mAdapter);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				// the list header occupies position 0
				if((position-1)>-1){
					// Example: position 3 maps to list index 2.
					mAdapter.setSelectedPosition(position-1);
					mAdapter.notifyDataSetInvalidated();
					Intent i = new Intent(PricelawsActivity.this, NewsInfoActivity.class);
					i.putExtra("id",list.get(position-1).getId());
					i.putExtra("style", 6);
					startActivity(i);
				}
				
			}
		});
		
		// The user can cancel it; otherwise getjsondata closes it once a response has been
		// handled.
		pdialog=new ProgressDialog(this);
		pdialog.setMessage("加载中......");
		pdialog.setCancelable(true);
		pdialog.show();
		init();
	}
	
	private void init(){
		// A fresh parameter array is built from the current page on every call. Page numbers start
		// at 0 and each page holds 20 rows. The quick search's keyword, when given, narrows the list.
		String keyword = getIntent().getStringExtra("keyword");
		param = new String[][] {{ "pageNo", page+"" },{ "pageCount", "20" },{ "keyword", keyword == null ? "" : keyword }};
		new Thread(new LoadData(Servlet.zcfg, "", param)).start();
	}
	
	class LoadData implements Runnable {
		String param[][]; 
		String urlName;
		private String loadurl;
		public LoadData(String loadurl, String urlName, String param[][]) {
			this.loadurl = loadurl;
			this.param = param;
			this.urlName = urlName;
		}
		public void run() {
			Message msg = mhandler.obtainMessage();
			try {
				for (int i = 0; i < param.length; i++) {
					// Only values are URL-encoded, as UTF-8. Page 1 with no keyword gives
					// "&pageNo=1&pageCount=20&keyword=", and "&UrlName=" follows, since init
					// passes an empty name.
					loadurl = loadurl + "&" + param[i][0] + "=" +URLEncoder.encode(param[i][1], "UTF-8");
				}
				loadurl = loadurl+"&UrlName="+urlName;
				// The response travels with the message, which the handler reads later on
				// the UI thread. The literal "error" means the fetch failed.
				String result =Servlet.ServerGet(Servlet.zcfg,loadurl);
				xml = result;
				msg.obj = result;
				if (!result.equals("error")) {
					msg.what = MSG_success;
				} else {
					msg.what = MSG_ERROR;
				}
			} catch (Exception e) {
				// Also reached if the fetch returns null, since result.equals then throws; msg.obj
				// is left unset in that case.
				msg.what  = MSG_ERROR;
			} finally {
				// Every load posts exactly one message, whether it succeeds or fails.
				mhandler.sendMessage(msg);
			}
		}
	}
	
	
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==MSG_TOOMORE){
				Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
			} else if(msg.what==MSG_ERROR){
				// The failed page is asked for again by the next load-more.
				if (page > 0)
					page--;
				Toast.makeText(getApplicationContext(), "获取数据出错", Toast.LENGTH_SHORT).show();
			} else if(msg.what==MSG_success){
				getjsondata((String) msg.obj);
			}
		}
	};
	
	
	
	private void getjsondata(String xmlString){
		// A null string skips parsing and goes straight to closing the dialog.
		if (xmlString!=null) {
			JSONObject jsonObject = null;  
			try {  
			    jsonObject = new JSONObject(xmlString);  
			    JSONArray  jsonArray  = jsonObject.getJSONArray("data");  
			    // These arrays are rebuilt for each response, so they hold only the latest page
			    // while list keeps all rows.
			    titles=new String[jsonArray.length()];  
			    publishdate=new String[jsonArray.length()];  
			    for (int i=0;i<jsonArray.length();i++) {  
			        JSONObject jsonObject2=(JSONObject)jsonArray.get(i);  
			        newsentity news=new newsentity();  
			        // optString yields an empty string when a key is missing, so absent fields
			        // show blank.
			        titles[i]=jsonObject2.optString("title");
			        publishdate[i]=jsonObject2.optString("publishDate");
			       
			        news.setTitle(titles[i]);
			        news.setId(jsonObject2.optString("id"));
			        news.setPublishDate(publishdate[i]);
			        list.add(news);
			        
				}  
			    mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {  
				// Malformed JSON goes down the error path, which shows the toast and steps page
				// back.
				mhandler.sendEmptyMessage(MSG_ERROR);
				return;  
			} 
		
		}
		 if(pdialog.isShowing()){
			 pdialog.cancel();
		}
	 }


	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(Utility.GetlocationTime(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The list is emptied before page resets to 0, so the reload starts a fresh list
				// instead of appending to the old one.
				list.clear();
				mAdapter.notifyDataSetChanged();
				page=0;
				
				init();
				// onLoad runs as soon as the fetch starts, not when its result arrives.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Raised before init so the request asks for the next page; a failed load lowers
				// it back.
				page++;
				init();
				onLoad();
			}
		}, 2000);
	}
	public void back(View view) {
		finish();
	}
}

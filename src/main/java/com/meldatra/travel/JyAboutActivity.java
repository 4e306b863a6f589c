/*
 * Shows a single web-content entry in a WebView. onCreate configures the view and, when a
 * connection is detected, starts a LoadData thread that fetches page 0 of the column named by key.
 * The thread stores the raw reply in datacontent and posts a message to mHandler. On the main
 * thread, mHandler dismisses the progress dialog and calls Parsedata, which turns the JSON array
 * under key into Msg_WebContent entries and renders only the first entry's HTML.
 */
package com.meldatra.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.beldetec.entity.Msg_WebContent;
import com.beldetec.lib.R;
import com.beldetec.util.ConnectionChangeReceiver;
import com.beldetec.util.Servlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JyAboutActivity extends Activity {
	WebView webview;
	WebSettings webSettings;
	static Context context;
	private List<Msg_WebContent> list=new ArrayList<Msg_WebContent>();
	Thread myThread;
	int page=0;
	ProgressDialog pdialog=null;
	/**
	 * Written by the LoadData thread and read by mHandler once the message arrives, so the send in
	 * run must come after this assignment.
	 */
	String datacontent;//网络上获取的数据
	String key;
 	
	//处理网络数据完成的标记
	@SuppressLint("HandlerLeak")
	Handler mHandler=new Handler(){
		// Runs on the main thread, so the dialog and WebView can be touched here; what 0 is the
		// only case handled.
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				if(pdialog!=null&&pdialog.isShowing()){
					pdialog.dismiss();
				}
				Parsedata(datacontent,key);
				break;	
			}
		}		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiangyinabout);
		
		/**
		 * 取得互联网加载资源链接的webview组件
		 **/
		webview=(WebView)findViewById(R.id.jy_webview);
		/**
		 * 设定滚动轴风格
		 * WebView.SCROLLBARS_OUTSIDE_OVERLAY滚动轴显示在内容区域外侧的边缘
		 */ 
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); 
		webview.setHorizontalScrollbarOverlay(false);
		webview.setBackgroundColor(Color.WHITE);
		
        webSettings = webview.getSettings();
        /**
         * 允许访问文件
         **/
        webSettings.setAllowFileAccess(true);
		/**
		 * setBuiltInZoomControls(boolean)
		 * 这里的参数设置为true,表示显示缩放按钮
		 */
        webSettings.setBuiltInZoomControls(true);  
		/**
		 * setSupportZoom(boolean)
		 * 这里的参数一定也设为true,否则不会显示缩放按钮
		 */
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
        // The same key is sent as webColumnIds and then used as the JSON field name in Parsedata.
        key="1fmimtyberdl7";
		if(ConnectionChangeReceiver.detect(this)){
			pdialog=ProgressDialog.show(this, "", "加载中...",false, true);
			Getdata(key, page);
		}else{
			Toast.makeText(this, "没有网络！",Toast.LENGTH_SHORT).show();
		}
	}
 
	public void back(View v){
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/** 
     * 网络上获取数据
     * */
    private void Getdata(String key,int pages){	
	    	String [][]paramS={{"webColumnIds",key},{"pageNo", pages+""},
	    			{"pageCount","10"}};
			// With an empty urlName and page 0, run builds
			// method=Lists&webColumnIds=<key>&pageNo=0&pageCount=10&UrlName= as the query.
			myThread=new Thread(new LoadData("method=Lists","",paramS));
    		myThread.start();
    }
    
	/** 
     * 解析json数据
     * */
	private void Parsedata(String result, String key){
		if(result!=null&&!"error".equals(result)){
			String dataString;
			try {
				JSONObject jsonObject = new JSONObject(result);
				// getString throws if the reply has no field named key; the catch below then
				// leaves the WebView empty.
				dataString = jsonObject.getString(key);
				
				JSONArray jsonArray = new JSONArray(dataString);                 
				for(int i=0;i<jsonArray.length();i++){ 
					JSONObject json=jsonArray.getJSONObject(i);
					Msg_WebContent picreport =new Msg_WebContent();
					picreport.setTitle(json.optString("title"));
					picreport.setContent(json.optString("content"));
					list.add(picreport);
				}
				if(!list.isEmpty()){
					// Relative /upload paths in the HTML get Servlet.travelurl prefixed so they
					// resolve, e.g. /upload/a.jpg becomes travelurl + /upload/a.jpg; the base URL
					// is null because those links are now absolute.
					webview.loadDataWithBaseURL(null, list.get(0).getContent().replace("/upload", Servlet.travelurl
	             +"/upload"), "text/html", "utf-8", null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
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
			}
			// Sent even after an exception; obtainMessage leaves what at 0, so the dialog is still
			// dismissed, and Parsedata returns at once if datacontent is null.
			mHandler.sendMessage(msg);
		}
	}
}

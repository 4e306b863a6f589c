/*
 * Builds a travel home screen with a grid of image buttons that open other screens, plus a banner
 * gallery filled from the server. onCreate starts a LoadPic thread that fetches a list, stores the
 * raw reply in the shared pic field and posts MSG_pic to mhandler. On the main thread the handler
 * parses that reply into list, and Imagecontrol binds the head images to the gallery, adds one
 * indicator dot per image and starts a thread that keeps posting MSG_UPDATE to move the selection.
 * cur_index is shared by the gallery listeners and that thread, and isalive stops the loop once
 * onDestroy clears it.
 */
package com.meldatra.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldatra.ggfl.NewsInfoActivity;
import com.beldetec.adapter.ImageAdapter;
import com.beldetec.entity.Msg_WebContent;
import com.beldetec.lib.R;
import com.beldetec.util.ConnectionChangeReceiver;
import com.beldetec.util.Servlet;
import com.beldetec.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because mhandler is an anonymous inner Handler that holds a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class TravelIndexActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "TravelIndexActivity";
	private ImageView Jiangyin, food, hotel, line, attract, shop, enjoy,set,zixun;
	private TextView tavel;
	/**
	 * Holds only entries with a non-empty headImg, in reply order; gallery position i maps
	 * straight to list index i, which the item click listener depends on.
	 */
	private List<Msg_WebContent> list = new ArrayList<Msg_WebContent>();
	boolean refresh = true, loadmore = true;
	DisplayMetrics dm;
	Gallery mGallery;
	private boolean isalive = true;
	/**
	 * Written both by the gallery listeners on the main thread and by the auto-advance thread.
	 */
	private int cur_index = 0;
	/**
	 * Set to the image count before the auto-advance thread starts; it is never zero there,
	 * because Imagecontrol runs only when list is non-empty.
	 */
	private int count_drawble = 0;
	/**
	 * MSG_UPDATE carries the gallery index in arg1; MSG_pic means pic holds a reply; MSG_ERROR is
	 * sent when the fetch throws, and the handler does nothing with it.
	 */
	private static int MSG_UPDATE = 1;
	private  int MSG_pic = 3, MSG_ERROR = 4;
	/**
	 * Written by the LoadPic worker thread and read by the handler only after MSG_pic is
	 * delivered.
	 */
	private String pic;
	private String[] mImage;
	ImageView[] Imges;
	ImageView imageView;
	LinearLayout viewGroup;
	private Handler mhandler;
	public ImageLoader imageLoader;
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_index);
		init();
		GetImageUrls();
	}

	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mGallery = (Gallery)findViewById(R.id.tra_images);
		// Sizes the gallery to full screen width and half that minus 20 px in height, so a 1080 px
		// wide screen gives 1080 by 520.
		mGallery.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels,  dm.widthPixels/2-20));
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		Jiangyin   = (ImageView) findViewById(R.id.travelbtn_jy);
		food  = (ImageView) findViewById(R.id.travelbtn_food);
		hotel  = (ImageView) findViewById(R.id.travelbtn_hotel);
		line = (ImageView) findViewById(R.id.travelbtn_line);
		attract  = (ImageView) findViewById(R.id.travelbtn_Attractions);
		shop = (ImageView) findViewById(R.id.travelbtn_shop);
		enjoy = (ImageView) findViewById(R.id.travelbtn_enjoy);
		set = (ImageView) findViewById(R.id.travelbtn_setting);
		zixun = (ImageView) findViewById(R.id.travelbtn_zixun); 
		tavel  = (TextView) findViewById(R.id.tvavel_index);
		
		Jiangyin.setOnClickListener(this);
		food .setOnClickListener(this);
		hotel.setOnClickListener(this);
		line.setOnClickListener(this);
		attract .setOnClickListener(this);
		shop.setOnClickListener(this);
		enjoy.setOnClickListener(this);
		set.setOnClickListener(this);
		tavel.setOnClickListener(this);
		zixun.setOnClickListener(this);
		
		
		imageLoader=new ImageLoader(this);
		 DisplayMetrics dm1  = new DisplayMetrics(); 
         this.getWindowManager().getDefaultDisplay().getMetrics(dm1);
		// Created here on the main thread before GetImageUrls starts LoadPic, so the worker always
		// finds a handler bound to the main looper and all UI work runs there.
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == MSG_pic) {
					GetImagUrl(pic);
				} else if (msg.what == MSG_ERROR) {

				} else if (msg.what == MSG_UPDATE) {
					mGallery.setSelection(msg.arg1);
				} else if (msg.what == MSG_pic) {

				}
			}
		};
		
	}

	private void GetImageUrls() {

		// No request is made without a connection, and the gallery then stays empty.
		if (ConnectionChangeReceiver.detect(TravelIndexActivity.this)) {
			// Name/value pairs that LoadPic appends to the query string.
			String[][] paramS = {{ "webColumnIds", "v5u6b3bjtye5" },
					{ "pageNo", "0" }, { "pageCount", "15" } };
			new Thread(new LoadPic("method=Lists", "", paramS)).start();
		}

	}

	@SuppressLint("NewApi") 
	private void GetImagUrl(String picresult) {

		// Skips a reply of "error" or an empty one.
		if ("error".equals(picresult) || picresult.isEmpty()) {
			return;
		}
		String dataString = "";
		try {
			JSONObject json = new JSONObject(picresult);
			// The value under the column id key is itself JSON text, so it is parsed a second time
			// as an array.
			dataString = json.getString("v5u6b3bjtye5");
			JSONArray jsonArray = new JSONArray(dataString);
			for (int i = 0; i < jsonArray.length(); i++) {
				json = jsonArray.getJSONObject(i);
				String s = json.optString("headImg");
				// Entries without a headImg are dropped, so list positions can differ from
				// positions in the reply.
				if (s.length() > 0) {
					Msg_WebContent picreport = new Msg_WebContent();
					picreport.setTitle(json.optString("title"));
					picreport.setContent(json.optString("content"));
					// Turns the relative image path into a full URL by prefixing
					// Servlet.travelurl.
					String str = Servlet.travelurl
							+ json.optString("headImg");
					picreport.setHeadImg(str);
					picreport
							.setMap(Utility.parseStr(json.optString("indexs")));
					picreport.setHeadImg(str);
					list.add(picreport);
				}
			}

			if (list.size() > 0) {
				Imagecontrol();
			}

		} catch (JSONException e) {
			// Entries added before the failure stay in list, but Imagecontrol is not called, so
			// the gallery is never set up.
			e.printStackTrace();
		}

	}

	public void Imagecontrol() {

		mImage = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			mImage[i] = list.get(i).getHeadImg();
		}

		Imges = new ImageView[mImage.length];

		mGallery.setAdapter(new ImageAdapter(mImage, this, ""));

		count_drawble = mImage.length;
		for (int i = 0; i < mImage.length; i++) {
			imageView = new ImageView(this);
			// Indicator dots are 18 by 9 px; the first one starts selected to match the gallery's
			// initial selection.
			imageView.setLayoutParams(new LinearLayout.LayoutParams(18, 9));
			Imges[i] = imageView;
			if (i == 0) {
				Imges[i].setBackgroundResource(R.drawable.selectedflag);
			} else {
				Imges[i].setBackgroundResource(R.drawable.unselectedflag);
			}
			viewGroup.addView(imageView);
		}
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				cur_index = position;
				Intent intent = new Intent();
				intent.putExtra("travel", true);
				intent.putExtra("style", 2);
				Bundle bundle = new Bundle();
				// The clicked position indexes list directly; NewsInfoActivity receives the
				// serialized entry along with the travel and style extras.
				bundle.putSerializable("webContent", list.get(position));
				intent.putExtras(bundle);
				intent.setClass(TravelIndexActivity.this, NewsInfoActivity.class);
				startActivity(intent);
			}
		});

		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Keeps cur_index in step with the user's choice so the auto-advance continues
				// from there, and marks dot arg2 as selected and the others as unselected.
				cur_index = arg2;
				for (int i = 0; i < Imges.length; i++) {
					Imges[arg2]
							.setBackgroundResource(R.drawable.selectedflag);
					if (arg2 != i) {
						Imges[i]
								.setBackgroundResource(R.drawable.unselectedflag);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Auto-advance the gallery by posting the next index to the handler
		new Thread(new Runnable() {
			public void run() {
				while (isalive) {
					// Wraps the index, so with 3 images it runs 0, 1, 2 and then 3 % 3 = 0.
					cur_index = cur_index % count_drawble;
					Log.i(TAG, "cur_index" + cur_index + " count_drawble --"
							+ count_drawble);
					Message msg = mhandler.obtainMessage(MSG_UPDATE, cur_index,
							0);
					// The handler calls setSelection on the main thread, which in turn fires
					// onItemSelected and updates the dots.
					mhandler.sendMessage(msg);
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					cur_index = cur_index + 1;
				}
			}
		}).start();

	}

	@Override
	public void onClick(View v) {

		// The six category buttons all open TravelStyleActivity with flag values 1 to 6 and a
		// title extra; the remaining ids open their own screens.
		if (v.getId() == R.id.travelbtn_jy) {
			Intent  jy=new Intent(TravelIndexActivity.this,JyAboutActivity.class);
			startActivity(jy);
		} else if (v.getId() == R.id.travelbtn_food) {
			Intent food = new Intent(this,TravelStyleActivity.class);
			food.putExtra("flag", 1);
			food.putExtra("title", "享美食");
			startActivity(food);
		} else if (v.getId() == R.id.travelbtn_hotel) {
			Intent hotel = new Intent(this,TravelStyleActivity.class);
			hotel.putExtra("flag", 2);
			hotel.putExtra("title", "舒心住");
			startActivity(hotel);
		} else if (v.getId() == R.id.travelbtn_line) {
			Intent line = new Intent(this,TravelStyleActivity.class);
			line.putExtra("title", "轻松行");
			line.putExtra("flag", 3);
			startActivity(line);
		} else if (v.getId() == R.id.travelbtn_Attractions) {
			Intent Attractions = new Intent(this,TravelStyleActivity.class);
			Attractions.putExtra("title", "开心游");
			Attractions.putExtra("flag", 4);
			startActivity(Attractions);
		} else if (v.getId() == R.id.travelbtn_shop) {
			Intent shop = new Intent(this,TravelStyleActivity.class);
			shop.putExtra("title", "快乐购");
			shop.putExtra("flag", 5);
			startActivity(shop);
		} else if(v.getId() == R.id.travelbtn_enjoy){
			Intent enjoy = new Intent(this,TravelStyleActivity.class);
			enjoy.putExtra("title", "尽情娱");
			enjoy.putExtra("flag", 6);
			startActivity(enjoy);
		}else if(v.getId() == R.id.travelbtn_setting){
			Intent i = new Intent(this,NoticeActivity.class);
			startActivity(i);
		}else if(v.getId() == R.id.tvavel_index){
			Intent intent = new Intent();   
			// An implicit VIEW intent with an http URI, so a browser on the device handles it.
			intent.setAction("android.intent.action.VIEW");   
			Uri content_url = Uri.parse("http://www.travel.example/");   
			intent.setData(content_url);   
			startActivity(intent); 
		}else if(v.getId() == R.id.travelbtn_zixun){
			Intent zixun = new Intent(this,ToushuzixunActivity.class);			
			startActivity(zixun);
			
		}
	}

	/**
	 * Closes the screen; the View parameter matches the signature Android requires for an
	 * android:onClick handler declared in XML.
	 */
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// ends the auto-advance thread
		isalive = false;
		super.onDestroy();
	}

	/**
	 * Runs on a worker thread, builds the query string, fetches it with Servlet.ServerGet against
	 * Servlet.travelStr, and reports the outcome to mhandler.
	 */
	class LoadPic implements Runnable {
		private String loadurl, urlName;
		String[][] param;

		public LoadPic(String url, String UrlName, String[][] params) {
			loadurl = url;
			param = params;
			urlName = UrlName;
		}

		public void run() {

			Message msg = mhandler.obtainMessage();
			try {
				for (int i = 0; i < param.length; i++) {
					// For example, "method=Lists" becomes
					// "method=Lists&webColumnIds=…&pageNo=0&pageCount=15".
					loadurl = loadurl + "&" +param[i][0] + "=" + param[i][1];
				}
				// UrlName is always appended last, even when it is empty, which leaves a trailing
				// "UrlName=".
				loadurl = loadurl + "&" + "UrlName=" + urlName;
				Log.i("pic_url", loadurl);
				// pic is assigned before the message is sent, so the handler sees the reply once
				// MSG_pic arrives.
				pic = Servlet.ServerGet(Servlet.travelStr, loadurl);
				msg.what = MSG_pic;

			} catch (Exception e) {
				msg.what = MSG_ERROR;
				e.printStackTrace();
			}
			// Sent on both paths, carrying MSG_pic after a successful fetch and MSG_ERROR after an
			// exception.
			mhandler.sendMessage(msg);
		}
	}
}

/*
 * Shows the transfer plans found between an origin and a destination, with one tab and one
 * swipeable list page per plan. onCreate takes the plan list from the SysApplication shared param
 * and sizes the tabs. addRadioButton then creates tab i with view id i while initListView builds
 * page i into viewlist, so radio id, pager position and plan index stay equal. The radio listener
 * and onPageSelected keep tab and page in step, and lastPosition records the shown plan for the
 * action list handler.
 */
package com.meldatra.zsgj;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldatra.zsgj.map.MapRouteLine;
import com.beldetec.SysApplication;
import com.beldetec.adapter.GuidDetailAdapter;
import com.beldetec.entity.GuidRoute;
import com.beldetec.entity.Route;
import com.beldetec.entity.Station;
import com.beldetec.entity.WalkRoute;
import com.beldetec.lib.R;
import com.beldetec.util.DatabaseUtil;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导乘详情
 */
public class GuidDetail extends BusActivity {

	private ViewPager pager;
	private int screenWidth, screenHeight; // 屏幕信息
	private int minWidth = 150; // 按钮最小宽度
	private RadioGroup rbGroup;
	private LayoutInflater mInflater;
	private HorizontalScrollView scrollView;
	private ArrayList<View> viewlist = new ArrayList<View>();
	/**
	 * Index of the plan page last selected; onPageSelected compares it with the new position to
	 * pick the scroll direction, and the map action uses it to pick the plan.
	 */
	private int lastPosition = 0;
	private AlertDialog shareDialog;
	private List<GuidRoute> items = null;
	private String origin = null;
	private String dest = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guid_detail);

		// Defaults to 0; since tab ids are plan indexes, this picks which plan opens first.
		int check_id = getIntent().getExtras().getInt("index", 0);
		TextView title = (TextView) findViewById(R.id.head_title);
		origin = getIntent().getExtras().getString("origin");
		dest = getIntent().getExtras().getString("dest");
		title.setText(origin + "→" + dest);

		// 获取公交路线详情数据
		Object obj = SysApplication.getInstance().getParam();
		// Anything other than a List in the shared param leaves the screen with no plans, no tabs
		// and no pages.
		if (obj instanceof List<?>) {
			items = (ArrayList<GuidRoute>) obj;
		} else {
			items = new ArrayList<GuidRoute>();
		}
		int size = items.size();

		mInflater = getLayoutInflater();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		this.screenWidth = metric.widthPixels;
		this.screenHeight = metric.heightPixels;
		minWidth = UIHelper.dip2px(this, 65);
		// With a 1080px screen and 3 plans, 360px beats the floor from dip2px(65) and the tabs
		// share the width equally; with many plans the share falls below the floor, which then
		// stays as the tab width and the bar scrolls.
		if (size > 0 && screenWidth / size > minWidth) {
			minWidth = screenWidth / size;
		}

		this.scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
		this.rbGroup = (RadioGroup) findViewById(R.id.radioGroup);
		rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the plan index set in addRadioButton, so it is used directly as the
				// pager page.
				RadioButton rbBtn = (RadioButton) findViewById(checkedId);
				if (rbBtn.isChecked()) {
					pager.setCurrentItem(checkedId);
				}
			}
		});

		// Order matters: these two fill viewlist before the pager adapter reads it, and the
		// default tab must be checked after initViewPager because checking it calls
		// pager.setCurrentItem.
		addRadioButton(); // 添加tab头部
		initViewPager(); // 初始化导航
		RadioButton rbBtn = (RadioButton) findViewById(check_id);
		if (rbBtn != null) {
			rbBtn.setChecked(true); // 设置默认选中
		}

		// 设置界面详情中listview 点击事件
		onItemListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				Map<String, Object> params;
				switch (position) {
				case 0: // 地图
					// Hands the shown page's tag, which is the walk and route list from
					// initListView, to the map screen through the shared param, together with that
					// plan's centre point.
					SysApplication.getInstance().setParam(
							viewlist.get(lastPosition).getTag());
					params = new HashMap<String, Object>();
					Point point = items.get(lastPosition).getCenterPoint();
					params.put("x", point.x);
					params.put("y", point.y);
					UIHelper.startActivity(GuidDetail.this, MapRouteLine.class,
							params);
					break;
				case 1:// 分享
					shareDialog = UIHelper.shareDialog(GuidDetail.this,new View.OnClickListener() {
						@Override
						public void onClick(View v) {// 分享对话框监听事件
							WindowManager windowManager = getWindowManager();
							View decorview = getWindow().getDecorView();
							ShareToSNS my_share = new ShareToSNS();
							int id = v.getId();
							if (id == R.id.share_title) {
								startActivity(Intent.createChooser(
										my_share.getIntentShareText("我正在使用“掌上江阴”的掌上公交查询平台，随时查看公交信息，乘车出行尽在掌握。欢迎大家分享使用“掌上江阴”。http://app.example/download.shtml"),"分享"));
							} else if (id == R.id.share_pic) {
								startActivity(Intent.createChooser(
										my_share.getIntentSharePhoto(my_share.GetandSaveCurrentImage(windowManager, decorview))
												,"分享"));
							}
							shareDialog.cancel();
						}
					});
					break;
				case 2:// 收藏
					// The favourite stores the first plan's detail as the memo, whichever page is
					// shown, along with the origin and destination points from the extras.
					GuidRoute temRoute = items.get(0);
					temRoute.getDetail();
					DatabaseUtil dbUtil = new DatabaseUtil(GuidDetail.this);
					dbUtil.open();
					Station station = new Station();
					station.setOriginPoint(getIntent().getExtras().getString("oPoint"));
					station.setDestPoint(getIntent().getExtras().getString("dPoint"));
					station.setStationName(origin + "→" + dest);
					station.setMemo(items.get(0).getDetail());
					long count = dbUtil.insertGuidDetail(station);
					dbUtil.close();
					if (count == -1) {
						showToast("收藏已存在！");
					} else {
						showToast("收藏成功！");
					}
					break;
				case 3:
					params = new HashMap<String, Object>();
					params.put("suggest", origin + "到" + dest);
					UIHelper.startActivity(GuidDetail.this,BusFeedBackActivity.class, params);
					break;
				case 4:// 小贴士
					params = new HashMap<String, Object>();
					params.put("res", R.array.tipsroudplandetail);
					UIHelper.startActivity(GuidDetail.this, BusTipsActivity.class,params);
					break;
				}
			}
		};
	}

	/**
	 * 添加tab方案信息及标题
	 */
	private void addRadioButton() {
		Resources resource = this.getBaseContext().getResources();
		ColorStateList stateList = resource
				.getColorStateList(R.color.btn_guid_tab_color);
		for (int i = 0; i < this.items.size(); i++) {
			RadioButton rbBtn = new RadioButton(this);
			// The id equals the plan index; the pager listener and onCheckedChanged rely on this
			// to map between tabs and pages.
			rbBtn.setId(i);
			rbBtn.setTextColor(stateList);
			rbBtn.setButtonDrawable(new ColorDrawable(
					Color.TRANSPARENT));
			rbBtn.setText("方案" + (i + 1));
			rbBtn.setPadding(0, 0, 0, 0);
			rbBtn.setGravity(Gravity.CENTER);
			rbGroup.addView(rbBtn, minWidth, ViewGroup.LayoutParams.FILL_PARENT);
			// Builds the page for this plan and appends it to viewlist at the same index as the
			// tab.
			initListView(items.get(i));
		}
	}

	/**
	 * 设置转乘详情
	 */
	private void initListView(GuidRoute guid) {
		// 设置数据
		List<Object> data = new ArrayList<Object>();
		List<WalkRoute> walks = guid.getWalkroutes();
		List<Route> routes = guid.getRoutes();
		Route r;
		WalkRoute w;
		// Walk i comes before route i and ends at that route's first station, and zero-distance
		// walks are dropped. When walks outnumber routes, routes.get throws and the catch adds
		// only the walk, so 2 walks and 1 route give walk 0, route 0, walk 1.
		for (int i = 0; i < walks.size(); i++) {
			w = walks.get(i);
			try {
				r = routes.get(i);
				w.setDestination(r.getStations().get(0));
				if (w.getDistance() != 0)
					data.add(w);
				data.add(r);
			} catch (Exception e) {
				if (w.getDistance() != 0)
					data.add(w);
			}
		}

		View view = mInflater.inflate(R.layout.list_guid_detail, null);
		// The tag keeps the page's data so the map action can send it on for the selected plan.
		view.setTag(data);
		ListView listView = (ListView) view.findViewById(R.id.detail_listView);
		// 加入listview 头部
		View listHead = mInflater.inflate(R.layout.list_item_head, null);
		TextView headTitle = (TextView) listHead.findViewById(R.id.item_title);
		headTitle.setText(origin);
		// The header shows the origin and the footer the destination with an end icon; both are
		// added before setAdapter, which older ListView versions require.
		listView.addHeaderView(listHead);
		// 加入listview 底部
		View listFooter = mInflater.inflate(R.layout.list_item_head, null);
		TextView footerTitle = (TextView) listFooter
				.findViewById(R.id.item_title);
		ImageView img = (ImageView) listFooter.findViewById(R.id.item_img);
		footerTitle.setText(dest);
		img.setImageResource(R.drawable.end);
		listView.addFooterView(listFooter);

		GuidDetailAdapter guidAdapter = new GuidDetailAdapter(this, data,R.layout.list_item_walk, R.layout.list_item_route);
		listView.setAdapter(guidAdapter);
		viewlist.add(view);
	}

	/**
	 * viewPager 初始化
	 */
	private void initViewPager() {
		pager = (ViewPager) findViewById(R.id.viewPager);
		PagerAdapter adapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return view == obj;
			}

			@Override
			public int getCount() {
				return viewlist.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(viewlist.get(position), 0);
				return viewlist.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(viewlist.get(position));
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}
		};
		pager.setAdapter(adapter);

		// 页面切换时，判断横向滚动条滚动的位置
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// 移动布局内按钮
			@SuppressWarnings("unused")
			private void setPositionX(View v, int d, int startX, int endX) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
						.getLayoutParams();
				float k = (endX - startX) * 1.0f / screenWidth;
				params.leftMargin = (int) (d * k) + startX;
				v.setLayoutParams(params);
			}

			// 移动布局内按钮
			@SuppressWarnings("unused")
			private void setPositionY(View v, int d, int startY, int endY) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
						.getLayoutParams();
				float k = (endY - startY) * 1.0f / screenWidth;
				params.topMargin = (int) (d * k) + startY;
				v.setLayoutParams(params);
			}

			public void onPageSelected(int position) {
				RadioButton rbBtn = (RadioButton) findViewById(position);
				// rbx is the right edge of the selected tab within the scrolled bar; with 200px
				// tabs, position 5 gives 1200.
				float rbx = (position + 1) * minWidth;
				int currentScrollX = scrollView.getScrollX();
				if (lastPosition < position) {// 左划
					// Moving to a later plan: if that edge lies past the screen, scroll by the
					// overshoot. With a 1080px screen at scroll 0, scrollX is -120 and the bar
					// scrolls to 120, so the tab ends at the screen edge.
					float scrollX = screenWidth + currentScrollX - rbx;
					if (scrollX < 0) {
						// 滚动scrollView，露出一个方案，宽度和radioButton一样
						scrollView.scrollTo(currentScrollX - (int) scrollX,
								scrollView.getScrollY());
					}
				} else if (lastPosition > position) {// 右划
					// Moving to an earlier plan: the tab's left edge is rbx minus one width. With
					// 200px tabs, position 1 and scroll 300, scrollX is 100 and the bar scrolls
					// back to 200, so the tab starts at the screen edge.
					float scrollX = currentScrollX - (rbx - minWidth);
					if (scrollX > 0) {// 滚动scrollView，露出一个方案，宽度和radioButton一样
						scrollView.scrollTo(currentScrollX - (int) scrollX,
								scrollView.getScrollY());
					}
				}
				// Checking the tab fires onCheckedChanged, which asks for the page already shown;
				// lastPosition is updated only afterwards so the comparisons above see the
				// previous page.
				rbBtn.setChecked(true);
				lastPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
}

/*
 * Drives an expandable list of the stations on one route. Each group is a Station, showing its
 * 1-based index, its name and the counts of buses leaving and arriving. Its children are the
 * station's real-time entries followed by one action row. The action row's buttons hand the
 * station id and group position to the ChildButtonListener given by the caller. The collect
 * button's look comes from a DatabaseUtil query on segmentId, and loadPai receives routeId. So
 * setSegmentId and setRouteId should be called before rows are drawn. Drawing a group clears that
 * station's news flag.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetec.entity.Station;
import com.beldetec.entity.StationRealtime;
import com.beldetec.lib.R;
import com.beldetec.util.DatabaseUtil;

import java.util.List;

/**
 * 线路实时路牌适配器
 */
public class RouteRealtimeAdatper  extends BaseExpandableListAdapter{
	private String routeId;			//线路ID
	private String segmentId;		//线路上下行
	/**
	 * These are callbacks the host implements; the adapter only passes ids, names and positions to
	 * them.
	 */
	public interface ChildButtonListener{
		void refresh(String segment, int type);
		void collect(String segment,int type);
		void reminder(String segment);
		void loadPai(String routeId,String segId,String stationName);
	}
    /**
     * Shared with the caller by reference, so changes to the list show on the next redraw.
     */
    List<Station> groups = null;
    private DatabaseUtil dbUtil = null;
    private ChildButtonListener clickListener;
    private Context mContext;
	public RouteRealtimeAdatper(Context context , List<Station> groups,ChildButtonListener childButtonListener) {
		mContext = context;
		dbUtil = new DatabaseUtil(context);
		this.groups = groups;
		clickListener = childButtonListener;
	}
	public String getRouteId() {
		return routeId;
	}
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}
	
	// 获取哪组的哪项
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	// 获取子项的视图
	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// No child view is reused and a new layout is inflated on every call, so the action row
		// and the entry rows never get each other's views.
		LinearLayout lay = null;
		// The last child is the extra row that getChildrenCount adds. For a station with 2
		// entries, children 0 and 1 are entries and child 2 is the action row.
		if(isLastChild){
			lay = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.exp_route_lastchild, null);
			Button btn_pai = (Button) lay.findViewById(R.id.route_pai);
			btn_pai.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					clickListener.loadPai(getRouteId(),groups.get(groupPosition).getStationID(),groups.get(groupPosition).getStationName());
				}
			});
			final Button btn_collect = (Button) lay.findViewById(R.id.route_collect);
			// True when this station and segment are already stored; a red background marks it as
			// collected.
			boolean has = dbUtil.queryStation(groups.get(groupPosition).getStationID(),segmentId);
			if(has)
				btn_collect.setBackgroundResource(R.drawable.gj_info_btn2_red);
			else
				btn_collect.setBackgroundResource(R.drawable.gj_info_btn2);
				
			btn_collect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button turns red right away, whatever collect then does.
					v.setBackgroundResource(R.drawable.gj_info_btn2_red);
					/**
					 * 收藏站点通过接口回调至调用方实现
					 */
					clickListener.collect(groups.get(groupPosition).getStationID(), groupPosition);
				}
			});
			Button btn_refresh = (Button)lay.findViewById(R.id.route_refresh);
			btn_refresh.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.refresh(groups.get(groupPosition).getStationID(), groupPosition);
				}
			});
			Button btn_reminder = (Button)lay.findViewById(R.id.route_reminder);
			btn_reminder.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.reminder(groups.get(groupPosition).getStationID());
				}
			});
		}else{
			// Entry rows index realInfos directly, so childPosition must be below its size.
			StationRealtime map = groups.get(groupPosition).getRealInfos().get(childPosition);
			lay = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.exp_route_child, null);
			TextView route_position = (TextView) lay.findViewById(R.id.route_position);
			TextView route_bus = (TextView) lay.findViewById(R.id.route_bus);
			TextView route_dist = (TextView) lay.findViewById(R.id.route_dist);

			route_position.setText(map.getArriveStaName() + "("+ map.getForeCastInfo()+")");
			route_bus.setText(map.getBusName());
			route_dist.setText(map.getForeCastInfo2());
			// The first entry uses the top background, and later entries use the bottom one.
			if(childPosition== 0){
				lay.setBackgroundResource(R.drawable.exp_child_top);
			}else{
				lay.setBackgroundResource(R.drawable.exp_child_bottom);
			}
		}
		return lay;
	}
	// 获取改组下子项的数量
	@Override
	public int getChildrenCount(int groupPosition) {
		// One is added for the action row, so 3 entries give 4 children; realInfos must not be
		// null.
		return groups.get(groupPosition).getRealInfos().size() + 1;
	}

	// 获取哪一组
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}
	// 获取一共多少组
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	// 获取组的视图
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupView groupview = null;
		Station curSta= groups.get(groupPosition);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_group_item, null);
			groupview = new GroupView();
			groupview.img_tag = (ImageView)convertView.findViewById(R.id.bg_index);
			groupview.index = (TextView)convertView.findViewById(R.id.route_index);
			groupview.stationName = (TextView)convertView.findViewById(R.id.route_station);
			groupview.layGreed = (LinearLayout)convertView.findViewById(R.id.lay_greed);
			groupview.layRed = (LinearLayout)convertView.findViewById(R.id.lay_red);
			groupview.greedNum = (TextView)convertView.findViewById(R.id.txt_greed);
			groupview.redNum = (TextView)convertView.findViewById(R.id.txt_red);
			convertView.setTag(groupview);
		}else {
			groupview = (GroupView)convertView.getTag();
		}
		if (isExpanded)//展开
			groupview.img_tag.setImageResource(R.drawable.lvbg);
		else//不展开
			groupview.img_tag.setImageResource(R.drawable.chengbg);
		
		//离站车辆
		groupview.layGreed.setVisibility(View.GONE);
		if(curSta.getArrNum()>0){
			groupview.layGreed.setVisibility(View.VISIBLE);
			groupview.greedNum.setText(curSta.getArrNum()+"辆离站");
		}
			
		//到站车辆
		groupview.layRed.setVisibility(View.GONE);
		if(curSta.getStopNum()>0){
			groupview.layRed.setVisibility(View.VISIBLE);
			groupview.redNum.setText(curSta.getStopNum()+"辆到站");
		}
		//处理完成，将数据设置为false（已查看）
		curSta.setNews(false);
		//自定义 
		groupview.index.setText(String.valueOf(groupPosition+1));
		groupview.stationName.setText(curSta.getStationName());
		return convertView;
	}
	static class GroupView{
		TextView index;
		TextView stationName;
		LinearLayout layGreed ;
		LinearLayout layRed;
		ImageView img_tag;
		TextView greedNum;
		TextView redNum;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}

	// 该组下子项是否响应点击事件 
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows take no list item clicks; their buttons have their own listeners.
		return false;
	}
	public String getSegmentId() {
		return segmentId;
	}
	public void setSegmentId(String segmentId) {
		this.segmentId = segmentId;
	}
}

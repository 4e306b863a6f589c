package com.meldatra.zsrd.activity.ydbg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.utils.LWBitmapUtil;

import java.util.List;

public class FunctionalModuleAdapter extends BaseAdapter {

	private List<ModuleEntity> fmList;
	private Context context;
	private int dbsxNotice;
	private int ggtzNotice;
	private int nbxwNotice;
	private int nbyjNotice;
	private int gwjhNotice;
	private int gzdbNotice;
	private int hybmNotice;
	private int wlkdNotice;
	private int hytzNotice;

	public void setHytzNotice(int hytzNotice) {
		this.hytzNotice = hytzNotice;
	}

	public void setHybmNotice(int hybmNotice) {
		this.hybmNotice = hybmNotice;
	}

	public void setWlkdNotice(int wlkdNotice) {
		this.wlkdNotice = wlkdNotice;
	}

	public void setDbsxNotice(int dbsxNotice) {
		this.dbsxNotice = dbsxNotice;
		notifyDataSetChanged();
	}

	public void setGgtzNotice(int ggtzNotice) {
		this.ggtzNotice = ggtzNotice;
		notifyDataSetChanged();
	}

	public void setNbxwNotice(int nbxwNotice) {
		this.nbxwNotice = nbxwNotice;
		notifyDataSetChanged();
	}

	public void setGwjhNotice(int gwjhNotice) {
		this.gwjhNotice = gwjhNotice;
		notifyDataSetChanged();
	}

	public void setGzdbNotice(int gzdbNotice) {
		this.gzdbNotice = gzdbNotice;
		notifyDataSetChanged();
	}

	public FunctionalModuleAdapter(Context context, List<ModuleEntity> fmList) {
		super();
		this.context = context;
		this.fmList = fmList;
	}

	@Override
	public int getCount() {
		return fmList != null && fmList.size() > 0 ? fmList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setNbyjNotice(int nbyjNotice) {
		this.nbyjNotice = nbyjNotice;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main_fmicon, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_fmicon);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_fmName);
			viewHolder.tv_notice = (TextView) convertView.findViewById(R.id.tv_fmNotice);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ModuleEntity moduleEntity = fmList.get(position);
		int iconId = 0;
		String name = moduleEntity.getName();
		String notice = "";

		if (moduleEntity.getLogoUrl() == null || moduleEntity.getLogoUrl().equals("")) {
			switch (moduleEntity.getName()) {
			case "发起流程":
				iconId = R.mipmap.fqlc;
				break;
			case "网络谈话":
				iconId = R.mipmap.talks;
				break;
			case "邮件":
				iconId = R.mipmap.gsyj;
				break;
			case "内部邮件":
				iconId = R.mipmap.emails;
				notice = nbyjNotice == 0 ? "" : nbyjNotice + "";
				break;
			case "公告通知":
				iconId = R.mipmap.notices;
				notice = ggtzNotice == 0 ? "" : ggtzNotice + "";
				break;
			case "内部新闻":
				iconId = R.mipmap.deptment_new;
				notice = nbxwNotice == 0 ? "" : nbxwNotice + "";
				break;
			case "个人信息":
				iconId = R.mipmap.grxx;
				break;
			case "内部文件":
				iconId = R.mipmap.nbwj;
				break;
			case "工作日志":
				iconId = R.mipmap.works;
				break;
			case "计划总结":
				iconId = R.mipmap.jhzj;
				break;
			case "公文交换":
				iconId = R.mipmap.gwjh;
				notice = gwjhNotice == 0 ? "" : gwjhNotice + "";
				break;
			case "工作督办":
				iconId = R.mipmap.gzdb;
				notice = gzdbNotice == 0 ? "" : gzdbNotice + "";
				break;
			case "请假管理":
				iconId = R.mipmap.qjgl;
				break;
			case "通讯录":
				iconId = R.mipmap.txl1;
				break;
			case "信访投诉":
				iconId = R.mipmap.xfts;
				break;
			case "垃圾准运证查询":
				iconId = R.mipmap.ljzyzcx;
				break;
			case "开停机查询":
				iconId = R.mipmap.ktjcx;
				break;

			case "网络快递":
				iconId = R.mipmap.wlkd1;
				notice = wlkdNotice == 0 ? "" : wlkdNotice + "";
				break;
			case "日程安排":
				iconId = R.mipmap.rcap;
				break;
			case "待办事项":
				iconId = R.mipmap.todo1;
				notice = dbsxNotice == 0 ? "" : dbsxNotice + "";
				break;
			case "其它":
				iconId = R.mipmap.qt;
				break;
			case "会议通知":
				iconId = R.mipmap.icon_hytz;
				notice = hytzNotice == 0 ? "" : hytzNotice + "";
				break;
			case "会议报名":
				iconId = R.mipmap.hybm;
				notice = hybmNotice == 0 ? "" : hybmNotice + "";
				break;
			case "文档库":
				iconId = R.mipmap.wdk;
				break;
			case "部门文档":
				iconId = R.mipmap.icon_bmwd;
				break;
			case "文件传阅":
				iconId = R.mipmap.icon_sw;
				break;
			case "发文":
				iconId = R.mipmap.icon_fw;
				break;
			case "原OA资料":
				iconId = R.mipmap.icon_yoazl;
				break;
			case "上级通知":
				iconId = R.mipmap.icon_sjtz;
				break;
			case "上级来文":
				iconId = R.mipmap.icon_sjlw;
				break;
			case "企业查询":
				iconId = R.mipmap.icon_qycx;
				break;
			case "个体工商户查询":
				iconId = R.mipmap.gtgshcx;
				break;
			case "手机短信":
				iconId = R.mipmap.sjdx;
				break;
			case "目标管理":
				iconId = R.mipmap.mbgl;
				break;
			case "督办管理":
				iconId = R.mipmap.dbgl;
				break;

			default:
				break;
			}
		} else {//有图片资源
			LWBitmapUtil.getInstance().showImage(viewHolder.iv_icon, URLs.URL_API_HOST + moduleEntity.getLogoUrl());
		}
		if (iconId != 0) viewHolder.iv_icon.setImageResource(iconId);
		viewHolder.tv_name.setText(name);
		if (!notice.equals("") && Integer.parseInt(notice) > 99) {
			notice = "…";
		}
		if (!TextUtils.isEmpty(notice) && !notice.equals("0")) {
			viewHolder.tv_notice.setVisibility(View.VISIBLE);
			viewHolder.tv_notice.setText(notice);
		} else {
			viewHolder.tv_notice.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView iv_icon;
		public TextView tv_name;
		public TextView tv_notice;
	}
}

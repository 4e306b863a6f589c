/*
 * Shows one feedback entry. onCreate reads the FeedBack that BusFeedBackActivity stored in
 * SysApplication's parameter slot and fills four labelled text views with its title, date, reply
 * and reply date.
 */
package com.meldatra.zsgj;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldetec.SysApplication;
import com.beldetec.entity.FeedBack;
import com.beldetec.lib.R;

public class BusFeedBackDetails extends BusActivity{

	private TextView txt_title;
	private FeedBack feedback;								//反馈对象
	private TextView title;									//留言内容
	private TextView date;									//提交时间
	private TextView content;								//留言回复
	private TextView feeddate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bus_feedback_details);
		
		txt_title = (TextView)this.findViewById(R.id.head_title);	//标题		
		txt_title.setText("意见反馈详情");

		
		// Relies on the list screen having set this parameter just before it started this
		// activity.
		feedback = (FeedBack)SysApplication.getInstance().getParam();
		
		title=(TextView) this.findViewById(R.id.feed_title_detail);
		date=(TextView) this.findViewById(R.id.feed_date_detail);
		content=(TextView) this.findViewById(R.id.feed_content_detail);
		feeddate=(TextView) this.findViewById(R.id.feed_feedDate_detail);
		
		title.setText("留言内容："+feedback.getTitle());
		date.setText("提交时间："+feedback.getDate());
		content.setText("留言回复："+feedback.getContent());
		feeddate.setText("反馈时间："+feedback.getFeedDate());

	}


	@Override
	public void back(View v) {
		this.finish();
	}

	
}

package com.meldatra.zsrd.activity.ydbg.wlkd;

import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.ydbg.dxzx.DxzxSendActivity;

/**
 * 网络快递, send: an internal message to the people picked in the contacts (extras "userids" and
 * "names", each a list ending in a comma), kept by the server in their inboxes (SEND_WLKD).
 */
public class SendWlkdActivity extends DxzxSendActivity {
	public SendWlkdActivity() {
		super("发送网络快递", "请输入快递内容", "comment", URLs.SEND_WLKD);
	}
}

package com.meldatra.zsrd;

/**
 * 网络请求URL地址
 */
public class URLs {
	// URL前缀
	public static final String HTTP = "http://";
	/**
	 * Only a scheme prefix; joined with HOST or HOST_JQ it gives an https address on the same host
	 * and port those fields hold.
	 */
	public static final String HTTPS = "https://";

	// HOST
	public static final String URL_API_HOST = HTTP
			 + System.getProperty("app.server", "203.0.113.10:88");
	/**
	 * Holds the same literal as URL_API_HOST's default but without the scheme, and it ignores
	 * app.server: with the property set to another server, HOST and URL_API_HOST name different
	 * hosts.
	 */
	public static final String HOST = "203.0.113.10:88";

	//轻应用
	public static final String URL_API_JQ = HTTP
            + "203.0.113.10:88";
	/**
	 * Unlike URL_API_HOST, URL_API_JQ above is fixed and never reads app.server, so this pair
	 * always agree: URL_API_JQ equals HTTP + HOST_JQ.
	 */
	public static final String HOST_JQ = "203.0.113.10:88";

	// 版本更新URL列表
	public static String VALIDATE_UPDATE = URLs.URL_API_HOST
			+ "/mobile/oa/checkVersion/index.jsp";

	// 获取点到点通信录列表/mobile/oa/jynlj/hybm/returnDeptUser.jsp
	public static String GET_DEPTUSERS = URLs.URL_API_HOST + "/mobile/oa/jynlj/hybm/returnDeptUser.jsp";
	
	// 获取待办事宜的路径
	public static String GET_DBSXLIST = URLs.URL_API_HOST
			+ "/mobile/login.jsp?method=rorum.NewLists";
	// 流程的添加分组
	public static String FLOW_GROUPS = URLs.URL_API_HOST
			+ "/mobile/oa/workflow/flows.jsp";
	// 流程的添加分组Web
	public static String FLOW_GROUPS_WEB = URLs.URL_API_HOST
			+ "/mobile/oa/workflow/getFlows.jsp";
	// 公文流转文件上传
	public static String GWLZ_UPLOADFILE = URLs.URL_API_HOST
			+ "/mobile/oa/uploadSignArea.jsp";
	// 公文流转编辑
	public static String GWLZ_DETAIL = "/mobile/oa/workflow/work/editContent.jsp";
	// 公文已办流转
	public static String GWLZ_DETAIL_HANDLE = URLs.URL_API_HOST
			+ "/mobile/oa/workflow/handled/viewContent.jsp";
	// 公文流转详情
	public static final String GWLZ_DETAIL_NEW = URLs.URL_API_HOST
			+ "/mobile/oa/workflow/work/newContent.jsp";

	// 网络快递的发送
	public static String SEND_WLKD = URLs.URL_API_HOST
			+ "/mobile/oa/chat/send.jsp";

	// 网络快递的列表
	public static String GET_WLKDLIST = URLs.URL_API_HOST
			+ "/mobile/oa/chat/list.jsp";
	// 网络快递的删除
	public static String WLKD_DELETE = URLs.URL_API_HOST
			+ "/mobile/oa/chat/del.jsp";
	// 设置网络快递为已读
	public static String SET_WLKDREADED = URLs.URL_API_HOST
			+ "/mobile/oa/chat/setRead.jsp";
	// 发起流程文件上传
	public static String FQLC_UPLOAD = URLs.URL_API_HOST
			+ "/mobile/oa/workflow/uploadFile.jsp";

	// 知识人大的地址
	// 消息读取状态设置
	public static String SET_READ = URLs.URL_API_HOST + "/mobile/jyrd/private/hytz/setRead.jsp";
	// 会议通知主页的详情
	public static String ANNOUNCE_DETAIL_WEB = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/hytz/getView.jsp";
	// 登录
	public static String LOGIN = URLs.URL_API_HOST
			+ "/mobile/jyrd/login.jsp";
	// 密码修改
	public static String XGMM = URLs.URL_API_HOST + "/mobile/jyrd/private/login/changePassword.jsp";

	// 工作要闻图片列表
	public static String GZYW_PIC = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/gzyw/getPhotoList.jsp";
	// 工作要闻列表
	public static String GZYW_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/gzyw/getList.jsp";
	// 工作要闻详情
	public static String GZYW_DETAILE = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/gzyw/getView.jsp";

	// 法律法规列表
	public static String FLFG_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/flfg/getList.jsp";
	// 法律法规详情
	public static String FLFG_DETAILE = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/flfg/getView.jsp";

	// 规范解业列表
	public static String GGJY_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/ggjy/getList.jsp";
	// 规范解业详情
	public static String GGJY_DETAILE = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/ggjy/getView.jsp";

	// 工作指导主页列表
	public static String GZZD_HOMELIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/gzzd/getList.jsp";
	// 工作指导一级列表
	public static String GZZD_ONELIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/gzzd/getFirstList.jsp";
	// 工作指导二级列表
	public static String GZZD_TWOLIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/gzzd/getSecondList.jsp";
	// 工作指导详情
	public static String GZZD_DETAILE = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/gzzd/getView.jsp";

	// 会议通知问卷调查列表
	public static String DQHY_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/dqhy/getList.jsp";
	// 会议通知问卷调查详情
	public static String DQHY_DETAIL = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/dqhy/getView.jsp";

	// 督办领导列表
	public static String DBLZ_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/dblz/getList.jsp";
	// 督办领导详情
	public static String DBLZ_DETAILE = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/dblz/getView.jsp";
	// 督办领导批示
	public static String DBLZ_ADD = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/dblz/add.jsp";

	// 督办建议列表
	public static String DBJY_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/dbjy/getList.jsp";
	public static String DBJY_ADD =URLs.URL_API_HOST
            + "/mobile/jyrd/private/dbjy/add.jsp";
	/**
	 * DBJY_DETAILE and DBJY_PROGRESS hold equal text, both ending in getInfo.jsp; because each is
	 * concatenated at runtime they are separate String objects, so compare them with equals, never
	 * ==.
	 */
	public static String DBJY_DETAILE = URLs.URL_API_HOST
            + "/mobile/jyrd/private/dbjy/getInfo.jsp";
	/**
	 * Ends with the query prefix ?id=, so a caller appends only the id value; for example,
	 * DBJY_DETAILE2 + "7" gives .../dbjy/getView.jsp?id=7. Appending "?id=7" instead would double
	 * the prefix. DBYJ_DETAILE further down reaches the same getView.jsp page without the query
	 * part.
	 */
	public static String DBJY_DETAILE2 = URLs.URL_API_HOST
            + "/mobile/jyrd/private/dbjy/getView.jsp?id=";
	/**
	 * The text is equal to DBJY_DETAILE, but each is a separate field, so changing the path of one
	 * leaves the other as it was.
	 */
	public static String DBJY_PROGRESS = URLs.URL_API_HOST
            + "/mobile/jyrd/private/dbjy/getInfo.jsp";
	/**
	 * Last of the dbjy group. That folder is also reached by the DBYJ_ fields further down, where
	 * DBYJ_SEARCH has the same text as DBJY_LIST and DBYJ_DETAILE matches DBJY_DETAILE2 without
	 * ?id=.
	 */
	public static String DBJY_PINGJIA = URLs.URL_API_HOST
            + "/mobile/jyrd/private/dbjy/tjPj.jsp";
	
	// 我的积分列表
	public static String WDJF_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/login/getJfList.jsp";
	// 我的排名列表
	public static String WDPM_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/login/getJfpm.jsp";
	// 获得积分个人信息
	public static String JF_PM = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/login/getUserInfo.jsp";

	// 我的发布列表
	public static String WDFB_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/bbs/getfbList.jsp";
	// 我的收藏列表
	public static String WDSC_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/bbs/getScList.jsp";
	// 论坛详情
	public static String LUNTAN_DETAILE = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/bbs/getView.jsp";
	// 论坛发布
	public static String LUNTAN_ADD = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/bbs/saveBbs.jsp";

	// 未查看数量获取
	public static String GET_COUNT = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/unreadCount.jsp";

	// 社情民意添加
	public static String SQMY_ADD = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/sqmy/add.jsp";
	// 社情民意列表
	public static String SQMY_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/sqmy/getList.jsp";
	// 社情民意详情
	public static String SQMY_DETIAL = URLs.URL_API_HOST
			+ "/mobile/jyrd/public/sqmy/getView.jsp";
	// 会议发布
	public static String HYTZ_ADD = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/hytz/add.jsp";
	// 问卷调查发布
	public static String DQHY_ADD = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/dqhy/saveHy.jsp";
	// 会议通知获取是否权限
	public static String HYTZ_QUANXIAN = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/hytz/getRole.jsp";
	// 会议通知列表
	public static String GET_GGTZLIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/hytz/getList.jsp";


	// 日程安排查询
	public static String RCAP_LIST = URLs.URL_API_HOST
			+ "/mobile/oa/calendar/list.jsp";
	// 日程安排详情
	public static String RCAP_DETAILE = URLs.URL_API_HOST
			+ "/mobile/oa/calendar/detail.jsp";
	// 日程安排添加时候的消息类型
	public static String RCAP_TYPE = URLs.URL_API_HOST
			+ "/mobile/oa/calendar/getCalType.jsp";
	// 日程安排添加
	public static String RCAP_ADD = URLs.URL_API_HOST
			+ "/mobile/oa/calendar/add.jsp";

	// 计划总结查询
	public static String JHZJ_LIST = URLs.URL_API_HOST
			+ "/mobile/oa/plan/list.jsp";
	// 计划总结添加
	public static String JHZJ_ADD = URLs.URL_API_HOST
			+ "/mobile/oa/plan/add.jsp";
	// 计划总结类别
	public static String JHZJ_JHLX = URLs.URL_API_HOST
			+ "/mobile/oa/plan/getJhlx.jsp";
	// 计划总结看到
	public static String JHZJ_JHKD = URLs.URL_API_HOST
			+ "/mobile/oa/plan/getJhkd.jsp";
	// 获得用户列表
	public static String GET_USERLIST_OLD = "/mobile/login.jsp?method=users.Tree";
	// 网络硬盘
	public static String NETFILE_LIST = "/mobile/login.jsp?method=file.Lists";

	// 短信中心列表
	public static String DXZX_LIST = URLs.URL_API_HOST
			+ "/mobile/oa/sms/list.jsp";
	// 短信中心发送
	public static String DXZX_SEND = URLs.URL_API_HOST
			+ "/mobile/oa/sms/send.jsp";
	// 短信中心详情
	public static String DXZX_DETAIL = URLs.URL_API_HOST
			+ "/mobile/oa/sms/detail.jsp";
	// 反馈列表
	public static final String DXZX_feedback_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/ysdx/ysdx.jsp";
	// 论坛类型
	public static String LT_TYPE = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/bbs/getBbsTypeList.jsp";
	// 论坛列表
	public static String LT_LIST = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/bbs/getBbsList.jsp";
	// 论坛详情
	public static String LT_DETAIL = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/bbs/getView.jsp";
	// 收藏取消
	public static String SC_DELETE = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/bbs/shoucangdel.jsp";
	// 督办意见查询
	public static String DBYJ_SEARCH = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/dbjy/getList.jsp";
	// 督办意见删除
	public static String DBYJ_DELETE = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/dbjy/delete.jsp";
	// 督办意见详情
	public static String DBYJ_DETAILE = URLs.URL_API_HOST
			+ "/mobile/jyrd/private/dbjy/getView.jsp";
	// 我的文件删除
	public static String YB_DELETE = URLs.URL_API_HOST
			+ "/mobile/oa/workflow/del.jsp";

	//新日程安排替代
	public static String RCAP_LIST_ = URLs.URL_API_HOST
			+ "/mobile/oa/cal/list.jsp";
	/**
	 * Edit and delete pages exist only in this underscored /mobile/oa/cal/ set, while detail and
	 * type pages exist only in the RCAP_ set under /mobile/oa/calendar/.
	 */
	public static String RCAP_EDIT_ = URLs.URL_API_HOST
			+ "/mobile/oa/cal/edit.jsp";
	/**
	 * RCAP_ADD_ and RCAP_ADD differ in name only by the underscore but reach different pages,
	 * cal/add.jsp and calendar/add.jsp.
	 */
	public static String RCAP_ADD_ = URLs.URL_API_HOST
			+ "/mobile/oa/cal/add.jsp";
	// 管理端删除日程安排
	public static String RCAP_DEL_ = URLs.URL_API_HOST
			+ "/mobile/oa/cal/del.jsp";
}

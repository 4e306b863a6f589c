package com.meldatra.zsrd;

/**
 * 用于注册广播的action参数
 */
public class Action {
    //根据所选处室查找用户的action
    public static String FIND_ID_BY_NUMBER_RECEIVE = "com.lingwu.jysoa.number.receiver";
    //调用下载Service的action
    public static String DOWNLOAD_ACTION = "com.lingwu.jysoa.downloadByService";
    //推送“刷新用户”
    public static String PUSH_REFRESH_USER = "com.lingwu.jysoa.push.refershusers";
    //根据处室ID查找用户姓名和id
    public static String FIND_ID_BY_NUMBER = "com.lingwu.jysoa.number";
    //刷新论坛的数量
    public static String RORUM_REFRESH_COUNT="com.lingwu.jysoa.push.refershrorum";
    //刷新全部消息的数量
    public static String ALL_REFRESH_COUNT="com.lingwu.jysoa.push.allcount";
    //获取表单信息
    public static String GET_FORMINFO="com.lingwu.jysoa.gwlz.getforminfo";
    //移动端表单重新加载
    public static String GET_FORMINFO2 ="com.lingwu.jysoa.gwlz.getforminfo2";

}

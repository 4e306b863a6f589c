package com.meldatra.zsrd.activity;

/**
 * 当前会议的详情网页（手机）
 */
public class Webview2Activity extends WebviewActivity {
}

package com.meldatra.zsrd.activity;

/**
 * 当前会议的详情网页（平板，1200x1920）
 */
public class Webview3Activity extends WebviewActivity {
}

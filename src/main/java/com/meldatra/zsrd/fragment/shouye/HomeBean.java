/*
 * Holds one home news row as three strings: an id that HomeAdapter does not display, the title,
 * and the content that HomeAdapter puts in the second text view.
 */
package com.meldatra.zsrd.fragment.shouye;

/**
 * 首页新闻列表的一行：content显示日期
 */
public class HomeBean {
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

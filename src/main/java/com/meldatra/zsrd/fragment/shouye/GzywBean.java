/*
 * Holds one work-news list entry as three strings (id, title, date), each null until set and never
 * validated here.
 */
package com.meldatra.zsrd.fragment.shouye;

/**
 * 工作要闻列表的一项
 */
public class GzywBean {
    private String id;
    private String title;
    private String date;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

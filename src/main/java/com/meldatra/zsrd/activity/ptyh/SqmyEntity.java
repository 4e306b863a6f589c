/*
 * A plain data holder with a getter and a setter for every field, so it can be filled from JSON or
 * by hand and read back by a list row.
 */
package com.meldatra.zsrd.activity.ptyh;

/**
 * 社情民意列表的一项：status为"已回复"或"未回复"
 */
public class SqmyEntity {
    private String id;
    private String title;
    /**
     * Text shown with the item, read as it is.
     */
    private String content1;
    private String status;
    /**
     * Kept as the server's text; it is never parsed as a date.
     */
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

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * Data holder for one forum post as the client receives it: post and type ids, author id, title,
 * date, reply, like and favourite counts, plus two per-user flags. Every field is a String with a
 * plain getter and setter, so anyone doing arithmetic on a count must parse it first. Nothing here
 * keeps a count in step with its flag.
 */
package com.meldatra.zsrd.fragment.luntan;

/**
 * 论坛帖子：计数为字符串，isUp/isCollect为"1"时表示已点赞/已收藏
 */
public class LuntanDetailBean {
    private String bbsId;
    private String bbsTypeId;
    private String userId;
    private String title;
    private String date;
    /**
     * Reply count as text; parse it before comparing or adding.
     */
    private String reply;
    /**
     * Like count; setting isUp does not change it here, so the caller updates both together.
     */
    private String up;
    /**
     * Favourite count; like up, it is independent of isCollect.
     */
    private String collect;
    /**
     * The flag is a string, so compare it by value and allow for null.
     */
    private String isUp;
    private String isCollect;

    public String getBbsId() {
        return bbsId;
    }

    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public String getBbsTypeId() {
        return bbsTypeId;
    }

    public void setBbsTypeId(String bbsTypeId) {
        this.bbsTypeId = bbsTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getIsUp() {
        return isUp;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}

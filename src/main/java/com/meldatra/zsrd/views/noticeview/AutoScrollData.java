/*
 * Contract a subclass fulfils to supply each item's title and body text.
 */
package com.meldatra.zsrd.views.noticeview;

public interface AutoScrollData<T> {
    /**
     * 重写这个方法，返回文章标题
     */
    public String getTextTitle(T t);

    /**
     * 重写这个方法,返回文章内容
     */
    public String getTextInfo(T t);
}

/*
 * Item model whose own long id field hides the inherited int id.
 */
package com.meldatra.zsrd.activity.wdsc;

public class ItemModel extends Entity {
    public int imgRes;
    public String title;
    public String imgUrl;
    public int height;
    public long id;
}

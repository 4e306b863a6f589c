package com.meldatra.zsrd.activity.gzyw;

/**
 * A picture of the work news pager (GZYW_PIC): the story's title and the picture's path on the server.
 */
public class GzywPicBean {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}

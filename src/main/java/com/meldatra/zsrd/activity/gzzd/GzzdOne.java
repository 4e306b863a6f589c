package com.meldatra.zsrd.activity.gzzd;

/**
 * A rules category (GZZD_ONELIST): its picture path on the server and its name; id lists its rules.
 */
public class GzzdOne {
    private String id;
    private String image;
    private String name;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}

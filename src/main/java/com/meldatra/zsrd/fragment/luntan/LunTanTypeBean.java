/*
 * Holds one forum section as parsed by Gson from the section list reply. It is Serializable so
 * LuntanFragment can put it into an Intent's Bundle and LunTanDetailActivity can read it back from
 * the "type" extra.
 */
package com.meldatra.zsrd.fragment.luntan;

import java.io.Serializable;

public class LunTanTypeBean implements Serializable {
    private String bbsTypeId;
    private String bbsTypeName;
    private String image;
    /**
     * Counts are kept as strings and shown exactly as the server sent them.
     */
    private String mainNum;
    private String totalNum;
    private String namespace;

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getMainNum() {
        return mainNum;
    }

    public void setMainNum(String mainNum) {
        this.mainNum = mainNum;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBbsTypeName() {
        return bbsTypeName;
    }

    public void setBbsTypeName(String bbsTypeName) {
        this.bbsTypeName = bbsTypeName;
    }

    public String getBbsTypeId() {
        return bbsTypeId;
    }

    public void setBbsTypeId(String bbsTypeId) {
        this.bbsTypeId = bbsTypeId;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
}

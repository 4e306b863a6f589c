/*
 * Plain data holder for one forwarding route of a workflow: three string fields, each read and
 * written only through its getter and setter, never checked or defaulted, so each stays null until
 * set.
 */
package com.meldatra.zsrd.entity;

/**
 * 流程的一条转发路线：类型（auto为自动，其它选人）、路线id、路线名
 */
public class WorkFlowNode {
    private String type;
    private String transId;
    private String transName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransName() {
        return transName;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }
}

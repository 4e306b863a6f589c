/*
 * Plain holder for five strings that describe one step: the acting user, the step name, its
 * status, its time and a PDF path, each with a plain getter and setter and no validation.
 */
package com.meldatra.zsrd.entity;

public class FlowProcess {
    private String doUser;
    private String stepName;
    private String status;
    /**
     * The time is kept as text, so no parsing or format is applied.
     */
    private String doTime;
    private String pdfPath;

    public String getDoTime() {
        return doTime;
    }

    public void setDoTime(String doTime) {
        this.doTime = doTime;
    }

    public String getDoUser() {
        return doUser;
    }

    public void setDoUser(String doUser) {
        this.doUser = doUser;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

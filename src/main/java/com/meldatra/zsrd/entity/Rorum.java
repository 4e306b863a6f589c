/*
 * A record that can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor write and read twelve fields in one fixed order, and CREATOR lets the
 * platform rebuild instances from a parcel. The fields no, status, fqr and attach are not
 * parceled, so a rebuilt instance has them null.
 */
package com.meldatra.zsrd.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Rorum implements Parcelable{
    /**
     * These four fields are set only through setters and have no counterpart in the parcel format.
     */
    private String no;
    private String status;
    private String fqr;
    private String attach;
    private String currentStatusId;
    private String initializer;
    /**
     * The dates are kept as raw long values; the code applies no unit or time zone to them.
     */
    private long estimatedStartDate;
    private String formSn;
    private long fromDate;
    private long initialDate;
    private String roleTypeId;
    private String workEffortId;
    private String title;
    private String pdfPath;
    private String flowName;
    private String mainNote;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFqr() {
        return fqr;
    }

    public void setFqr(String fqr) {
        this.fqr = fqr;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * The only constructor, so outside this package and subclasses, instances come only from
     * CREATOR. The reads must mirror writeToParcel exactly, strings and longs in the same
     * sequence, because a Parcel carries no field names; reordering or adding a field here without
     * the same change there shifts every later value.
     */
    protected Rorum(Parcel in) {
        currentStatusId = in.readString();
        initializer = in.readString();
        estimatedStartDate = in.readLong();
        formSn = in.readString();
        fromDate = in.readLong();
        initialDate = in.readLong();
        roleTypeId = in.readString();
        workEffortId = in.readString();
        title = in.readString();
        pdfPath = in.readString();
        flowName = in.readString();
        mainNote = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(currentStatusId);
        parcel.writeString(initializer);
        parcel.writeLong(estimatedStartDate);
        parcel.writeString(formSn);
        parcel.writeLong(fromDate);
        parcel.writeLong(initialDate);
        parcel.writeString(roleTypeId);
        parcel.writeString(workEffortId);
        parcel.writeString(title);
        parcel.writeString(pdfPath);
        parcel.writeString(flowName);
        parcel.writeString(mainNote);
    }

    /**
     * Required by the Parcelable contract; newArray only allocates a null-filled array of the
     * requested size for the platform to fill.
     */
    public static final Creator<Rorum> CREATOR = new Creator<Rorum>() {
        @Override
        public Rorum createFromParcel(Parcel in) {
            return new Rorum(in);
        }

        @Override
        public Rorum[] newArray(int size) {
            return new Rorum[size];
        }
    };

    public String getCurrentStatusId() {
        return currentStatusId;
    }

    public void setCurrentStatusId(String currentStatusId) {
        this.currentStatusId = currentStatusId;
    }

    public String getInitializer() {
        return initializer;
    }

    public void setInitializer(String initializer) {
        this.initializer = initializer;
    }

    public long getEstimatedStartDate() {
        return estimatedStartDate;
    }

    public void setEstimatedStartDate(long estimatedStartDate) {
        this.estimatedStartDate = estimatedStartDate;
    }

    public String getFormSn() {
        return formSn;
    }

    public void setFormSn(String formSn) {
        this.formSn = formSn;
    }

    public long getFromDate() {
        return fromDate;
    }

    public void setFromDate(long fromDate) {
        this.fromDate = fromDate;
    }

    public long getInitialDate() {
        return initialDate;
    }

    public void setInitialDate(long initialDate) {
        this.initialDate = initialDate;
    }

    public String getRoleTypeId() {
        return roleTypeId;
    }

    public void setRoleTypeId(String roleTypeId) {
        this.roleTypeId = roleTypeId;
    }

    public String getWorkEffortId() {
        return workEffortId;
    }

    public void setWorkEffortId(String workEffortId) {
        this.workEffortId = workEffortId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public String getMainNote() {
        return mainNote;
    }

    public void setMainNote(String mainNote) {
        this.mainNote = mainNote;
    }
}

/*
 * Serializable bundle of a user's profile and signing settings. It holds identifiers, names and
 * contact fields, an email wrapper, flags for written and handwritten signatures with their
 * integer scales, and two meeting-permission flags that start as false. Every value is reached
 * through a getter and setter that store and return it without checks.
 */
package com.meldatra.zsrd.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable{

    private String modules;
    private String bind;
    private String namespace;
    private String sex;
    private String type;
    private String userId;
    private String mobileNo;
    private String userName;
    /**
     * email is a wrapper object holding a list, not a plain string.
     */
    private EmailBean email;
    /**
     * The boolean getters are named isIsWriteSign, isIsHandwriteSign and isIsWriteSupport, keeping
     * the field's is prefix inside the method name.
     */
    private boolean isWriteSign;
    private boolean isHandwriteSign;
    private boolean isWriteSupport;
    /**
     * The scales are stored as given. No range is enforced, and an unset scale reads as 0.
     */
    private int writeScale;
    private int handwriteScale;

    /**
     * These two field names start with a capital letter, so their setters can assign them without
     * this.
     */
    private boolean CurrentMeetingPermissions=false;
    private boolean MeetingAuthority=false;

    public boolean isIsHandwriteSign() {
        return isHandwriteSign;
    }

    public void setIsHandwriteSign(boolean isHandwriteSign) {
        this.isHandwriteSign = isHandwriteSign;
    }

    public boolean isIsWriteSupport() {
        return isWriteSupport;
    }

    public void setIsWriteSupport(boolean isWriteSupport) {
        this.isWriteSupport = isWriteSupport;
    }

    public int getHandwriteScale() {
        return handwriteScale;
    }

    public void setHandwriteScale(int handwriteScale) {
        this.handwriteScale = handwriteScale;
    }

    public EmailBean getEmail() {
        return email;
    }

    public void setEmail(EmailBean email) {
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isIsWriteSign() {
        return isWriteSign;
    }

    public void setIsWriteSign(boolean isWriteSign) {
        this.isWriteSign = isWriteSign;
    }

    public int getWriteScale() {
        return writeScale;
    }

    public void setWriteScale(int writeScale) {
        this.writeScale = writeScale;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getModules() {
        return modules;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public boolean isCurrentMeetingPermissions() {
        return CurrentMeetingPermissions;
    }

    public void setCurrentMeetingPermissions(boolean currentMeetingPermissions) {
        CurrentMeetingPermissions = currentMeetingPermissions;
    }

    public boolean isMeetingAuthority() {
        return MeetingAuthority;
    }

    public void setMeetingAuthority(boolean meetingAuthority) {
        MeetingAuthority = meetingAuthority;
    }

    /**
     * Wraps the email as a list of unknown element type. It must itself be Serializable for a
     * UserInfo to serialize, and the list is serialized only if its runtime class and elements
     * allow it.
     */
    public static class EmailBean implements Serializable{
        private List<?> myArrayList;

        public List<?> getMyArrayList() {
            return myArrayList;
        }

        public void setMyArrayList(List<?> myArrayList) {
            this.myArrayList = myArrayList;
        }
    }
}

/*
 * Holds one repair record as fourteen nullable strings with plain getters and setters, and
 * implements Parcelable so it can be passed between Android components. writeToParcel flattens the
 * fields in a fixed order. The protected Parcel constructor reads them back in that same order,
 * and CREATOR is what the framework calls to rebuild instances and arrays. Parcel data is
 * positional, so any field that is added or reordered must change in both places together.
 */
package com.fenbevio.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报修信息实体
 */

public class RepairBean implements Parcelable {

    /**
     * Every field is a string, including ids and times, and this class neither validates nor
     * converts any of them.
     */
    private String id;
    private String userId;
    private String xiaoquId;
    private String path;
    private String appointmentTime;
    private String reTypeNo;
    private String wxUserId;
    private String wxPhone;
    private String stTypeNo;
    private String createTime;
    private String createPerson;
    private String updateTime;
    private String updatePerson;
    private String faultInformation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getXiaoquId() {
        return xiaoquId;
    }

    public void setXiaoquId(String xiaoquId) {
        this.xiaoquId = xiaoquId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getReTypeNo() {
        return reTypeNo;
    }

    public void setReTypeNo(String reTypeNo) {
        this.reTypeNo = reTypeNo;
    }

    public String getWxUserId() {
        return wxUserId;
    }

    public void setWxUserId(String wxUserId) {
        this.wxUserId = wxUserId;
    }

    public String getWxPhone() {
        return wxPhone;
    }

    public void setWxPhone(String wxPhone) {
        this.wxPhone = wxPhone;
    }

    public String getStTypeNo() {
        return stTypeNo;
    }

    public void setStTypeNo(String stTypeNo) {
        this.stTypeNo = stTypeNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdatePerson() {
        return updatePerson;
    }

    public void setUpdatePerson(String updatePerson) {
        this.updatePerson = updatePerson;
    }

    public String getFaultInformation() {
        return faultInformation;
    }

    public void setFaultInformation(String faultInformation) {
        this.faultInformation = faultInformation;
    }

    /**
     * Returns 0 because the object carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, with id first and faultInformation last. Null fields are
        // written as null strings and are read back as null.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.xiaoquId);
        dest.writeString(this.path);
        dest.writeString(this.appointmentTime);
        dest.writeString(this.reTypeNo);
        dest.writeString(this.wxUserId);
        dest.writeString(this.wxPhone);
        dest.writeString(this.stTypeNo);
        dest.writeString(this.createTime);
        dest.writeString(this.createPerson);
        dest.writeString(this.updateTime);
        dest.writeString(this.updatePerson);
        dest.writeString(this.faultInformation);
    }

    /**
     * Leaves every field null; callers fill it in through the setters.
     */
    public RepairBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Reading out of order would not fail; it
     * would put values into the wrong fields.
     */
    protected RepairBean(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.xiaoquId = in.readString();
        this.path = in.readString();
        this.appointmentTime = in.readString();
        this.reTypeNo = in.readString();
        this.wxUserId = in.readString();
        this.wxPhone = in.readString();
        this.stTypeNo = in.readString();
        this.createTime = in.readString();
        this.createPerson = in.readString();
        this.updateTime = in.readString();
        this.updatePerson = in.readString();
        this.faultInformation = in.readString();
    }

    /**
     * The field must be static and named CREATOR, because the Parcelable machinery looks it up by
     * that name. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<RepairBean> CREATOR = new Parcelable.Creator<RepairBean>() {
        @Override
        public RepairBean createFromParcel(Parcel source) {
            return new RepairBean(source);
        }

        @Override
        public RepairBean[] newArray(int size) {
            return new RepairBean[size];
        }
    };
}

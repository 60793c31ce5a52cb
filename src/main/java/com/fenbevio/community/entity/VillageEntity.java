/*
 * Parcelable record for a residential area, also used for a building, floor or room, so it can
 * travel in intents and bundles. writeToParcel and the Parcel constructor handle the seven String
 * fields in one fixed order. CREATOR lets the framework rebuild an instance from that stream.
 * Setters exist only for the four name fields, so a caller can fill in area, building, floor and
 * room on one object as each is chosen.
 */
package com.fenbevio.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小区（也是楼栋、楼层、房间），数据库保存当前小区
 */
public class VillageEntity implements Parcelable {
    private String id;
    private String requId;
    private String quartersName;
    private String typeNo;
    private String floorName;
    private String layerName;
    private String roomName;

    public String getId() {
        return id;
    }

    public String getRequId() {
        return requId;
    }

    public String getQuartersName() {
        return quartersName;
    }

    public void setQuartersName(String quartersName) {
        this.quartersName = quartersName;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Written and read in the same order (see the Parcel constructor).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added at the same position here and in the Parcel constructor. A
        // mismatch would shift every later value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.requId);
        dest.writeString(this.quartersName);
        dest.writeString(this.typeNo);
        dest.writeString(this.floorName);
        dest.writeString(this.layerName);
        dest.writeString(this.roomName);
    }

    /**
     * Leaves every field null.
     */
    public VillageEntity() {
    }

    /**
     * Reads the strings back in writeToParcel's order; for example, the third string read always
     * becomes quartersName.
     */
    protected VillageEntity(Parcel in) {
        this.id = in.readString();
        this.requId = in.readString();
        this.quartersName = in.readString();
        this.typeNo = in.readString();
        this.floorName = in.readString();
        this.layerName = in.readString();
        this.roomName = in.readString();
    }

    public static final Parcelable.Creator<VillageEntity> CREATOR = new Parcelable.Creator<VillageEntity>() {
        @Override
        public VillageEntity createFromParcel(Parcel source) {
            return new VillageEntity(source);
        }

        @Override
        public VillageEntity[] newArray(int size) {
            // An array of nulls of the requested length, as the Creator contract requires.
            return new VillageEntity[size];
        }
    };
}

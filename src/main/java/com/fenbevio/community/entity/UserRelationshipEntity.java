/*
 * Plain holder of string ids and names that tie a user to a location and to related records. Each
 * field starts as null and is read and written through a getter and setter with no checks.
 */
package com.fenbevio.community.entity;

/**
 * 用户绑定的社区、楼号、楼层、户号及审核，关联的出租房的信息都封装在该实体类中
 */

public class UserRelationshipEntity {

    /**
     * Ids are kept as strings, so comparisons between them need equals rather than ==.
     */
    private String id;
    private String userId;
    //小区id
    private String requId;
    private String floorId;
    private String layerId;
    private String roomId;
    private String ownerId;
    //绑定租保的id或者userid
    private String jwId;
    /**
     * Stored as text, with no check of which values are allowed.
     */
    private String typeNo;
    private String quartersName;
    //楼号
    private String louHao;


    //绑定租房用户
    private String userName;

    /**
     * This is a separate field from quartersName, with its own getter and setter. Neither value is
     * copied into the other, so callers must read whichever one was filled.
     */
    private String quartersame;

    public String getQuartersame() {
        return quartersame;
    }

    public void setQuartersame(String quartersame) {
        this.quartersame = quartersame;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLouHao() {
        return louHao;
    }

    public void setLouHao(String louHao) {
        this.louHao = louHao;
    }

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

    public String getRequId() {
        return requId;
    }

    public void setRequId(String requId) {
        this.requId = requId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getJwId() {
        return jwId;
    }

    public void setJwId(String jwId) {
        this.jwId = jwId;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

    public String getQuartersName() {
        return quartersName;
    }

    public void setQuartersName(String quartersName) {
        this.quartersName = quartersName;
    }
}

/*
 * A serializable plain record with an int id and ten string fields: type, plate number, comment,
 * time, four paths, and community and owner ids. Each field is read and written only through its
 * own getter and setter, with no validation and no derived values.
 */
package com.braberel.manager.model.entity;

import java.io.Serializable;

/** 违停拍照待上传记录（本地库表） */
public class TypesEntity implements Serializable {
    /**
     * Being an int, id reads 0 until setId is called, while every string field that is never set
     * stays null.
     */
    private int id;
    private String type;
    private String plateNumber;
    private String comment;
    /**
     * Time is kept as a plain string, so its format is whatever the caller stores.
     */
    private String time;
    /**
     * The four path fields are independent slots, and nothing here requires them to be filled in
     * order or checks that a path exists.
     */
    private String path1;
    private String path2;
    private String path3;
    private String path4;
    private String communityId;
    private String ownerId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPath1() {
        return path1;
    }

    public void setPath1(String path1) {
        this.path1 = path1;
    }

    public String getPath2() {
        return path2;
    }

    public void setPath2(String path2) {
        this.path2 = path2;
    }

    public String getPath3() {
        return path3;
    }

    public void setPath3(String path3) {
        this.path3 = path3;
    }

    public String getPath4() {
        return path4;
    }

    public void setPath4(String path4) {
        this.path4 = path4;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}

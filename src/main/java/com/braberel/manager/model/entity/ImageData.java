/*
 * One photo record with a plate number, a comment, a creation time and the images taken, all
 * stored as given.
 */
package com.braberel.manager.model.entity;

import java.io.Serializable;
import com.braberel.manager.model.bean.ImageBean;
import java.util.ArrayList;

/** 违停拍照记录 */
public class ImageData implements Serializable {
    private String plateNumber;
    private String comment;
    /**
     * createdAt is raw text; nothing here parses it.
     */
    private String createdAt;
    /**
     * Typed as ArrayList rather than List, so setImages accepts only that class; the getter
     * returns the stored list itself, null until set.
     */
    private ArrayList<ImageBean> images;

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

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public ArrayList<ImageBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageBean> images) {
        this.images = images;
    }
}

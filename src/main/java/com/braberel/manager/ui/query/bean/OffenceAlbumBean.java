/*
 * One illegal-parking record of a plate, read-only: albumId, creation time, comment and handle
 * result as strings, plus images as a list of strings. Its albumId is the value
 * IllegalParkingService.addHandleResult takes as its albumId field.
 */
package com.braberel.manager.ui.query.bean;

import java.util.List;

public class OffenceAlbumBean {
    private String albumId;
    private String plateNumber;
    private String createAt;
    private String comment;
    private String handleResult;
    private List<String> images;

    public String getAlbumId() {
        return albumId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getComment() {
        return comment;
    }

    public String getHandleResult() {
        return handleResult;
    }

    public List<String> getImages() {
        return images;
    }
}

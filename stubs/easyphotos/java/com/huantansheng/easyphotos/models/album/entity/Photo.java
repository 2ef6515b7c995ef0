// Stand-in for EasyPhotos (com.huantansheng.easyphotos.models.album.entity): one picked picture.
package com.huantansheng.easyphotos.models.album.entity;

import java.io.Serializable;

/**
 * This stub is Serializable, whereas the EasyPhotos Photo class is Parcelable.
 */
public class Photo implements Serializable {
    public String name;
    public String path;
    public long time;
    public int width;
    public int height;
    public long size;
    public long duration;
    public String type;
    public boolean selectedOriginal;

    public Photo(String name, String path, long time, int width, int height, long size, long duration, String type) {
        this.name = name;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Photo && path != null && path.equalsIgnoreCase(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }

    @Override
    public String toString() {
        return "Photo{name='" + name + "', path='" + path + "', width=" + width + ", height=" + height + ", size=" + size + "}";
    }
}

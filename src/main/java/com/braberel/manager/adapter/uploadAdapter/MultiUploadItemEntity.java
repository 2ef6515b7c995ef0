/*
 * Models the items of an upload grid, where each item is either a picture carrying a URL or the
 * add tile with no URL. The static helpers build such a list from plain URLs and count the picture
 * items.
 */
package com.braberel.manager.adapter.uploadAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braberel.manager.uitls.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiUploadItemEntity implements MultiItemEntity {

    /**
     * These values are the view types that UploadAdapter maps to its two layouts.
     */
    public static final int IMG = 2;
    public static final int UPLOAD = 1;

    private int itemType;

    private String url;

    /**
     * Used for the add tile; its url stays null, which the adapter relies on to leave the tile out
     * of photo lists.
     */
    public MultiUploadItemEntity(int type) {
        this.itemType = type;
    }

    public MultiUploadItemEntity(String url) {
        this.itemType = IMG;
        this.url = url;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 根据初始的list返回 UPLOAD 与 IMG 类型的列表
     */
    public static List<MultiUploadItemEntity> newMultiList(boolean showInht, int taget, List<String> oldList) {
        // A null or empty list yields just the add tile. Otherwise the tile goes first when
        // showInht is true, or last when it is false, and only while fewer than taget URLs exist.
        // For example, taget 3 with [a,b] gives [tile,a,b] or [a,b,tile], and three URLs give no
        // tile.
        List<MultiUploadItemEntity> newList = new ArrayList<>();
        if (ListUtils.isListEmpty(oldList)) {
            newList.add(new MultiUploadItemEntity(UPLOAD));
        } else {
            if (showInht && oldList.size() < taget)
                newList.add(new MultiUploadItemEntity(UPLOAD));
            for (String url : oldList) {
                newList.add(new MultiUploadItemEntity(url));
            }
            if (!showInht && oldList.size() < taget)
                newList.add(new MultiUploadItemEntity(UPLOAD));
        }
        return newList;
    }

    /**
     * Returns how many items are pictures, ignoring the add tile.
     */
    public static int getPicSize(List<MultiUploadItemEntity> oldlist) {
        List<String> list = new ArrayList<>();
        for (MultiUploadItemEntity item : oldlist) {
            if (item.getItemType() == IMG) {
                list.add(item.getUrl());
            }
        }
        return list.size();
    }
}

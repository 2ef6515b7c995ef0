/*
 * Parcelable model of one app entry: a code, title, image url, page url, an optional JSON object
 * of extra items, and an added flag. Writing to and reading from a parcel must keep the same field
 * order. items travels as its JSON text, or as null, and is parsed back into a JsonObject. added
 * travels as one byte.
 */
package com.wi.share.xiang.yuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 一个应用（功能）：编码、名称、图标、H5 地址、附加参数 items；added 表示已加入“我的应用”
 */
public class AllApplicationModuleListDto implements Parcelable {
    private String code;
    private String title;
    private String imgUrl;
    private String url;
    private JsonObject items;
    private boolean added;

    public AllApplicationModuleListDto() {
    }

    protected AllApplicationModuleListDto(Parcel in) {
        code = in.readString();
        title = in.readString();
        imgUrl = in.readString();
        url = in.readString();
        String itemsJson = in.readString();
        // A null string stands for a null items. Otherwise the text is what writeToParcel wrote
        // from a JsonObject, so it parses back to an object.
        items = itemsJson == null ? null : JsonParser.parseString(itemsJson).getAsJsonObject();
        // Any non-zero byte reads as true; writeToParcel writes 1 or 0.
        added = in.readByte() != 0;
    }

    /**
     * Static creator that Android uses to rebuild instances from a parcel and to allocate typed
     * arrays.
     */
    public static final Creator<AllApplicationModuleListDto> CREATOR = new Creator<AllApplicationModuleListDto>() {
        @Override
        public AllApplicationModuleListDto createFromParcel(Parcel in) {
            return new AllApplicationModuleListDto(in);
        }

        @Override
        public AllApplicationModuleListDto[] newArray(int size) {
            return new AllApplicationModuleListDto[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(imgUrl);
        dest.writeString(url);
        // JsonObject is not Parcelable, so it is sent as its JSON text.
        dest.writeString(items == null ? null : items.toString());
        dest.writeByte((byte) (added ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public JsonObject getItems() { return items; }
    public void setItems(JsonObject items) { this.items = items; }
    public boolean isAdded() { return added; }
    public void setAdded(boolean added) { this.added = added; }

    @Override
    public String toString() {
        // items prints as its JSON text, or as null.
        return "AllApplicationModuleListDto{code='" + code + "', title='" + title + "', imgUrl='" + imgUrl
                + "', url='" + url + "', items=" + items + ", added=" + added + '}';
    }
}

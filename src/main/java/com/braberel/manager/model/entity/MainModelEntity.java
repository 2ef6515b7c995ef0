package com.braberel.manager.model.entity;

import com.google.gson.JsonObject;
import java.io.Serializable;

/** 首页应用：code 模块编码，items 附加参数 */
public class MainModelEntity implements Serializable {
    private String code;
    private String title;
    private String imgUrl;
    private String url;
    private JsonObject items;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // the middle page needs title, image and items: a module opened by its code alone (a push) has none (HomeActivity.openModule gives them empty)
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JsonObject getItems() {
        return items == null ? new JsonObject() : items;
    }

    public void setItems(JsonObject items) {
        this.items = items;
    }
}

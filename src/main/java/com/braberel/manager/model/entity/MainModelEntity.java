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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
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
        return items;
    }

    public void setItems(JsonObject items) {
        this.items = items;
    }
}

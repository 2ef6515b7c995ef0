/*
 * Pairs an image-category id with its image list and derives a display title and a count label
 * from them; titleId is fixed by the one constructor.
 */
package com.braberel.manager.model.bean;

import com.braberel.manager.uitls.ValueConstant;

import java.io.Serializable;
import java.util.List;

/** 装修申请资料的一类图片：titleId 为资料类型（ValueConstant.DecorationImgType），urls 为图片地址 */
public class DecorationDetailApplicationInfoBean implements Serializable {
    private String titleId;
    private List<String> urls;

    public DecorationDetailApplicationInfoBean(String titleId, List<String> urls) {
        this.titleId = titleId;
        this.urls = urls;
    }

    public String getTitleId() {
        return titleId;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getTitle() {
        return ValueConstant.DecorationImgType.getTypeValue(titleId);
    }

    /**
     * Null urls count as zero, e.g. three urls give "3张" and null gives "0张".
     */
    public String getPicSize() {
        return (urls == null ? 0 : urls.size()) + "张";
    }
}

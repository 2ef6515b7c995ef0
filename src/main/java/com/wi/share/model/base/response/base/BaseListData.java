/*
 * Holds a list that Gson reads from the list, result or resultList key; getDataList returns null
 * when none of them appears.
 */
package com.wi.share.model.base.response.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseListData<T> {
    @SerializedName(value = "list", alternate = {"result", "resultList"})
    private List<T> list;

    public List<T> getDataList() {
        return list;
    }

    public void setDataList(List<T> dataList) {
        this.list = dataList;
    }
}

/*
 * Paged-list response whose data holds a list container. getResultDataList returns null, not an
 * empty list, when data is missing.
 */
package com.wi.share.model.base.response.base;

import java.util.List;

/**
 * 分页列表应答：data 内为列表（list/result/resultList）
 */
public class ApiPageListResult<T> extends ApiResult {
    private BaseListData<T> data;

    public BaseListData<T> getData() { return data; }
    public void setData(BaseListData<T> data) { this.data = data; }

    public List<T> getResultDataList() {
        return data == null ? null : data.getDataList();
    }
}

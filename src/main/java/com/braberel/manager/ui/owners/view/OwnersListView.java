/*
 * Callbacks a list presenter uses to drive an owner list screen. It asks for the endpoint and
 * extra query parameters, then reports refresh and load-more results, totals and the empty state.
 */
package com.braberel.manager.ui.owners.view;

import com.braberel.manager.ui.owners.bean.OwnersListItemBean;

import java.util.List;
import java.util.Map;

public interface OwnersListView {
    String getApiUrl();

    Map<String, String> getExtraParams();

    void showRefreshing();

    void dismissRefreshing();

    void setTotal(int total);

    void showEmptyView();

    void setNewData(List<OwnersListItemBean> newData);

    void refreshFailed(String errorMessage);

    void addMoreData(List<OwnersListItemBean> moreData);

    void loadMoreDataFailed(String errorMessage);

    void completeDataFetching();
}

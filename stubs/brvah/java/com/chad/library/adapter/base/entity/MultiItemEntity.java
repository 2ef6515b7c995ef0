// Stand-in for BaseRecyclerViewAdapterHelper 1.x (not served): the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

// Stand-in for the inspection variant of BaseRecyclerViewAdapterHelper 1.x's adapter (not served): the members this app calls.
package com.chad.library.adapter.base;

import java.util.List;

/** The quick adapter used by the inspection lists; RequestLoadMoreListener is inherited. */
public abstract class BaseQuickForInspectionAdapter<T> extends BaseQuickAdapter<T> {

    public BaseQuickForInspectionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}

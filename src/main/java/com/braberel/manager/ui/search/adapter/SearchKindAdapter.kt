package com.braberel.manager.ui.search.adapter

import com.braberel.manager.R
import com.braberel.manager.ui.search.bean.SearchKindBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The grid of search kinds; a tap on a kind's name is reported as a child click.
 */
class SearchKindAdapter : BaseQuickAdapter<SearchKindBean>(R.layout.item_search_kind, null) {
    override fun convert(helper: BaseViewHolder, item: SearchKindBean) {
        helper.setText(R.id.tv_search_kind, item.searchNameStr)
            .addOnClickListener(R.id.tv_search_kind)
    }
}

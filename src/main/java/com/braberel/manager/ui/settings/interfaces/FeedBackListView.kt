package com.braberel.manager.ui.settings.interfaces

/** What the feedback list asks of its activity. */
interface FeedBackListView {
    fun loadList()
    fun toDetail(adviceId: String)
}

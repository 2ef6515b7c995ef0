package com.braberel.manager.ui.settings.interfaces

/** What the feedback detail asks of its activity. */
interface FeedbackDetailView {
    fun feedbackDataLoad(adviceId: String)
}

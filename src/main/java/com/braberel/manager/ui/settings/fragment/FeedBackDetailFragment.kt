/*
 * Shows one feedback entry in detail: the content with a green-tinted topic tag, the submission
 * time, an optional reply, and two rows of thumbnails. The fragment does not fetch anything
 * itself; setId and setFeedbackDetailView must both run before setContent, which passes the id to
 * the FeedbackDetailView. fillData and erro then take the result or an error message. Tapping a
 * thumbnail opens DisplayActivity at that image's position in its own list.
 */
package com.braberel.manager.ui.settings.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.belvabex.retrofitmanager.bean.SimpleResp

import com.bumptech.glide.Glide
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.query.DisplayActivity
import com.braberel.manager.ui.settings.bean.FeedbackDetailBean
import com.braberel.manager.ui.settings.interfaces.FeedbackDetailView
import com.braberel.manager.uitls.CustomToast

class FeedBackDetailFragment : BaseFragment() {
    override fun getLayoutResId(): Int = R.layout.fragment_feedback_detail

    /**
     * Both lateinit fields are read in setContent, so calling it before the setters throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activeId : String
    private lateinit var feedbackDetailView : FeedbackDetailView

    fun setId(activeId : String){
        this.activeId = activeId
    }
    fun setFeedbackDetailView(feedbackDetailView: FeedbackDetailView){
        this.feedbackDetailView = feedbackDetailView
    }

    override fun setContent() {
        feedbackDetailView.feedbackDataLoad(activeId)
    }

    fun fillData(it: SimpleResp<FeedbackDetailBean>){
        if (it.data!=null){
            val bean = it.data
            var tempStr =bean.content
            if (bean.adviceTypeDetail != null) {
                // Each known type code adds a '#...#' prefix that the span below colours; null or
                // any other code leaves the content without a prefix.
                when (bean.adviceTypeDetail) {
                    "1" -> tempStr = "#吐槽现有功能# $tempStr"
                    "2" -> tempStr = "#需要新功能# $tempStr"
                    "3" -> tempStr = "#其他# $tempStr"
                }
            }
            val ss = SpannableString(tempStr)
            // Highlight the "#topic#" part between the first and last '#'
            if (tempStr.indexOf("#")>=0)
                // If the content itself also contains '#', lastIndexOf finds that later one, so
                // the green span runs from the prefix into the content up to it.
                if (tempStr.indexOf("#") != tempStr.lastIndexOf("#"))
                ss.let {
                    val style = ForegroundColorSpan(Color.GREEN)
                    it.setSpan(style, tempStr.indexOf("#"),tempStr.lastIndexOf("#")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            requireView().findViewById<TextView>(R.id.feedback_detail_content).text=ss
            requireView().findViewById<TextView>(R.id.feedback_detail_intime).text = bean.intime

            // Null or empty reply text hides the whole reply block, so the reply time is not shown
            // either.
            if (TextUtils.isEmpty(bean.replyContent)) {
                requireView().findViewById<LinearLayout>(R.id.feedback_detail_answer_layout).visibility =View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.feedback_detail_answer_layout).visibility =View.VISIBLE
                requireView().findViewById<TextView>(R.id.feedback_detail_replyTime).text =bean.replyTime
                requireView().findViewById<TextView>(R.id.feedback_detail_replyContent).text =bean.replyContent
            }

            setImages(requireView().findViewById<LinearLayout>(R.id.feedback_detail_imageUrls), bean.imageUrls)
            setImages(requireView().findViewById<LinearLayout>(R.id.feedback_detail_replyImg), bean.replyImg)
        }else{
            // Without data, only the response's msg is shown as a toast and the views keep
            // whatever they held before.
            CustomToast.makeToast(mContext,it.msg)
        }
    }

    /**
     * Null or empty lists hide the container. Otherwise it is emptied and rebuilt, so calling
     * fillData again replaces the images rather than appending more.
     */
    private fun setImages(container: LinearLayout, imageUrls: List<String>?) {
        if (imageUrls.isNullOrEmpty()) {
            container.gone()
            return
        }

        container.visible()
        container.removeAllViews()

        // Four square images per row with equal margins
        val screenWidth = resources.displayMetrics.widthPixels
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, resources.displayMetrics).toInt()
        // For example, a 1080 px wide screen at density 3 gives padding = 66 px and imgWidth =
        // (1080 - 330) / 4 = 187 px.
        val imgWidth = (screenWidth - padding * 5) / 4

        for ((index, url) in imageUrls.withIndex()) {
            val imageView = ImageView(context)
            val layoutParams = LinearLayout.LayoutParams(imgWidth, imgWidth)
            // The first image gets no left margin so it starts at the container's edge; each later
            // one sits one padding away from the previous image.
            if (index > 0) {
                layoutParams.leftMargin = padding
            }
            container.addView(imageView, layoutParams)

            Glide.with(requireActivity()).load(url).centerCrop().into(imageView)
            imageView.setOnClickListener {
                // The whole list and the tapped index are passed so the viewer opens on the image
                // that was tapped.
                DisplayActivity.start(context, index, imageUrls)
            }
        }


    }
    fun erro(it: String?){
        CustomToast.makeToast(mContext,it)
    }
}

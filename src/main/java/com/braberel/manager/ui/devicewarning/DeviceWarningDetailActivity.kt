/*
 * Shows the details of one device warning, identified by an id passed in the start intent, and
 * lets the user act on it. setContent wires the injected view model's detail and error streams to
 * handleDetailData and handleErrorData, and refresh asks the view model to load again. Each
 * successful load fills the views and then picks the action buttons from the deal status plus a
 * locally checked pending-upload flag. Results from the deal and add-report screens trigger a
 * reload or a button update, and mark this screen's own result as OK so its caller can react.
 */
package com.braberel.manager.ui.devicewarning

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import com.bumptech.glide.Glide
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.observe
import com.braberel.manager.core.extension.visible
import com.braberel.manager.model.bean.DeviceDetailBean
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningDetail
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningLevel
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningDetailViewModel
import com.braberel.manager.ui.query.DisplayActivity
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity
import com.braberel.manager.ui.report.utils.ReportHelper
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.widget.LoadView

class DeviceWarningDetailActivity : BaseTitleLoadViewActivity() {
    private lateinit var viewModel: DeviceWarningDetailViewModel

    private var loadView: LoadView? = null
    private var viewsAreShown = false
    /**
     * Read lazily from the intent on first use; it is null if the extra was not supplied, and that
     * null is passed on to the view model and ReportHelper as is.
     */
    private val warningInfoId by lazy {
        intent.getStringExtra(EXTRA_WARNING_INFO_ID)
    }
    private var detailData: DeviceWarningDetail? = null

    override fun getTitleString(): String {
        return getString(R.string.device_warning_detail_title)
    }

    override fun getLayoutResId(): Int {
        return R.layout.device_warning_activity_detail_new
    }

    override fun setContent() {
        // Injection has to run before viewModelFactory is read on the next line.
        getAppComponent().deviceWarningDetailComponent().build().inject(this)
        val viewModel = ViewModelProvider(this, viewModelFactory.get())
                .get(DeviceWarningDetailViewModel::class.java)
        // Observers are registered before any refresh, so the first response cannot be missed.
        observe(viewModel.getDetailData(), this::handleDetailData)
        observe(viewModel.defaultError, this::handleErrorData)
        this.viewModel = viewModel
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            refresh()
        }

        loadView = addLoadView()
        loadView?.setReloadListener { refresh() }
        loadView?.onLoad()
    }

    override fun refresh() {
        viewModel.getWarningDetail(warningInfoId)
    }

    fun handleDetailData(data: DeviceWarningDetail?) {
        // The swipe spinner and the load view are stopped on every response, including a null one;
        // a null response returns early and leaves the views from any earlier load untouched.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        loadView?.onloadFinish()
        if (data == null) {
            return
        }
        detailData = data
        // Set once real data has been shown, so later errors only toast and do not cover the
        // content with the error view.
        viewsAreShown = true
        setupViews(data)

    }

    private fun setupViews(data: DeviceWarningDetail) {
        findViewById<TextView>(R.id.deviceNameView).text = data.deviceName
        findViewById<TextView>(R.id.deviceNumberView).text = data.deviceCode
        findViewById<TextView>(R.id.deviceTypeView).text = data.deviceCategory
        findViewById<TextView>(R.id.productNameView).text = data.productName
        // The install site is formatted into a fixed label prefix rather than shown bare.
        findViewById<TextView>(R.id.installLocationView).text = String.format("位置：%s", data.installSite)
        findViewById<TextView>(R.id.warningContentView).text = data.warningContent
        findViewById<TextView>(R.id.warningTimeView).text = data.warningTime
        findViewById<TextView>(R.id.lastUpdateTimeView).text = data.lastUpdateTime
        findViewById<TextView>(R.id.dealTimeView).text = data.dealTime
        // The level background, circle, text and text colour all come from DeviceWarningLevel for
        // the same warningLevel, so they stay consistent.
        findViewById<LinearLayout>(R.id.layout_level).setBackgroundResource(DeviceWarningLevel.getBackgroundDrawableRes4bg(data.warningLevel))
        findViewById<View>(R.id.view_level).setBackgroundResource(DeviceWarningLevel.getBackgroundDrawableRes4circle(data.warningLevel))
        findViewById<TextView>(R.id.warningLevelView).text = DeviceWarningLevel.getText(data.warningLevel)
        findViewById<TextView>(R.id.warningLevelView).setTextColor(DeviceWarningLevel.getTextColorRes4TextColor(data.warningLevel))
        findViewById<TextView>(R.id.warningStatusView).text = data.warningStatusStr
        findViewById<TextView>(R.id.dealStatusView).text = data.dealStatusStr
        if (data.sureContent.isNullOrEmpty()) {
            findViewById<TextView>(R.id.handleResultRemarkView).gone()
        } else {
            findViewById<TextView>(R.id.handleResultRemarkView).text = data.sureContent
            findViewById<TextView>(R.id.handleResultRemarkView).visible()
        }
        if (data.imageUrls.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.handleImagesLayout).gone()
        } else {
            // Old thumbnails are removed first so that a refresh does not append a second copy of
            // the images.
            findViewById<LinearLayout>(R.id.handleImagesLayout).removeAllViews()
            findViewById<LinearLayout>(R.id.handleImagesLayout).visible()
            setupHandleImages(data.imageUrls)
        }

        val hasToUploadReport = hasToUploadReport()
        setupButtons(data, hasToUploadReport)
    }

    private fun setupButtons(data: DeviceWarningDetail, hasToUploadReport: Boolean) {

        // With dealStatus "1" and a report still waiting to upload, the status text is replaced;
        // the next check then fails, so control reaches the else branch and the buttons are
        // hidden.
        if (data.dealStatus == "1" && hasToUploadReport) {
            findViewById<TextView>(R.id.dealStatusView).setText(R.string.device_warning_deal_status_work_order_dealing)
        }
        // Only dealStatus "1" with no pending upload shows the deal and add-report buttons; every
        // other combination hides them.
        if (data.dealStatus == "1" && !hasToUploadReport) {
            findViewById<LinearLayout>(R.id.layout_operation).visible()
            findViewById<TextView>(R.id.dealButton).visible()
            findViewById<TextView>(R.id.addNewReportButton).visible()

            findViewById<TextView>(R.id.dealButton).setOnClickListener {
                DeviceWarningDealActivity.startForResult(this, warningInfoId, REQUEST_CODE_CONFIRM)
            }
            findViewById<TextView>(R.id.addNewReportButton).setOnClickListener {
                val progressDialog = DialogManager.showProgressDialog(this, null)
                // doAfterTerminate closes the progress dialog whether the permission check
                // succeeds or fails.
                ReportHelper.canAddDeviceWarningReport(this)
                        .doAfterTerminate {
                            DialogManager.dismiss(progressDialog)
                        }
                        .subscribe { canAddReport ->
                            if (canAddReport) {
                                val deviceInfo = DeviceDetailBean.newInstanceFromDeviceWarning(data)
                                AddNewReportNewUIActivity.goForResult(this, deviceInfo, warningInfoId, REQUEST_CODE_ADD_NEW_REPORT)
                            } else {
                                CustomToast.makeToast(this, R.string.device_warning_cant_add_report_hint)
                            }
                        }
            }

        } else {
            findViewById<LinearLayout>(R.id.layout_operation).gone()
            findViewById<TextView>(R.id.dealButton).gone()
            findViewById<TextView>(R.id.addNewReportButton).gone()

            // Listeners are cleared along with hiding, so a hidden button keeps no handler from an
            // earlier load.
            findViewById<TextView>(R.id.dealButton).setOnClickListener(null)
            findViewById<TextView>(R.id.addNewReportButton).setOnClickListener(null)
        }
    }

    private fun hasToUploadReport(): Boolean {
        return ReportHelper.hasToUploadDeviceWarningReport(warningInfoId)
    }

    private fun setupHandleImages(imageUrls: List<String>) {
        val screenWidthPixels = resources.displayMetrics.widthPixels
        val imageMarginPixels = resources.getDimensionPixelSize(R.dimen.margin_large)
        // Four square thumbnails fit in one row: three gaps between them plus two outer margins
        // make five margins. Example: width 1080 and margin 20 give (1080 - 100) / 4 = 245 pixels.
        val imageSizePixels = (screenWidthPixels - imageMarginPixels * 5) / 4

        for ((i, imageUrl) in imageUrls.withIndex()) {
            val imageView = ImageView(this)
            val layoutParams = LinearLayout.LayoutParams(imageSizePixels, imageSizePixels)
            // The first image gets no left margin; the outer spacing comes from the layout itself.
            if (i > 0) {
                layoutParams.leftMargin = imageMarginPixels
            }
            findViewById<LinearLayout>(R.id.handleImagesLayout).addView(imageView, layoutParams)
            Glide.with(this)
                    .load(imageUrl)
                    .centerCrop()
                    .into(imageView)
            imageView.setOnClickListener {
                // The viewer gets the tapped index together with the full list, so it can open at
                // that image.
                DisplayActivity.start(this, i, imageUrls)
            }
        }
    }

    fun handleErrorData(error: BaseResp?) {
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        if (!viewsAreShown) {
            loadView?.onError()
        }
        // The toast is shown in every case, even when old content stays visible.
        CustomToast.makeNetErrorToast(this, error?.msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful deal, the detail is reloaded to show the new status, and RESULT_OK
        // tells this screen's caller that the warning changed.
        if (requestCode == REQUEST_CODE_CONFIRM && resultCode == Activity.RESULT_OK) {
            // 处理工单确认
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
            refresh()
            setResult(Activity.RESULT_OK)
        } else if (requestCode == REQUEST_CODE_ADD_NEW_REPORT) {
            if (resultCode == Activity.RESULT_OK) {
                // 添加新的报障工单
                findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
                refresh()
                setResult(Activity.RESULT_OK)
            } else if (resultCode == AddNewReportNewUIActivity.RESULT_UPLOAD_LATER_OK) {
                detailData?.let { setupButtons(it, true) }
                setResult(Activity.RESULT_OK)
            }
        }
    }

    companion object {
        private const val EXTRA_WARNING_INFO_ID = "warningInfoId"

        /**
         * These request codes tell the two child screens apart in onActivityResult.
         */
        private const val REQUEST_CODE_CONFIRM = 1
        private const val REQUEST_CODE_ADD_NEW_REPORT = 2

        /**
         * Opens this screen through UIHelper.jumpForResult, using the caller's request code, so
         * the caller gets this screen's RESULT_OK.
         */
        fun startForResult(context: Context, warningInfoId: String, requestCode: Int) {
            UIHelper.jumpForResult(context, getStartIntent(context, warningInfoId), requestCode)
        }

        @JvmStatic
        fun getStartIntent(context: Context, warningInfoId: String): Intent {
            val intent = Intent(context, DeviceWarningDetailActivity::class.java)
            intent.putExtra(EXTRA_WARNING_INFO_ID, warningInfoId)
            return intent
        }
    }
}

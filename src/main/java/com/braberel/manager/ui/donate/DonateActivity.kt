/*
 * Runs a donation form that either creates a record or, when a DonateListBean arrives in the
 * launching intent's "data" bundle, edits that record. init builds a header (room, owner, date), a
 * list of item rows and a footer photo grid with commit and back buttons. Listeners on these views
 * write into three shared objects: the request object add, the row list mData and the photo tile
 * list mDataPhoto. Picking a room goes through onActivityResult to match, which queries the room's
 * owners and lets setUI fill in the owner fields. The commit button validates the form, compresses
 * and uploads local photos, and then commit sends add and closes the screen with result 200 on
 * success.
 */
package com.braberel.manager.ui.donate

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvabex.imageuploader.LMImageUploader
import cn.com.belvabex.imageuploader.UploadListener
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp

import com.alibaba.fastjson.JSONArray
import com.bigkoo.pickerview.TimePickerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.model.bean.UserInfoBean
import com.braberel.manager.retrofit.service.MainService
import com.braberel.manager.ui.checkin.address.SelectAddressActivity
import com.braberel.manager.ui.donate.adpter.DonateAdapter
import com.braberel.manager.ui.donate.adpter.DonatePhotoAdapter
import com.braberel.manager.ui.donate.adpter.SpaceItemDecoration
import com.braberel.manager.ui.donate.api.DonateService
import com.braberel.manager.ui.donate.bean.AddDonate
import com.braberel.manager.ui.donate.bean.Donate
import com.braberel.manager.ui.donate.bean.DonateListBean
import com.braberel.manager.ui.donate.bean.DonatePhoto
import com.braberel.manager.ui.donate.util.Utils
import com.braberel.manager.uitls.ContentUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.DisplayUtil
import com.braberel.manager.uitls.FileUtil
import com.braberel.manager.uitls.GridSpaceItemDecoration
import com.braberel.manager.uitls.ListUtils
import com.braberel.manager.uitls.PixelUtils
import com.braberel.manager.view.MessageDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import me.iwf.photopicker.PhotoPagerActivity
import me.iwf.photopicker.utils.PhotoPickerIntent

import retrofit2.Call

/**
 * 捐赠详情
 */
class DonateActivity : BaseActivity() {
    /**
     * Footer RecyclerView that shows the photo tiles three per row.
     */
    private var gridView: RecyclerView? = null
    var tv_roomName: TextView? = null
    var tv_donateTime: TextView? = null
    private var tv_roomIdName: TextView? = null
    var mData: MutableList<Donate>? = null
    /**
     * Set to true in init when a record was passed in. It changes how photos are deleted and
     * uploaded, how image URLs are merged in commit, and which house id match queries.
     */
    private var edit = false
    /**
     * Request code for the photo picker; onActivityResult merges its result into the tile list.
     */
    private val REQUEST_PICK_PHOTO = 0x01
    private val REQUEST_PHOTO_PAGER = 0x02
    private var timePickerView: TimePickerView? = null
    private var tv_back: TextView? = null
    private var tv_commit: TextView? = null
    /**
     * Photo tiles in display order: images first, then at most one add tile (empty url,
     * showAddIcon true). The add tile is left out once nine images are present.
     */
    private var mDataPhoto: MutableList<DonatePhoto>? = null
    private var mPhotoAdapter: DonatePhotoAdapter? = null
    /**
     * Room label that the commit validation requires to be non-empty. In edit mode it starts as
     * the record's house id, so an untouched record passes that check.
     */
    private var address: String? = null
    /**
     * House id from the last room selection, set in onActivityResult. In edit mode, match prefers
     * it over the record's own house id.
     */
    private var roomId: String? = null
    lateinit var mAdapter: DonateAdapter
    /**
     * Used in edit mode only: local paths of photos picked in this session. These are the only
     * images compressed and uploaded on commit, while existing images stay as URLs in add.imgs.
     */
    private var mDataEditPhoto: MutableList<String>? = ArrayList()
    private var data: DonateListBean? = null
    // 请求参数对象
    var add = AddDonate()

    /**
     * The record arrives as a Serializable under "donateList" inside the "data" bundle extra. Its
     * presence alone is what puts init into edit mode.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donate)
        if (intent.getBundleExtra("data") != null) {
            data = intent.getBundleExtra("data")?.getSerializable("donateList") as DonateListBean
        }
        init()
    }

    /**
     * Builds the whole screen in one pass: views, adapters, the initial data for create or edit
     * mode, then every click and change listener. It looks views up by id, so it must run after
     * setContentView.
     */
    private fun init() {
        findViewById<TextView>(R.id.tool_title).text = "捐赠详情"
        // The toolbar return asks for confirmation and finishes only when the dialog reports type
        // 1. The footer back button, by contrast, finishes at once.
        findViewById<LinearLayout>(R.id.tool_return_btn).setOnClickListener { v ->
            MessageDialog.showDoubleConfirmDialog(mContext, "", "是否放弃本次编辑？", "确定", "取消", object : MessageDialog.DialogDoubleConfirmClickListener {
                override fun confirm(type: Int) {
                    if (type == 1) finish()
                }
            })
        }
         mAdapter = DonateAdapter(R.layout.activity_donate_list_item, mData)
        mData = ArrayList()

        // A new record starts with one blank item row, so commit's per-row checks always have at
        // least this row to validate.
        mData?.add(0, Donate("", 0, "", 1, ""))
        val inflater = LayoutInflater.from(mContext)
        // Because the header takes adapter position 0, every row listener below receives positions
        // shifted by one and subtracts 1 to index mData.
        val headView = inflater.inflate(R.layout.activity_donate_list_head, null)
        val footerView = LayoutInflater.from(mContext).inflate(R.layout.activity_donate_list_footer, null)
        mAdapter.addHeaderView(headView)
        mAdapter.addFooterView(footerView)
        findViewById<RecyclerView>(R.id.donateList).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.donateList).adapter = mAdapter
        findViewById<RecyclerView>(R.id.donateList).addItemDecoration(SpaceItemDecoration(PixelUtils.dp2px(this, 10f)))

        tv_roomIdName = headView.findViewById(R.id.tv_roomIdName)
        tv_roomName = headView.findViewById(R.id.tv_roomName)
        tv_donateTime = headView.findViewById(R.id.tv_donateTime)

        gridView = footerView.findViewById(R.id.gridView)
        tv_commit = footerView.findViewById(R.id.tv_commit)
        tv_back = footerView.findViewById(R.id.tv_back)
        gridView?.layoutManager = GridLayoutManager(mContext, 3)
        mDataPhoto = ArrayList()
        val spacingInPixels = resources.getDimensionPixelOffset(R.dimen.text_xsmall)
        gridView?.addItemDecoration(GridSpaceItemDecoration(spacingInPixels, 3, false))

        val display = windowManager.defaultDisplay
        val width: Int = display.width
        // Tile width is a third of the screen after 54dp of spacing. For example, on a 1080px
        // screen where 54dp is 162px, each tile is (1080 - 162) / 3 = 306px.
        val swidth = (width - DisplayUtil.dip2px(mContext, 54f)) / 3
        mPhotoAdapter = DonatePhotoAdapter(R.layout.activity_donate_photo_item, mDataPhoto)
        gridView?.adapter = mPhotoAdapter
        mPhotoAdapter?.setWidth(swidth)

        if (data != null) {
            Log.i("demo", "data--->" + data)
            edit = true
            // Edit mode copies the record into add, so an unchanged record can be resubmitted with
            // its original ids, time, images and rows.
            add!!.imgs = data!!.imgs
            add!!.intime = data!!.donationTime
            add!!.communityId = data!!.communityId
            add!!.userId = data!!.userId
            add!!.houseId = data!!.houseId.toString()
            // Address and userName are filled from the record so the room and owner checks in
            // commit pass without new picks.
            address = data!!.houseId.toString()
            userName = data!!.userName

            add!!.details = data!!.details
            add!!.id = data!!.id
            mData?.clear()
            // mData now holds the same Donate objects as data.details, which becomes the adapter's
            // list below. Edits made through mData therefore change the rows on screen.
            mData?.addAll(data!!.details)
            tv_roomIdName?.text = data!!.roomName
            tv_roomName?.text = data!!.userName
            // Only the text before the first space of the stored time is shown, so a date-time
            // value displays as its date part.
            if (!TextUtils.isEmpty(data!!.donationTime)) tv_donateTime?.text = (data!!.donationTime).split(" ")[0]
            tv_roomIdName?.setTextColor(Color.parseColor("#1B1C33"))
            tv_roomName?.setTextColor(Color.parseColor("#1B1C33"))
            tv_donateTime?.setTextColor(Color.parseColor("#1B1C33"))
            mDataPhoto?.clear()
            // Existing image URLs become photo tiles, and the add tile is appended unless exactly
            // nine images exist. For example, four images give five tiles.
            if (!TextUtils.isEmpty(data!!.imgs)) {
                data?.imageUrls?.forEach {
                    var p = DonatePhoto(it, false)
                    mDataPhoto?.add(p)
                }

                if (mDataPhoto?.size != 9) {
                    var p = DonatePhoto("", true)
                    mDataPhoto?.add(p)
                }
                mPhotoAdapter?.setNewData(mDataPhoto)
            } else {
                var p = DonatePhoto("", true)
                mDataPhoto?.add(p)
                mPhotoAdapter?.setNewData(mDataPhoto)
            }
            if (data!!.details != null && data!!.details.size != 0) mAdapter.setNewData(data!!.details)
        } else {
            // In create mode the adapter gets mData itself, and the grid starts with just the add
            // tile.
            mAdapter.setNewData(mData)
            var p = DonatePhoto("", true)
            mDataPhoto?.add(p)
            mPhotoAdapter?.setNewData(mDataPhoto)
        }

        mPhotoAdapter?.setListener(object : DonatePhotoAdapter.ImageClickListener {
            override fun onItemaClick(item: DonatePhoto?, id: Int, pos: Int) {
                // 照片动态添加与删除
                when (id) {
                    R.id.photoLayout -> {
                        // An empty url marks the add tile, which opens the picker limited to the
                        // remaining count. For example, with three images shown, six more may be
                        // picked.
                        if (TextUtils.isEmpty(item?.url)) {
                            val intent = PhotoPickerIntent(mContext)
                            intent.setPhotoCount(checkPhotoCounts())
                            intent.putExtra("show_delete", true)
                            startActivityForResult(intent, REQUEST_PICK_PHOTO)
                        } else {
                            // The pager gets only the real URLs. Since the add tile is always
                            // last, a photo tile's pos equals its index in urls.
                            val urls = java.util.ArrayList<String>()
                            mDataPhoto?.forEach {
                                if (!TextUtils.isEmpty(it.url)) urls.add(it.url!!)
                            }
                            val intent = Intent(mContext, PhotoPagerActivity::class.java)
                            intent.putExtra("current_item", pos)
                            intent.putExtra("photos", urls)
                            intent.putExtra("show_delete", false)
                            startActivityForResult(intent, REQUEST_PHOTO_PAGER)
                        }
                    }
                    // Deletes the tile at pos and then restores the add tile if the grid no longer
                    // has one.
                    R.id.iv_donatedel -> {
                        if (edit) {
                            // 先从待上传的新图片中移除
                            if (mDataEditPhoto != null && mDataEditPhoto!!.size != 0) {
                                var p = mPhotoAdapter?.getData()?.get(pos)
                                p?.url?.let { mDataEditPhoto?.remove(it) }
                                Log.i("demo", "删除待上传的数据长度-->" + mDataEditPhoto?.size)
                            }
                            // The tile is removed from the adapter's own list first, and then
                            // mDataPhoto is rebuilt from that list so both hold the same tiles.
                            mPhotoAdapter?.getData()?.removeAt(pos)
                            mDataPhoto = ArrayList()
                            mDataPhoto?.addAll(mPhotoAdapter!!.getData())
                            // In edit mode, when the tile is one of the originals, the same index is
                            // also removed from the comma-separated original image list, keeping
                            // add.imgs in step with the displayed tiles.
                            if (!TextUtils.isEmpty(add!!.imgs) && add!!.imgs.length != 0) {
                                var str = add!!.imgs.split(",")
                                var data: MutableList<String> = ArrayList()
                                str.forEach {
                                    data.add(it)
                                }
                                Log.i("demo", "未删除原数据的长度-->" + data.size)
                                if (pos < data.size) data.removeAt(pos)
                                add.imgs = Utils.dealPic(data)
                                Log.i("demo", "删除原数据的长度-->" + data.size)
                            }
                        } else {
                            mDataPhoto?.removeAt(pos)
                        }
                        // Deleting from a full grid leaves no add tile, so one is appended. For
                        // example, nine photos become eight photos plus the add tile.
                        if (showAddIcon()) mDataPhoto?.add(DonatePhoto("", true))
                        mPhotoAdapter?.setNewData(mDataPhoto)
                    }
                }
            }
        })

        // A row can be deleted only while more than one exists, so the list never becomes empty.
        // The adapter list is indexed at pos - 1 because of the header.
        mAdapter.setListener(object : DonateAdapter.ImageClickListener {
            override fun onItemaClick(item: Donate?, id: Int, pos: Int) {
                Log.i("demo", "del_pos--->" + pos)
                if (mAdapter.getData() != null) {
                    if (mAdapter.getData().size > 1) {
                        MessageDialog.showDoubleConfirmDialog(mContext, "", "是否删除这条记录？", "确定", "取消", object : MessageDialog.DialogDoubleConfirmClickListener {
                            override fun confirm(type: Int) {
                                if (type == 1) {
                                    mAdapter?.getData()?.removeAt(pos - 1)
                                    mData?.clear()
                                    if (mData != null) mData?.addAll(mAdapter.getData())
                                    // Notifications use the adapter position pos, which still
                                    // counts the header.
                                    mAdapter.notifyItemRemoved(pos)
                                    mAdapter.notifyItemRangeChanged(pos, mData!!.size - pos)
                                }
                            }
                        })

                    }
                }
            }
        })
        // Maps the edited field by type: 1 is the name, 2 the unit, 3 the remark, and any other
        // type is the amount, where an empty value becomes 1.
        mAdapter?.setTextChangedListener(object : DonateAdapter.TextChangedListener {
            override fun addTextChangedListener(type: Int, value: String, pos: Int) {
                // 用来处理编辑框内容变化
                LogUtils.iTag("demo", "pos-->" + pos)
                when (type) {
                    1 -> if (TextUtils.isEmpty(value)) mData?.get(pos - 1)?.resName = "" else mData?.get(pos - 1)?.resName = value
                    2 -> if (TextUtils.isEmpty(value)) mData?.get(pos - 1)?.unit = "" else mData?.get(pos - 1)?.unit = value
                    3 -> if (TextUtils.isEmpty(value)) mData?.get(pos - 1)?.remark = "" else mData?.get(pos - 1)?.remark = value
                    else -> {
                        if (TextUtils.isEmpty(value)){
                            mData?.get(pos - 1)?.amount = 1
                        }else{
                            mData?.get(pos - 1)?.amount = value.toInt()
                        }
                    }
                }
            }
        })

        // An empty value is ignored here, so the row keeps its previous amount.
        mAdapter?.setNumChangedListener(object : DonateAdapter.NumChangedListener {
            override fun onNumChangedListener(value: String, pos: Int) {
                if (!TextUtils.isEmpty(value)) {
                    mData?.get(pos - 1)?.amount = value.toInt()
                }
                Log.i("demo", "donate_amount ->" + value)
            }
        })

        mAdapter?.setRbtnChangedListener(object : DonateAdapter.RbtnChangedListener {
            override fun onRbtnChangedListener(value: Int, pos: Int) {
                mData?.get(pos - 1)?.type = value
                Log.i("demo", "donate_type ->" + value)
            }
        })

        // The selected room is not read from the returned intent; the 118 branch of
        // onActivityResult reads it from shared preferences.
        headView.findViewById<RelativeLayout>(R.id.roomIdLayout).setOnClickListener { v ->
            val intent = Intent(mContext, SelectAddressActivity::class.java)
            startActivityForResult(intent, 118)
        }

        // In create mode this reopens the chooser with the owners fetched after the last room
        // pick, and does nothing if none were fetched. In edit mode it queries again through
        // match.
        headView.findViewById<RelativeLayout>(R.id.roomNameLayout).setOnClickListener { v ->
            if (!edit) {
                if (userList != null && userList!!.size != 0) {
                    setUI(userList!!)
                }
            } else {
                match()
            }
        }

        // The allowed range runs from January 1 five years back (Calendar months start at 0) up to
        // today.
        headView.findViewById<RelativeLayout>(R.id.donateTimeLayout).setOnClickListener { v ->
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            val cal_year = Calendar.getInstance().get(Calendar.YEAR)
            val cal_month = Calendar.getInstance().get(Calendar.MONTH)
            val cal_day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            startDate.set(cal_year - 5, 0, 1)
            endDate.set(cal_year, cal_month, cal_day)
            timePickerView = TimePickerView.Builder(this, object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    // A future date is rejected with a toast. Otherwise it is shown and stored in
                    // add.intime in yyyy-MM-dd form, which commit requires to be non-empty.
                    if (date!!.after(Date())) {
                        ToastUtils.showShort("选择日期超期")
                    } else {
                        tv_donateTime?.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                        tv_donateTime?.setTextColor(Color.parseColor("#1B1C33"))
                        add!!.intime = SimpleDateFormat("yyyy-MM-dd").format(date)
                    }
                }
            })
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", "", "", "")
                    .setCancelText("取消").setTitleText("")
                    .setSubmitText("确定")
                    .setRangDate(startDate, endDate)
                    .setDate(endDate)
                    .build()
            // The submit button is rebound so that returnData delivers the selection to
            // onTimeSelect before the picker is dismissed.
            timePickerView?.findViewById(R.id.btnSubmit)?.setOnClickListener { view ->
                timePickerView?.returnData()
                timePickerView?.dismiss()
            }
            timePickerView?.show()
        }

        // Inserts a blank row at the top of the adapter's list. mData is then rebuilt from that
        // list in the same order, so pos - 1 indexing in the listeners stays aligned.
        headView.findViewById<TextView>(R.id.tv_add).setOnClickListener { v ->
            var data = mAdapter?.getData()
            Log.i("demo", "mAdapter?.data-->" + mAdapter?.getData())
            data?.add(0, Donate("", 0, "", 1, ""))
            mData = ArrayList()
            mData?.addAll(data!!)
            mAdapter?.notifyDataSetChanged()
            Log.i("demo", "mData-->" + mData)
        }

        // Checks run in order and stop at the first failure with a toast: room, owner, time, then
        // every row's name, unit and remark, and finally the photos.
        tv_commit?.setOnClickListener { view ->
            // 校验数据
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showShort("请选择业主房号")
                return@setOnClickListener
            } else if (TextUtils.isEmpty(userName)) {
                ToastUtils.showShort("请选择业主信息")
                return@setOnClickListener
            } else if (TextUtils.isEmpty(add!!.intime)) {
                ToastUtils.showShort("请选择捐赠时间")
                return@setOnClickListener
            } else if (checkDonateName()) {
                ToastUtils.showShort("捐赠物名称不能为空")
                return@setOnClickListener
            } else if (checkDonateUnit()) {
                ToastUtils.showShort("捐赠物单位不能为空")
                return@setOnClickListener
            } else if (checkDonateRemark()) {
                ToastUtils.showShort("备注不能为空")
                return@setOnClickListener
            } else if (mDataPhoto != null && mDataPhoto!!.size == 1) {
                ToastUtils.showShort("请选择捐赠物图片")
                return@setOnClickListener
            }

            // The loading state is cleared by misLoading, either in an upload's onError or in
            // commit's onEnd.
            showLoading()
            // Edit mode uploads only the photos picked in this session. With none, commit("")
            // leaves add.imgs as it is after any deletions.
            if (edit) {
                var nets_imgs: MutableList<String> = ArrayList()
                mDataEditPhoto?.forEach {
                    nets_imgs.add(FileUtil.compress(this, it, 100))
                    LogUtils.iTag("demo", it)
                }
                if (mDataEditPhoto == null || mDataEditPhoto!!.size == 0) {
                    commit("")
                } else {
                    // On success the uploader returns a URL string, which commit parses as a JSON
                    // array.
                    LMImageUploader.upload(nets_imgs, "community", object : UploadListener {
                        override fun onSuccess(imageUrls: String) {
                            commit(imageUrls)
                        }

                        override fun onError(errorCode: String, errorMessage: String) {
                            misLoading()
                            if (!TextUtils.isEmpty(errorMessage)) {
                                CustomToast.makeToast(mContext, errorMessage)
                            } else {
                                CustomToast.makeToast(mContext, "提交失败")
                            }
                        }
                    })
                }

            } else {
                if (mDataPhoto == null || mDataPhoto!!.size == 0) {
                    commit("")
                } else {
                    if (mDataPhoto != null && mDataPhoto!!.size == 1) {
                        commit("")
                    } else {
                        // Collects the image paths, skipping the add tile's empty url, and
                        // compresses each one before upload.
                        var imgPath = java.util.ArrayList<String>()
                        mDataPhoto?.forEach {
                            if (!TextUtils.isEmpty(it.url)) imgPath?.add(it.url!!)
                        }
                        if (imgPath.size != 0) {
                            var nets_imgs: MutableList<String> = ArrayList()
                            imgPath?.forEach {
                                var rul = FileUtil.compress(this, it, 100);
                                LogUtils.iTag("demo", "xin图-->" + rul)
                                nets_imgs.add(rul)
                                LogUtils.iTag("demo", "原图-->" + it)
                            }
                            LMImageUploader.upload(nets_imgs, "community", object : UploadListener {
                                override fun onSuccess(imageUrls: String) {
                                    commit(imageUrls)
                                }

                                override fun onError(errorCode: String, errorMessage: String) {
                                    misLoading()
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        CustomToast.makeToast(mContext, errorMessage)
                                    } else {
                                        CustomToast.makeToast(mContext, "提交失败")
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }

        tv_back?.setOnClickListener { view ->
            finish()
        }
    }

    /**
     * Puts the current rows and any new image URLs into add, then sends it. It is called directly
     * or from an upload callback.
     */
    fun commit(imageUrls: String) {
        // 设置参数
        add!!.details = mData
        if (!TextUtils.isEmpty(imageUrls)) {
            // In edit mode new URLs are appended to the existing list. For example, "a,b" plus
            // ["c"] gives "a,b,c", and an empty list plus ["c"] gives "c".
            val imgs = JSONArray.parse(imageUrls) as MutableList<String>

            if (!edit) {
                add.imgs = imgs.joinToString(",")
            } else {
                if (TextUtils.isEmpty(add.imgs)) {
                    add.imgs = add.imgs + imgs.joinToString(",")
                } else {
                    add.imgs = add.imgs + "," + imgs.joinToString(",")
                }
                Log.i("demo", "编辑中新增图片-->" + add.imgs)
            }

        }

        // On success: toast, result 200 and finish. On error: the server message is shown. onEnd
        // hides loading in both cases.
        AdvancedRetrofitHelper.enqueue(mContext, RetrofitManager.createService(DonateService::class.java).addDonate(add),
                object : SimpleRetrofitCallback<BaseResp>() {
                    override fun onSuccess(call: Call<BaseResp>?, resp: BaseResp?) {
                        super.onSuccess(call, resp)
                        ToastUtils.showShort("提交成功")
                        misLoading()
                        setResult(200)
                        finish()
                    }

                    override fun onError(call: Call<BaseResp>?, errorCode: String?, msg: String?) {
                        super.onError(call, errorCode, msg)
                        ToastUtils.showShort(msg)
                    }

                    override fun onEnd(call: Call<BaseResp>?) {
                        super.onEnd(call)
                        misLoading()
                    }
                })
    }

    /**
     * Returns true if any row has an empty name. An empty or null mData counts as valid; the unit
     * and remark checks below follow the same rule.
     */
    private fun checkDonateName(): Boolean {
        mData?.forEach {
            if (TextUtils.isEmpty(it.resName)) return true
        }
        return false
    }

    private fun checkDonateUnit(): Boolean {
        mData?.forEach {
            if (TextUtils.isEmpty(it.unit)) return true
        }
        return false
    }

    private fun checkDonateRemark(): Boolean {
        mData?.forEach {
            if (TextUtils.isEmpty(it.remark)) return true
        }
        return false
    }

    /**
     * 判断是否需要补上+图标（列表中已有+图标时不再添加）
     */
    private fun showAddIcon(): Boolean {
        var enable = true
        if (mDataPhoto != null) {
            mDataPhoto!!.forEach {
                if (it.showAddIcon) enable = false
            }
        }
        return enable
    }


    /**
     * Results without an intent are ignored for every request code, and any exception while
     * merging is printed and swallowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (null == data) return
            when (requestCode) {
                118 -> {

                    // The chosen address comes from shared preferences. If it is empty, the screen
                    // is left unchanged.
                    address = LMManagerSharePref.getAddress(mContext)
                    if (TextUtils.isEmpty(address)) {
                        return
                    }
                    val communityId = LMManagerSharePref.getBuildingId(mContext)
                    val roomId = LMManagerSharePref.getRoomId(mContext)
                    // The building and room ids are combined into the house id that match then
                    // queries owners for.
                    this.roomId = ContentUtils.getHouseId(communityId, roomId)
                    if (!TextUtils.isEmpty(address)) {
                        match()
                    }

                    tv_roomIdName?.text = address
                    tv_roomIdName?.setTextColor(Color.parseColor("#1B1C33"))
                }
                REQUEST_PICK_PHOTO -> {
                    // 照片的最终集合
                    val photos = data.getStringArrayListExtra("SELECTED_PHOTOS")
                    if (photos != null) {
                        // Nine selections replace the grid entirely, with no add tile.
                        if (photos.size == 9) {
                            mDataPhoto?.clear()
                            photos.forEach {
                                var p = DonatePhoto(it, false)
                                mDataPhoto?.add(p)
                            }
                        } else if (photos.size == 1) {
                            if (mDataPhoto!!.size != 9) {
                                mDataPhoto!!.add(mDataPhoto!!.size - 1, DonatePhoto(photos[0], false))
                            } else {
                                mDataPhoto!!.removeAt(mDataPhoto!!.size - 1)
                                mDataPhoto!!.add(DonatePhoto(photos[0], false))
                            }
                        } else if (photos.size < checkPhotoCounts()) {
                            LogUtils.iTag("demo", "photos.size < checkPhotoCounts")
                            photos.forEach {
                                mDataPhoto?.add(mDataPhoto!!.size - 1, DonatePhoto(it, false))
                            }
                        } else {
                            LogUtils.iTag("demo", "photos.size !< checkPhotoCounts")
                            mDataPhoto?.removeAt(mDataPhoto!!.size - 1)
                            photos.forEach {
                                mDataPhoto?.add(DonatePhoto(it, false))
                            }
                        }
                        mPhotoAdapter?.notifyDataSetChanged()
                        // In edit mode the new local paths are recorded so commit uploads them.
                        if (edit) mDataEditPhoto?.addAll(photos)
                    }
                }
                3 -> {
                    match()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts how many more photos may be picked: 9 minus the tiles that have a url and are not the
     * add tile. For example, three photos plus the add tile give 6.
     */
    private fun checkPhotoCounts(): Int {
        var count = 9
        // 还能选择的照片数：9 减去已有的照片数（不含+图标）
        if (mDataPhoto != null) {
            mDataPhoto!!.forEach {
                if (!TextUtils.isEmpty(it.url) && !it.showAddIcon) {
                    count--
                }
            }

        }
        return count
    }

    /**
     * Name of the selected owner. commit requires it, and it is cleared when the room has no
     * registered owners.
     */
    var userName: String = ""
    /**
     * Owners returned by the last successful match, reused by the owner field's click in create
     * mode.
     */
    var userList: MutableList<UserInfoBean>? = null
    private fun match() {
        if (!checkNetwork()) {
            CustomToast.netError(mContext)
            return
        }
        val map: MutableMap<String, Any?> = HashMap()
        // In create mode the house id is derived from shared preferences and written into the
        // request. In edit mode the room chosen since opening, else the record's own house id,
        // is queried and kept.
        if (!edit) {
            val communityId = LMManagerSharePref.getBuildingId(this)
            val roomId = LMManagerSharePref.getRoomId(this)
            val houseId = ContentUtils.getHouseId(communityId, roomId)
            if (!TextUtils.isEmpty(houseId)) {
                map["roomId"] = houseId
            }
            add!!.houseId = houseId
        } else {
            if (!TextUtils.isEmpty(roomId)) add!!.houseId = roomId!!
            var houseId = add!!.houseId
            map["roomId"] = houseId
        }
        Log.i("demo", " add.houseId  -->" + add!!.houseId)
        // The progress dialog stays open until onEnd, whether the query succeeds or fails.
        val dialog = DialogManager.showDialog(mContext, "查询中")
        advanceEnqueue(RetrofitManager.createService<MainService>(MainService::class.java).getInviterList(map),
                object : SimpleRetrofitCallback<SimpleListResp<UserInfoBean>>() {
                    public override fun onEnd(call: Call<SimpleListResp<UserInfoBean>>) {
                        DialogManager.dismiss(dialog)
                    }

                    override fun onSuccess(call: Call<SimpleListResp<UserInfoBean>>, resp: SimpleListResp<UserInfoBean>) {
                        try {
                            // A non-empty result is cached and opens the owner chooser. An empty
                            // one clears the owner fields in add so commit forces a new pick.
                            if (!ListUtils.isListEmpty(resp.getData())) {
                                userList = resp.getData() as MutableList<UserInfoBean>
                                setUI(resp.getData())
                            } else {
                                userList?.clear()
                                CustomToast.makeToast(mContext, "该住址暂无业主注册")
                                tv_roomName?.text = "请选择业主信息"
                                tv_roomName?.setTextColor(Color.parseColor("#B0B1B8"))
                                add.userId = ""
                                add.communityId = ""
                                userName = ""
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    public override fun onError(call: Call<SimpleListResp<UserInfoBean>>, errorCode: String, message: String) {
                        CustomToast.makeNetErrorToast(mContext, message)
                    }
                })
    }

    /**
     * Builds one label per owner: "name-phone", or just the name when the phone is empty (for
     * example "A" and "1" give "A-1"). A pick writes the owner's name, userId and communityId into
     * the screen and into add. A null or empty list resets the label and shows a toast.
     */
    @Throws(Exception::class)
    fun setUI(users: List<UserInfoBean>?) {
        if (users != null && users.size > 0) {
            val message = arrayOfNulls<String>(users.size)
            val n: Int = users.size
            var i = 0
            while (i < n) {
                val phoneNum: String? = users[i]!!.userPhone
                val str: String
                if (TextUtils.isEmpty(phoneNum)) {
                    str = if (TextUtils.isEmpty(users[i]!!.userName)) "" else users[i]!!.userName
                    message[i] = str
                } else {
                    val userName = if (TextUtils.isEmpty(users[i]!!.userName)) "" else users[i]!!.userName
                    val phone = if (TextUtils.isEmpty(users[i]!!.userPhone)) "" else users[i]!!.userPhone
                    str = String.format("%s-%s", *arrayOf<Any?>(userName, phone))
                    message[i] = str
                }
                i++
            }
            DialogManager.getSingleChoiceDialog2(mContext, 0, "选择业主", message, object : DialogManager.OnBackPosition {
                override fun back(position: Int) {
                    // position indexes users directly, because the labels were built in the same
                    // order.
                    this@DonateActivity.userName = users[position].userName
                    tv_roomName?.let {
                        val username=String.format("%s", *arrayOf<Any?>(users[position].userName))
                        it.text = username
                    }
                    tv_roomName?.setTextColor(Color.parseColor("#1B1C33"))
                    add.userId = users[position].userId
                    add.communityId = users[position].communityId
                }
            }, true).show()
        } else {
            tv_roomName?.text = ""
            tv_roomName?.setTextColor(Color.parseColor("#B0B1B8"))
            CustomToast.makeToast(mContext, "该住址暂无业主注册")
        }
    }
}

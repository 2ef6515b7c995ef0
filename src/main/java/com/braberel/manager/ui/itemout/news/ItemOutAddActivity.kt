/*
 * Runs a form that registers goods leaving a dorm room. The user first picks a room through
 * SelectAddressActivity, then a resident of that room through VisitOwnerChooseActivity, types a
 * goods name and an optional remark, and attaches one to four photos. Photos are chosen with
 * EasyPhotos, uploaded with LMImageUploader and shown in an ImageListAdapter grid. A single
 * AddItemOutBody builder collects everything: image URLs are written on each upload or delete, and
 * the other fields when submit is tapped. ItemOutManager then sends the body. Choosing a different
 * room clears the chosen resident, so the resident always belongs to the current room.
 */
package com.braberel.manager.ui.itemout.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvabex.imageuploader.LMImageUploader
import cn.com.belvabex.imageuploader.UploadListener

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.braberel.manager.R
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.ui.checkin.address.SelectAddressActivity
import com.braberel.manager.ui.itemout.news.adapter.ImageListAdapter
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOwnerBean
import com.braberel.manager.ui.visitowner.VisitOwnerChooseActivity
import com.braberel.manager.uitls.ContentUtils
import com.braberel.manager.uitls.CustomToast
import com.orhanobut.logger.Logger
import com.wi.share.common.ui.activity.BaseActivity
import com.wi.share.common.ui.utils.Dimension
import com.wi.share.common.ui.utils.GridDividerItemDecoration
import com.wi.share.xiang.yuan.Server
import com.wi.share.xiang.yuan.entity.body.AddItemOutBody
import com.wi.share.xiang.yuan.manager.ItemOutManager

import uama.com.image.compress.ImageCompressFactory

class ItemOutAddActivity: BaseActivity() {

    /**
     * Shared by the image upload and delete callbacks and by add(). It is created in
     * initViewsAndEvents before any listener that writes to it is set.
     */
    private lateinit var anAddItemOutBody: AddItemOutBody.AddItemOutBodyBuilder
    private lateinit var itemOutImageAdapter: ImageListAdapter
    /**
     * House id built by ContentUtils.getHouseId. An empty value means no room is chosen yet, which
     * blocks both resident selection and submission.
     */
    private var roomId = ""
    private var userId = ""
    private var userName = ""
    private var userPhoneNumStr = ""
    /**
     * Address text read from shared preferences after a room is picked. It is shown as the room
     * label.
     */
    private var dormAddress: String? = null

    companion object{
        /**
         * Used three ways: as the adapter's capacity, as the grid's span count so all images fit
         * in one row, and as the upper bound for how many more photos the picker may return.
         */
        const val MAX_IMG_COUNT_ITEM_OUT = 4
    }
    override fun getContentViewLayoutID(): Int = R.layout.activity_item_out_add
    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        setTitle("物品出门")
        // The helper limits the remark to 100 characters. It reports a count that is shown as
        // "count/100" in tvRemarkCount.
        val helper = RemainingTextHelper(findViewById<EditText>(R.id.etRemark))
        helper.setMaxLength( 100)
        helper.setMaxLengthWatcher { remainCount: Int ->
            findViewById<TextView>(R.id.tvRemarkCount).text = String.format("%s/%s",  remainCount.toString() , "100")
        }
        // Must run before initItemOutImageAdapter, because the delete listener set there writes
        // into this builder.
        anAddItemOutBody = AddItemOutBody.AddItemOutBodyBuilder.anAddItemOutBody()
        initItemOutImageAdapter()
        findViewById<LinearLayout>(R.id.llChooseRoom).setOnClickListener(){
            val intent = Intent(mContext, SelectAddressActivity::class.java)
            // Request code 1 is handled by the first branch of onActivityResult.
            startActivityForResult(intent, 1)
        }
        findViewById<LinearLayout>(R.id.llSelectName).setOnClickListener(){
            // The resident list is loaded per room, so a room is required first.
            if (TextUtils.isEmpty(roomId)){
                CustomToast.showError(mContext, getString(R.string.item_out_register_dorm_select_hint1))
                return@setOnClickListener
            }
            // When a resident is already chosen, their name and id are passed on, so the chooser
            // can start from the current choice.
            if (TextUtils.isEmpty(userName))
                VisitOwnerChooseActivity.startVisitOwnerChooseActivityWithNoAdd(mContext, roomId)
            else
                VisitOwnerChooseActivity.startVisitOwnerChooseActivityWithNoAdd(mContext,roomId, userName, userId)
        }
        findViewById<TextView>(R.id.tvAdd).setOnClickListener(){
            add()
        }
    }

    /**
     * Checks run in order: room, resident, goods name, images. Each field is written to the
     * builder as soon as its check passes, so a failed attempt can leave earlier fields set; the
     * next attempt overwrites them. A blank remark is sent as an empty string.
     */
    private fun add(){
        if (TextUtils.isEmpty(roomId)){
            CustomToast.showError(mContext, getString(R.string.item_out_register_dorm_select_hint))
            return
        }
        anAddItemOutBody.withRoomId(roomId)
        if (TextUtils.isEmpty(userId)){
            CustomToast.showError(mContext, getString(R.string.item_out_register_name_select_hint))
            return
        }
        anAddItemOutBody.withUserId(userId)

        if (TextUtils.isEmpty(findViewById<EditText>(R.id.etGoodName).text.trim().toString())){
            CustomToast.showError(mContext, getString(R.string.item_out_register_item_select_hint))
            return
        }
        anAddItemOutBody.withGoods(findViewById<EditText>(R.id.etGoodName).text.trim().toString())

        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etRemark).text.trim().toString()))
            anAddItemOutBody.withRemark(findViewById<EditText>(R.id.etRemark).text.trim().toString())
        else
            anAddItemOutBody.withRemark("")

        // Only the count is checked here. The image URLs were already put into the builder by the
        // upload and delete callbacks.
        if (itemOutImageAdapter.data.isEmpty()){
            CustomToast.showError(mContext, getString(R.string.add_imgs_tips))
            return
        }
        addGoodsOut()
    }

    /**
     * A true result shows a success toast, returns RESULT_OK to the caller and closes the screen.
     * A false result or an error shows a failure toast and keeps the form open, so the user can
     * retry.
     */
    private fun addGoodsOut(){
        showLoading(true, "正在提交...")
        val manager = ItemOutManager()
        manager.addGoodsOut(anAddItemOutBody.build())
            .subscribe(object : BaseObserver<Boolean>(){
                override fun onNext(t: Boolean) {
                    super.onNext(t)
                    if (t){
                        CustomToast.makeToast(mContext, R.string.item_out_register_success)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }else{
                        CustomToast.makeNetErrorToast(mContext, getString(R.string.item_out_register_failed))
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    CustomToast.makeNetErrorToast(mContext, e.localizedMessage, getString(R.string.item_out_register_failed))
                }
            })
    }

    private fun initItemOutImageAdapter(){
        // The adapter is created with the image limit.
        itemOutImageAdapter = ImageListAdapter(mContext, MAX_IMG_COUNT_ITEM_OUT)
        itemOutImageAdapter.setRecyclerView(findViewById(R.id.rvImageItemOut))
        findViewById<RecyclerView>(R.id.rvImageItemOut).addItemDecoration(
            GridDividerItemDecoration(mContext, Dimension.dp2px(16f).toInt(), Dimension.dp2px(16f).toInt(), true)
        )
        findViewById<RecyclerView>(R.id.rvImageItemOut).layoutManager =
            GridLayoutManager(mContext, MAX_IMG_COUNT_ITEM_OUT)
        findViewById<RecyclerView>(R.id.rvImageItemOut).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvImageItemOut).adapter = itemOutImageAdapter
        // A position at or beyond the image count is the trailing add cell, so the picker opens. A
        // tap on an existing image collects the paths of all images.
        itemOutImageAdapter.setOnItemClickListener { itemView, position ->
            if (position < itemOutImageAdapter.data.size){
                val imgUrls = ArrayList<String>()

                itemOutImageAdapter.data.forEach {
                    imgUrls.add(it.path)
                }
            }else{
                easyPhotosCreatePhoto()
            }
        }
        // After a delete, the builder's URL list is rebuilt from what is left in the adapter, so
        // removed images are not submitted.
        itemOutImageAdapter.setOnDelChangeListener {
            anAddItemOutBody.withImageUrls(drawingUrl(itemOutImageAdapter))}
    }

    private fun easyPhotosCreatePhoto(){
        val albumBuilder = EasyPhotos.createAlbum(
            this,
            true,
            GlideEngine.getInstance()
        )

        // Asks only for the free slots. For example, with 1 image already added, at most 4 - 1 = 3
        // more can be picked.
        albumBuilder.setCount(MAX_IMG_COUNT_ITEM_OUT - itemOutImageAdapter.data.size) //参数说明：最大可选择图片数量
            .setFileProviderAuthority(FileProviderAuthority.getAuthority(mContext))
            .setPuzzleMenu(false)
            .setCleanMenu(false)
            .start(object : SelectCallback() {
                override fun onResult(photos: ArrayList<Photo>, paths: ArrayList<String>, isOriginal: Boolean) {
                    // Uploads the local file paths of the picked photos, with upload type "user".
                    uploadImg(mContext, paths, "user")
                    Logger.e(photos.toString())
                }
            }
            )
    }

    private fun uploadImg(context: Context, paths: ArrayList<String>, uploadType: String) {
        showLoading(true, "上传中...")
        LMImageUploader.upload(paths, uploadType, object : UploadListener {
            override fun onSuccess(imageUrls: String) {
                showLoading(false)
                // The upload result is read as a JSON array of image paths. Each path is prefixed
                // with urlImageHost to make the URL the grid displays; drawingUrl strips that
                // prefix again.
                val images = Gson().fromJson<List<String>>(imageUrls, object : TypeToken<List<String>>() {}.type)
                val photos = arrayListOf<Photo>()
                images.forEach {
                    val photo = Photo(null, Server.I.urlImageHost + it, 0L, 0, 0, 0L, 0L, null)
                    photos.add(photo)
                }
                // The new images are appended after the existing ones. Then the builder's list is
                // rebuilt from the whole adapter, not just from this batch.
                itemOutImageAdapter.addData(photos)
                anAddItemOutBody.withImageUrls(drawingUrl(itemOutImageAdapter))
                Logger.e(images.toString())
                // The compression cache is cleared after both success and error.
                ImageCompressFactory.clearCacheFiles(context)
            }
            override fun onError(errorCode: String, errorMessage: String) {
                ImageCompressFactory.clearCacheFiles(context)
                showLoading(false)
                CustomToast.makeNetErrorToast(mContext, errorMessage, "图片上传失败")
            }
        })
    }

    /**
     * Turns each displayed URL back into a host-relative path by removing urlImageHost. For
     * example, host + "a/b.jpg" becomes "a/b.jpg", which is the form put into the builder.
     */
    fun drawingUrl(mImageListAdapter:ImageListAdapter) : ArrayList<String> {
        return mImageListAdapter.data.map { it.path.replace(Server.I.urlImageHost, "") } as ArrayList<String>
    }

    // 1: room selection result, 33: owner selection result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            1 -> {
                // A null intent means the picker closed without a result. The chosen room itself
                // is read from shared preferences, not from the intent.
                if (data == null) return
                dormAddress = LMManagerSharePref.getAddress(mContext)
                if (TextUtils.isEmpty(dormAddress)) return
                val houseId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext))
                // If the same house is picked again, the current resident is kept. A different
                // house resets the resident name, id and label, because the previous resident
                // belongs to the old room.
                if (roomId == houseId){
                    return
                }else{
                    roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext))
                    findViewById<TextView>(R.id.tvRoomName).text = dormAddress
                    findViewById<TextView>(R.id.tvRoomName).setTextColor(Color.parseColor("#1B1C33"))
                    userName = ""
                    userId = ""
                    findViewById<TextView>(R.id.tvName).text = ""
                }
            }
            VisitOwnerChooseActivity.REQUEST_CODE -> {
                if (data == null) return
                // The chooser returns a serialized LivingPaymentOwnerBean under "result_bean". Its
                // id becomes the userId that add() requires.
                val livingPaymentOwnerBean = data.getSerializableExtra("result_bean") as LivingPaymentOwnerBean
                userName = livingPaymentOwnerBean.getUserName()
                findViewById<TextView>(R.id.tvName).text = livingPaymentOwnerBean.getUserName()
                findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#1B1C33"))
                userId = livingPaymentOwnerBean.id
                userPhoneNumStr = livingPaymentOwnerBean.mobileNum
                findViewById<TextView>(R.id.tvName).setTextColor(mContext.resources.getColor(R.color.tx_black))
            }
            else -> {}
        }
    }
}

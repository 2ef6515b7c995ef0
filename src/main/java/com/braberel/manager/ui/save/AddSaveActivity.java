/*
 * Runs a form screen for registering a deposited item: the user picks a deposit type, picks a room
 * through SelectAddressActivity, chooses an owner from a server list for that room, fills in place
 * and remark fields, and attaches up to four photos. An address result reaches getHost through
 * onActivityResult. getHost stores address and roomId and calls match, which fetches the room's
 * users; setUI then builds a single-choice dialog, and picking an entry fills owner. Photo results
 * from the picker or pager update selectedPhotos and canUpload, and loadPic redraws the four slots
 * from them. Submitting runs commitData's checks, then upload sends the photos and uploadFormData
 * posts the form with the returned image paths, finishing with RESULT_OK on success.
 */
package com.braberel.manager.ui.save;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.UserInfoBean;
import com.braberel.manager.model.entity.AddOwnerEntity;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.save.api.DepositService;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit2.Call;

/**
 * 添加寄存界面
 */
@ContentView(R.layout.layout_add_save)
public class AddSaveActivity extends BaseActivity {
    @ViewInject(R.id.show_type_text)
    TextView show_type_text;
    @ViewInject(R.id.select_type)
    RelativeLayout select_type;
    @ViewInject(R.id.select_getter_address)
    RelativeLayout select_getter_address;
    @ViewInject(R.id.show_getter_address)
    TextView show_getter_address;
    @ViewInject(R.id.getter_layout)
    LinearLayout getter_layout;
    @ViewInject(R.id.select_getter)
    RelativeLayout select_getter;
    @ViewInject(R.id.show_getter)
    TextView show_getter;
    @ViewInject(R.id.select_saver)
    RelativeLayout select_saver;
    @ViewInject(R.id.select_saver_address)
    RelativeLayout select_saver_address;
    @ViewInject(R.id.show_saver_address)
    TextView show_saver_address;
    @ViewInject(R.id.show_saver)
    TextView show_saver;
    @ViewInject(R.id.edit_address)
    EditText edit_address;
    @ViewInject(R.id.memo_edit)
    EditText memo_edit;
    @ViewInject(R.id.camare_img1)
    ImageView camare_img1;
    @ViewInject(R.id.camare_img2)
    ImageView camare_img2;
    @ViewInject(R.id.camare_img3)
    ImageView camare_img3;
    @ViewInject(R.id.camare_img4)
    ImageView camare_img4;
    @ViewInject(R.id.commit_now)
    TextView commit_now;
    /**
     * Labels from save_type_arrays. changeType maps index 0 to type "2" and index 1 to type "1".
     */
    private List<String> types;

    /**
     * Type code sent as "type". It starts at "2", matching the changeType(0) call made in init.
     */
    private String depositType = "2";
    /**
     * Index last chosen in the type picker. It is used as the picker's preselection and, in
     * changeType, as the label index.
     */
    private int typePosition = 0;
    DepositInfo depositInfo;

    /**
     * The four photo slots in display order; slot i shows selectedPhotos.get(i) when that photo
     * exists.
     */
    List<ImageView> imgs = new ArrayList<>();

    public static final int REQUEST_CODE = 1;
    ArrayList<String> selectedPhotos = new ArrayList<>();
    public static final int REQUEST_CODE_TWO = 2;
    /**
     * Remaining photo capacity out of four, passed to the picker as its maximum count. For
     * example, after picking 3 photos it is 1.
     */
    public int canUpload = 4;
    public static final int REQUEST_FOR_BUILD = 21;
    private String roomId;
    private String address;
    /**
     * Set by the owner and address clicks so that the next setUI call shows the owner dialog.
     * setUI resets it after every call, so each flag covers one query.
     */
    private boolean needDialogShow;
    /**
     * Preselected index for the owner dialog, loaded from the static Constant.room_position.
     */
    private int position = 0;
    private Dialog dialog;
    /**
     * Selected owner, filled by the owner dialog or by the request-3 result. uploadFormData reads
     * its userId.
     */
    private UserInfoBean owner;

    private DepositService despositService;
    private MainService mainService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Views must be injected before any listener or setter touches them. Their click listeners
     * route to this activity's onClick.
     */
    private void init() {
        mContext = this;
        ViewUtils.inject(AddSaveActivity.this);
        Toolbar tool = Toolbar.create(this);
        // types must be loaded before changeType(0), which reads types.get(typePosition) for the
        // label.
        types = Arrays.asList(getResources().getStringArray(R.array.save_type_arrays));
        tool.back();
        tool.setTitle("新增寄存");
        despositService = RetrofitManager.createService(DepositService.class);
        mainService = RetrofitManager.createService(MainService.class);
        LMManagerSharePref.putRefresh(mContext, 0);
        select_type.setOnClickListener(this);
        select_saver_address.setOnClickListener(this);
        select_saver.setOnClickListener(this);
        select_getter_address.setOnClickListener(this);
        select_getter.setOnClickListener(this);
        commit_now.setOnClickListener(this);
        // depositInfo must exist before changeType(0), because changeType writes the type into it.
        depositInfo = new DepositInfo();
        imgs.add(camare_img1);
        imgs.add(camare_img2);
        imgs.add(camare_img3);
        imgs.add(camare_img4);
        changeType(0);
        for (int i = 0; i < imgs.size(); i++) {
            // Copies the loop index into a final local so each anonymous listener keeps its own
            // slot number.
            final int position = i;
            imgs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A slot that already holds a photo opens the pager at that photo with
                    // deletion allowed; an empty slot opens the picker capped at canUpload. With 2
                    // photos, tapping slot 1 views the second photo, while tapping slot 3 opens
                    // the picker limited to 2.
                    if (selectedPhotos.size() > position) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", position);
                        intent.putExtra("photos", selectedPhotos);
                        intent.putExtra("show_delete", true);
                        startActivityForResult(intent, REQUEST_CODE_TWO);
                    } else {
                        PhotoPickerIntent intent = new PhotoPickerIntent(AddSaveActivity.this);
                        intent.setPhotoCount(canUpload);// 限制最多选择几张图
                        intent.putExtra("show_delete", true);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            });
        }
    }


    /**
     * Called after SelectAddressActivity returns OK. It reads the address that activity left in
     * shared preferences and does nothing when that address is empty.
     */
    private void getHost() {
        if (!TextUtils.isEmpty(LMManagerSharePref.getAddress(mContext))) {
            address = LMManagerSharePref.getAddress(mContext);
            // When the room differs from the one shown, both owner labels are cleared because the
            // earlier choice belonged to another room.
            if (!address.equals(Utils.getText(show_saver_address))) {
                show_saver.setText("");
                show_getter.setText("");
            }
            show_saver_address.setText(address);
            show_getter_address.setText(address);
            // roomId is derived from the stored building and room ids. match and uploadFormData
            // both send it.
            roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(this), LMManagerSharePref.getRoomId(this));
            match();
        }
    }

    /**
     * Queries the users of the current room. The roomId filter is left out when roomId is empty.
     */
    private void match() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(roomId)) {
            params.put("roomId", roomId);
        }
        // This local dialog is only the loading indicator, separate from the owner dialog field
        // that setUI assigns. onEnd dismisses it whether the call succeeds or fails.
        Dialog dialog = DialogManager.showDialog(this, "查询中");
        advanceEnqueue(mainService.getInviterListIncludeExp(params), new SimpleRetrofitCallback<SimpleListResp<UserInfoBean>>() {
            @Override
            public void onSuccess(Call<SimpleListResp<UserInfoBean>> call, SimpleListResp<UserInfoBean> resp) {
                List<UserInfoBean> data = resp.getData();
                // Exceptions thrown by setUI are printed and swallowed, so a bad list never
                // reaches the callback's error path.
                try {
                    setUI(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<SimpleListResp<UserInfoBean>> call, String errorCode, String message) {
                // An empty server message falls back to the generic server-error toast.
                if (TextUtils.isEmpty(message)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, message);
                }
            }

            @Override
            public void onEnd(Call<SimpleListResp<UserInfoBean>> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }

    /**
     * Builds one dialog label per user: the name alone when the phone is empty, otherwise the
     * name, a fixed literal and the phone in parentheses. A null or empty list gives an empty
     * array, and the dialog is still created.
     */
    private void setUI(final List<UserInfoBean> datas)throws Exception {
        String[] str = null;
        if (datas != null && datas.size() > 0) {
            str = new String[datas.size()];
            for (int j = 0; j < datas.size(); j++) {
                String phoneNum = datas.get(j).getUserPhone();
                if (TextUtils.isEmpty(phoneNum)) {
                    str[j] = datas.get(j).getUserName();
                } else {
                    str[j] = String.format("%s%s（%s）", datas.get(j).getUserName(), "OS_KKFDSDS&&_TS",
                            datas.get(j).getUserPhone());
                }
            }
        }
        if (str == null) {
            str = new String[0];
        }
        // Preselects the last owner index, which is kept in a shared static that the callback
        // below updates.
        position = Constant.room_position;
        dialog = DialogManager.getSingleChoiceDialog(mContext, position, "选择业主", str, new DialogManager.OnBackPosition() {
            @Override
            public void back(int position) {
                // The pick fills both the saver and getter labels, whatever the current type.
                // owner takes the chosen user's id, name and phone, the logged-in user as inUser,
                // and the address from getHost.
                String s = datas.get(position).getUserName() + "  (" + datas.get(position).getUserPhone() + ")";
                show_saver.setText(s);
                show_getter.setText(s);
                owner = new UserInfoBean();
                owner.setInUser(LMManagerSharePref.getUserId());
                owner.setUserName(datas.get(position).getUserName());
                owner.setUserId(datas.get(position).getUserId());
                owner.setUserPhone(datas.get(position).getUserPhone());
                owner.setUserAddress(address);
                Constant.room_position = position;
            }
        }, true);
        // The dialog is shown only when a click requested it and Constant.unNeedShowPop is false.
        // Both flags are reset afterwards, so a later match without a click stays silent.
        if (needDialogShow && !Constant.unNeedShowPop) {
            dialog.show();
        }
        needDialogShow = false;
        Constant.unNeedShowPop = false;
    }

    @Override
    protected void onDestroy() {
        // Clears the stored address so that the next screen's getHost does not pick up this room.
        LMManagerSharePref.clearAddress(mContext);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_type:
                // The picker opens on the current typePosition. Its callback stores the new index
                // and reapplies the type.
                DialogManager.showPicker(mContext, types, typePosition, new DialogManager.OnBackPosition() {
                    @Override
                    public void back(int position) {
                        typePosition = position;
                        changeType(typePosition);
                    }
                });
                break;
            case R.id.commit_now:
                commitData();
                break;
            case R.id.select_getter:
                // The flag is set before the address check, so if the check fails, the flag stays
                // set for the next setUI.
                needDialogShow = true;
                if (TextUtils.isEmpty(Utils.getText(show_getter_address))) {
                    CustomToast.makeToast(mContext, "请选择房号信息");
                    return;
                }
                match();
                break;
            case R.id.select_getter_address:
                needDialogShow = true;
                // Flags the dialog so that the match triggered by getHost, once the address result
                // returns, immediately offers the owner list.
                UIHelper.jumpForResult(mContext, SelectAddressActivity.class, REQUEST_FOR_BUILD);
                break;
            case R.id.select_saver:
                if (TextUtils.isEmpty(Utils.getText(show_saver_address))) {
                    CustomToast.makeToast(mContext, "请选择房号信息");
                    return;
                }
                needDialogShow = true;
                match();
                break;
            case R.id.select_saver_address:
                needDialogShow = true;
                UIHelper.jumpForResult(mContext, SelectAddressActivity.class, REQUEST_FOR_BUILD);
                break;
        }
        // Runs after handling, but the early returns for a missing address skip it.
        super.onClick(v);
    }
    /**
     * Checks the saver rows for type "2" and the getter rows for type "1", then requires the place
     * and remark fields. It stops at the first empty field with a toast.
     */
    private void commitData() {
            try {
                if ("2".equals(depositType)) {
                    if (TextUtils.isEmpty(Utils.getText(show_saver_address))) {
                        CustomToast.makeToast(mContext, "请选择房号信息");
                        return;
                    }
                    if (TextUtils.isEmpty(Utils.getText(show_saver))) {
                        CustomToast.makeToast(mContext, "请选择业主信息");
                        return;
                    }
                } else if ("1".equals(depositType)) {
                    if (TextUtils.isEmpty(Utils.getText(show_getter_address))) {
                        CustomToast.makeToast(mContext, "请选择房号信息");
                        return;
                    }
                    if (TextUtils.isEmpty(Utils.getText(show_getter))) {
                        CustomToast.makeToast(mContext, "请选择业主信息");
                        return;
                    }
                }
                if (TextUtils.isEmpty(Utils.getText(edit_address))) {
                    CustomToast.makeToast(mContext, "请填写寄存地点");
                    return;
                }
                if (TextUtils.isEmpty(Utils.getText(memo_edit))) {
                    CustomToast.makeToast(mContext, "请填写备注信息");
                    return;
                }
                // The form values are copied into depositInfo, where uploadFormData reads them
                // after the asynchronous photo upload.
                depositInfo.setAddress(Utils.getText(edit_address));
                depositInfo.setDepositRemark(Utils.getText(memo_edit));
                depositInfo.setDepositType(depositType);
                upload();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * At least one photo is required. The loading dialog is handed to uploadFormData so it stays
     * up across both requests; it is dismissed here on upload error or in that method's onEnd.
     */
    private void upload() throws Exception { //上传数据带有图片
        if (selectedPhotos == null || selectedPhotos.size() == 0) {
            CustomToast.makeToast(mContext, "请录入物品照片");
            return;
        }
        final Dialog dialog = DialogManager.showDialog(mContext, "提交中，请稍后");
        LMImageUploader.compressAndUpload(this, selectedPhotos, "community", new UploadListener() {
            @Override
            public void onSuccess(String imgPaths) {
                uploadFormData(imgPaths, dialog);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                DialogManager.dismiss(dialog);
                CustomToast.makeNetErrorToast(mContext, errorMsg, "提交失败");
            }
        });
    }

    /**
     * Posts the form, using roomId from getHost and owner's userId. imageUrls is sent only when
     * the uploader returned a non-empty path string.
     */
    private void uploadFormData(String imgPaths, Dialog dialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("address", depositInfo.getAddress());
        params.put("remark", depositInfo.getDepositRemark());
        params.put("type", depositInfo.getDepositType());
        params.put("roomId", roomId);
        params.put("userId", owner.getUserId());
        if (!TextUtils.isEmpty(imgPaths)) {
            params.put("imageUrls", imgPaths);
        }
        AdvancedRetrofitHelper.enqueue(this, despositService.addDeposit(params), new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp resp) {
                CustomToast.makeToast(mContext, "提交成功");
                // RESULT_OK is set before finishing so the calling screen can tell that a deposit
                // was added.
                setResult(RESULT_OK);
                UIHelper.finish(AddSaveActivity.this);
            }

            @Override
            public void onError(Call<BaseResp> call, String errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.makeToast(mContext, "提交失败");
                } else {
                    CustomToast.makeToast(mContext, msg);
                }
            }

            @Override
            public void onEnd(Call<BaseResp> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Address results are handled apart and return early, so loadPic does not run for them.
        if (requestCode == REQUEST_FOR_BUILD) {
            if (resultCode == RESULT_OK) {
                getHost();
            }
            return;
        }
        if (resultCode == RESULT_OK) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            switch (requestCode) {
                // The pager returns the whole remaining list, so the list is replaced and capacity
                // is recomputed from four. For example, deleting one of 3 photos returns 2, and
                // canUpload becomes 2.
                case REQUEST_CODE_TWO:
                    selectedPhotos.clear();
                    canUpload = 4;
                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                        canUpload = canUpload - photos.size();
                    }
                    break;
                // Reads an owner object from the "data" extra. It fills both owner labels and both
                // address labels from the stored address, then builds owner the same way the
                // dialog callback does.
                case 3:
                    AddOwnerEntity.AddOwnerBean ownerBean = (AddOwnerEntity.AddOwnerBean) data.getSerializableExtra("data");
                    owner = new UserInfoBean();
                    owner.setInUser(LMManagerSharePref.getUserId());
                    String s = ownerBean.getUserName() + "  (" + ownerBean.getUserPhone() + ")";
                    show_getter.setText(s);
                    show_saver.setText(s);
                    show_saver_address.setText(LMManagerSharePref.getAddress(mContext));
                    show_getter_address.setText(LMManagerSharePref.getAddress(mContext));
                    owner.setUserName(ownerBean.getUserName());
                    owner.setUserId(ownerBean.getUserId());
                    owner.setUserPhone(ownerBean.getUserPhone());
                    owner.setUserAddress(LMManagerSharePref.getAddress(mContext));
                    break;
                // Picked photos are appended and the capacity is reduced, clamped at zero. For
                // example, with 1 slot left, adding 1 photo gives 0.
                case REQUEST_CODE:
                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                        canUpload = canUpload - photos.size();
                        if (canUpload < 0) {
                            canUpload = 0;
                        }
                    }
                    break;
            }
        }
        // Runs for every non-address request, including cancelled ones, and redraws the slots from
        // selectedPhotos.
        loadPic();
    }

    private String[] urls;

    /**
     * Slot i shows photo i through setImageInlayout, and a compressed copy of that photo is stored
     * in urls[i]. Empty slots reset to camare_icon1 for slot 0 and to camare_icon2 for the others.
     */
    private void loadPic() {
        urls = new String[4];
        for (int i = 0; i < imgs.size(); i++) {
            if (i < selectedPhotos.size()) {
                setImageInlayout(imgs.get(i), selectedPhotos.get(i), R.drawable.camare_icon1);
                urls[i] = FileUtil.compress(mContext, selectedPhotos.get(i));
            } else {
                switch (i) {
                    case 0:
                        imgs.get(i).setImageResource(R.drawable.camare_icon1);
                        break;
                    case 1:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                    case 2:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                    case 3:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                }
            }
        }
    }

    /**
     * The label comes from typePosition, not from the parameter; every call in this screen passes
     * typePosition. Position 0 sets "2", hides the getter layout and shows the saver rows;
     * position 1 sets "1" and does the reverse. Any other position leaves the type and visibility
     * unchanged.
     */
    private void changeType(int position) {
        show_type_text.setText(types.get(typePosition));
        switch (position) {
            case 0:
                depositType = "2";
                depositInfo.setDepositType(depositType);
                getter_layout.setVisibility(View.GONE);
                select_saver_address.setVisibility(View.VISIBLE);
                select_saver.setVisibility(View.VISIBLE);
                break;
            case 1:
                depositType = "1";
                depositInfo.setDepositType(depositType);
                getter_layout.setVisibility(View.VISIBLE);
                select_saver_address.setVisibility(View.GONE);
                select_saver.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds the validated place, remark and type between commitData and uploadFormData.
     */
    class DepositInfo implements Serializable {
        private String address;
        private String depositRemark;
        private String depositType;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDepositRemark() {
            return depositRemark;
        }

        public void setDepositRemark(String remark) {
            this.depositRemark = remark;
        }

        public String getDepositType() {
            return depositType;
        }

        public void setDepositType(String depositType) {
            this.depositType = depositType;
        }
    }

    /**
     * Loads the image centre-cropped, showing a 10% thumbnail first and using resId as both the
     * placeholder and the error image.
     */
    void setImageInlayout(ImageView imageView, String path, int resId) {
        Glide.with(mContext).load(path).centerCrop().thumbnail(0.1f)
                .placeholder(resId).error(resId).into(imageView);
    }

}

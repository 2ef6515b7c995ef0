/*
 * Shows one owner's detail screen, opened for a result with an OwnerSearchBean and filled from a
 * server fetch keyed by that bean's asset id, owner id and status. onCreate reads the bean, builds
 * the views in init and then calls loadData, whose success path hands the response to setUI, which
 * stores it in the shared data field and rebuilds the per-car rows. The stored data and the
 * isInAudit flag drive the click handlers, the permission-based visibility of the label, edit and
 * audit controls, and the label update. A label save returns a new asset id, which is written back
 * into the bean before the detail is fetched again.
 */
package com.braberel.manager.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.SpecificPermissionManager;
import com.braberel.manager.model.bean.CarInfoBean1;
import com.braberel.manager.model.bean.LabelBean;
import com.braberel.manager.model.bean.OwnerSearchBean;
import com.braberel.manager.model.entity.OwnerInfoEntity;
import com.braberel.manager.ui.query.ParkIllegalListActivity;
import com.braberel.manager.ui.user.api.OwnerService;
import com.braberel.manager.ui.user.bean.AssetIdBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.uitls.ValueConstant;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

@ContentView(R.layout.owner_info_layout)
public class OwnerInfoActivity extends BaseActivity {

    /**
     * Intent extra key under which startForResult stores the OwnerSearchBean that onCreate reads
     * back.
     */
    private static final String EXTRA_ENTITY = "entity";

    /**
     * Request code for the edit screen; an OK result from it makes this screen pass OK on and
     * close.
     */
    private static final int REQUEST_EDIT = 1;//编辑
    /**
     * Request code for the label picker; an OK result from it carries the chosen list under
     * "labelBeanList".
     */
    private static final int REQUEST_LABEL = 101;//标签

    /**
     * Owner phone row, bound to the car_layout id; its own listener set in init dials the stored
     * number.
     */
    @ViewInject(R.id.car_layout)
    private RelativeLayout phone_num_btn;
    private Toolbar toolbar;
    private Context mContext;
    @ViewInject(R.id.car_num)
    private TextView name;
    @ViewInject(R.id.car_stop)
    private TextView phone_num;
    @ViewInject(R.id.data_from)
    private TextView data_from;
    @ViewInject(R.id.carport_address)
    private TextView carport_address;
    @ViewInject(R.id.tx_cw)
    TextView tx_cw;
    @ViewInject(R.id.tx_in_time)
    TextView tx_in_time;
    @ViewInject(R.id.tx_label)
    TextView tx_label;
    @ViewInject(R.id.timeLayout)
    private RelativeLayout timeLayout;
    @ViewInject(R.id.tx_complete_label)
    TextView tx_complete_label;
    @ViewInject(R.id.addressLayout)
    private RelativeLayout addressLayout;
    @ViewInject(R.id.add_car_layout)
    private LinearLayout add_car_layout;
    /**
     * Cars of the last loaded owner, kept so the toolbar edit button can pass them to
     * OwnerEditActivity.
     */
    private ArrayList<CarInfoBean1> carInfo;
    private OwnerService ownerService;
    private LoadView load;
    /**
     * Last detail received from the server; null until the first successful load, so the click and
     * result handlers check it before use.
     */
    private OwnerInfoEntity.OwnerInfoData data;

    @ViewInject(R.id.examine_layout)
    LinearLayout examine_layout;

    @ViewInject(R.id.audit_pass)
    TextView auditPassTv;

    @ViewInject(R.id.audit_refuse)
    TextView auditRefuseTv;

    @ViewInject(R.id.type)
    private TextView type;

    /**
     * Search result passed in by the caller; after a label save its asset id and status are
     * overwritten so the next fetch targets the new record.
     */
    private OwnerSearchBean entity;
    /**
     * True while the owner's status is "0". Set first from the passed bean, then from the server
     * data in setUI; it gates car clicks and decides which controls are shown.
     */
    private boolean isInAudit = false;

    /**
     * Builds the intent carrying the bean under EXTRA_ENTITY and starts this screen through
     * UIHelper so the caller gets the result for its request code.
     */
    public static void startForResult(Context context, OwnerSearchBean entity, int request) {
        Intent intent = new Intent(context, OwnerInfoActivity.class);
        intent.putExtra(EXTRA_ENTITY, entity);
        UIHelper.jumpForResult(context, intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The bean must be present, because loadData reads its asset id, owner id and status
        // without a null check.
        entity = (OwnerSearchBean) getIntent().getSerializableExtra(EXTRA_ENTITY);
        if (entity != null) {
            isInAudit = "0".equals(entity.getStatus());
        }
        ownerService = RetrofitManager.createService(OwnerService.class);
        // init has to run before loadData, since it injects the views and creates the LoadView
        // that loadData drives.
        init();
        loadData();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tx_complete_label:
                // The label picker needs the current detail, so the click does nothing until a
                // load has succeeded.
                if (data == null) return;
                Intent intent = new Intent(this, OwnerLabelActivity.class);
                if (!ListUtils.isListEmpty(data.getLabelBeanList())) {
                    // The current labels are passed only when non-empty, so the picker opens with
                    // no preselection otherwise.
                    intent.putExtra("labelBeanList", (Serializable) data.getLabelBeanList());
                }
                UIHelper.jumpForResult(this, intent, REQUEST_LABEL);
                break;
            case R.id.car_layout:
                if (data == null || TextUtils.isEmpty(data.getPhoneNum())) {
                    CustomToast.makeToast(mContext, "拨打失败，手机号码不存在");
                    break;
                }
                MobclickAgent.onEvent(mContext, "OwnerQuery_CallOwnerPhone");
                // The phone dialog is shown only when the user is not a steward; the analytics
                // event is still sent either way.
                if (!LMManagerSharePref.isSteward(mContext)) {
                    DialogManager.sendCall(mContext, data.getPhoneNum(), "拨打业主电话");
                }
                break;
            // Status "1" is sent for pass and "2" for refuse; both use the asset id of the passed
            // bean.
            case R.id.audit_pass:
                audit("1");
                break;
            case R.id.audit_refuse:
                audit("2");
                break;
            default:
                break;
        }
    }


    private void init() {
        ViewUtils.inject(this);
        load = LoadView.create(this);
        toolbar = Toolbar.create(mContext);
        toolbar.back();
        toolbar.setTitle("业主详情");
        // The edit icon is added only when the passed status is non-empty and not "0", so owners
        // in audit get no edit entry here.
        if (entity != null && !TextUtils.isEmpty(entity.getStatus()) && !"0".equals(entity.getStatus())) {
            toolbar.setRightImg(R.mipmap.icon_title_edit_new);
            toolbar.tool_right_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity == null) {
                        return;
                    }
                    // Hands the last loaded detail and car list to the edit screen; both may still
                    // be null if tapped before the load finishes.
                    OwnerEditActivity.goForResult(mContext, data, entity.getAssetId(), carInfo, REQUEST_EDIT);
                }
            });
        }
        this.phone_num_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && !TextUtils.isEmpty(data.getPhoneNum())) {
                    DialogManager.sendCall(mContext, data.getPhoneNum(), "确认拨打业主手机号码？");
                } else {
                    CustomToast.makeToast(mContext, "无法获取手机号码");
                }
            }
        });

        // The LoadView's reload action repeats the whole detail fetch.
        load.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        tx_complete_label.setOnClickListener(this);
        auditPassTv.setOnClickListener(this);
        auditRefuseTv.setOnClickListener(this);
    }

    private boolean hasAuditPermission() {
        return SpecificPermissionManager.INSTANCE.hasOwnersInquiryAuditPermission();
    }

    private boolean hasEditPermission() {
        return SpecificPermissionManager.INSTANCE.hasOwnersInquiryEditPermission();
    }

    /**
     * Runs only when checkNetwork passes. It shows the loading state, fetches the detail and, on
     * success, fills the views through setUI; on error it shows a toast and the LoadView error
     * state with its reload option.
     */
    private void loadData() {
        if (!checkNetwork()) {
            return;
        }
        load.onLoad();
        advanceEnqueue(RetrofitManager.createService(OwnerService.class).getOwnerDetail(entity.getAssetId(), entity.getOwnerId(), entity.getStatus()), new SimpleRetrofitCallback<SimpleResp<OwnerInfoEntity.OwnerInfoData>>() {
            @Override
            public void onEnd(Call<SimpleResp<OwnerInfoEntity.OwnerInfoData>> call) {
                // A cancelled call leaves the loading state alone rather than finishing it.
                if (!call.isCanceled()) {
                    load.onloadFinish();
                }
            }

            @Override
            public void onSuccess(Call<SimpleResp<OwnerInfoEntity.OwnerInfoData>> call, SimpleResp<OwnerInfoEntity.OwnerInfoData> response) {
                if (response.getData() != null) {
                    // Exceptions while filling the views are caught, printed and reported with the
                    // server error toast.
                    try {
                        setUI(response.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                        CustomToast.serverError(mContext);
                    }
                }
            }

            @Override
            public void onError(Call<SimpleResp<OwnerInfoEntity.OwnerInfoData>> call, String errCode, String errMessage) {
                CustomToast.makeNetErrorToast(mContext, errMessage);
                load.onError();
            }
        });
    }


    /**
     * Sends the audit decision for the current asset id under a progress dialog. On success it
     * returns OK to the caller and closes; on error the screen stays open with the message shown.
     * onEnd dismisses the dialog.
     */
    private void audit(String status) {
        final Dialog progressDialog = DialogManager.showProgressDialog(this, null);
        advanceEnqueue(ownerService.ownerAudit(status, entity.getAssetId()),
                new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> response) {
                        CustomToast.makeToast(mContext, "操作成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Call<SimpleResp<Boolean>> call, String errCode, String errMessage) {
                        CustomToast.showError(mContext, errMessage);
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<Boolean>> call) {
                        DialogManager.dismiss(progressDialog);
                    }
                });

    }


    /**
     * Copies the server detail into the views and rebuilds one inflated row per car. At the end it
     * recomputes isInAudit from the server status and uses it with the edit and audit permissions
     * to show or hide the label, toolbar text and audit controls. Any exception is passed up to
     * the caller in loadData.
     */
    private void setUI(OwnerInfoEntity.OwnerInfoData data) throws Exception {
        this.data = data;
        if (this.data != null) {
            type.setText(ValueConstant.UserType.getTypeValue(mContext, data.getTypeId()));
            // Sex "1" shows the male icon, "2" the female icon, and any other value clears the
            // drawables.
            if (String.valueOf(1).equals(this.data.getSex())) {
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male_img, 0);
            } else if (String.valueOf(2).equals(this.data.getSex())) {
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female_img, 0);
            } else {
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            name.setText(this.data.getName());
            // Real-name owners get a "已实名 | " prefix before the data source text; others show the
            // source text alone.
            String dataFrom = this.data.isRealName() ? String.format("%s | %s", "已实名", ValueConstant.UserDataFrom.getDataFromValue(this.data.getDataFromId()))
                    : ValueConstant.UserDataFrom.getDataFromValue(this.data.getDataFromId());
            data_from.setText(dataFrom);

            if (ListUtils.isListEmpty(this.data.getLabelBeanList())) {
                tx_label.setText("");
            } else {
                tx_label.setText(OwnerSearchBean.getLabelString(this.data.getLabelBeanList(), null));
            }

            // With no phone number the text view keeps whatever text it already had.
            if (!TextUtils.isEmpty(this.data.getPhoneNum())) {
                phone_num.setText(this.data.getPhoneNum());
            }
            String address = StringUtils.newString(this.data.getAddress());
            if (TextUtils.isEmpty(address)) {
                addressLayout.setVisibility(View.GONE);
            } else {
                carport_address.setText(address);
                addressLayout.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(this.data.getAppellation())) {
                tx_cw.setVisibility(View.GONE);
            } else {
                tx_cw.setText("称谓：" + this.data.getAppellation());
                tx_cw.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(this.data.getIntime())) {
                timeLayout.setVisibility(View.GONE);
            } else {
                timeLayout.setVisibility(View.VISIBLE);
                tx_in_time.setText(this.data.getIntime());
            }
            this.carInfo = this.data.getCarInfo();
            // Old rows are removed only when the new list has cars, so an empty or null list
            // leaves the previous rows in place.
            if (carInfo != null && carInfo.size() > 0) {
                add_car_layout.removeAllViews();
                for (int i = 0; i < carInfo.size(); i++) {
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_dial_info, null);
                    RelativeLayout car_layout = inflate.findViewById(R.id.car_layout);
                    final TextView car_num = inflate.findViewById(R.id.car_num);
                    TextView car_stop = inflate.findViewById(R.id.car_stop);
                    TextView carport = inflate.findViewById(R.id.carport_address);
                    TextView stop_cart_num = inflate.findViewById(R.id.stop_cart_num);
                    RelativeLayout car_brand_layout = inflate.findViewById(R.id.car_brand_layout);
                    TextView car_brand_type = inflate.findViewById(R.id.car_brand_type);
                    RelativeLayout car_add = inflate.findViewById(R.id.car_add);
                    RelativeLayout car_card_layout = inflate.findViewById(R.id.car_card_layout);
                    // When Utils.isAllNull reports the car bean as empty, the brand line is
                    // hidden; otherwise brand, model and colour are joined in that order.
                    if (Utils.isAllNull(carInfo.get(i))) {
                        car_brand_layout.setVisibility(View.GONE);
                    } else {
                        car_brand_layout.setVisibility(View.VISIBLE);
                        String tx_color = carInfo.get(i).getCarColor();
                        String brand = carInfo.get(i).getCarBrand();
                        String model = carInfo.get(i).getCarModel();
                        StringBuilder builder = new StringBuilder();
                        if (!TextUtils.isEmpty(brand)) {
                            builder.append("-" + brand);
                        }
                        if (!TextUtils.isEmpty(model)) {
                            builder.append("-" + model);
                        }
                        if (!TextUtils.isEmpty(tx_color)) {
                            builder.append("-" + tx_color);
                        }
                        // Each present part is prefixed with a dash and the first character is
                        // then dropped; brand A, model B and no colour give "-A-B", shown as
                        // "A-B".
                        car_brand_type.setText(builder.toString().substring(1, builder.toString().length()));
                    }
                    car_num.setText(carInfo.get(i).getPlateNumber());
                    // The offence count sits between a two-character prefix and a one-character
                    // suffix, which setTextInfo relies on to highlight just the count.
                    SpannableString stopSize = setTextInfo("违停" + carInfo.get(i).getOffenceCount() + "次");
                    car_stop.setText(stopSize);
                    if (!TextUtils.isEmpty(carInfo.get(i).getParkAddress())) {
                        carport.setText(carInfo.get(i).getParkAddress());
                        car_add.setVisibility(View.VISIBLE);
                    } else {
                        car_add.setVisibility(View.GONE);
                    }
                    String parkCardType = carInfo.get(i).getParkCardType();
                    String parkCardNumber = carInfo.get(i).getParkCardNumber();
                    // The card row is hidden only when both type and number are empty.
                    if (TextUtils.isEmpty(parkCardType) && TextUtils.isEmpty(parkCardNumber)) {
                        car_card_layout.setVisibility(View.GONE);
                    } else {
                        car_card_layout.setVisibility(View.VISIBLE);
                        // A type equal to the string "null" is treated as missing. Both present
                        // give "type-number", only a number gives the number, only a real type
                        // gives the type, and a "null" type with no number leaves the text unset.
                        if (!TextUtils.isEmpty(parkCardType) && !"null".equals(parkCardType)) {
                            stop_cart_num.setText(parkCardType);
                        }
                        if (!TextUtils.isEmpty(parkCardType) && !"null".equals(parkCardType) && !TextUtils.isEmpty(parkCardNumber)) {
                            stop_cart_num.setText(parkCardType + "-" + parkCardNumber);
                        } else if (!TextUtils.isEmpty(parkCardNumber)) {
                            stop_cart_num.setText(parkCardNumber);
                        }
                    }
                    add_car_layout.addView(inflate);
                    // Each listener reads isInAudit when tapped, not when it is built, so it sees
                    // the value set at the end of this method.
                    car_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isInAudit) {
                                CustomToast.makeToast(mContext, "请先进行审核");
                                return;
                            }
                            // The plate is read back from this row's text view, which the final
                            // local captures; an empty plate stops the jump with a toast.
                            String plateNumber = car_num.getText().toString();
                            if (TextUtils.isEmpty(plateNumber)) {
                                CustomToast.makeToast(mContext, R.string.owner_inquiry_no_cars_for_now);
                                return;
                            }
                            ParkIllegalListActivity.start(mContext, plateNumber, null, OwnerInfoActivity.this.data.getCommunityId(), false);
                        }
                    });
                }
            }
            // From here on the server's status, not the passed bean's, decides the audit state.
            isInAudit = "0".equals(this.data.getStatus());
        }
        // Label editing and the toolbar right text need edit permission and an owner not in audit.
        if (hasEditPermission() && !isInAudit) {
            tx_complete_label.setVisibility(View.VISIBLE);
            toolbar.right_text.setVisibility(View.VISIBLE);
        } else {
            tx_complete_label.setVisibility(View.GONE);
            toolbar.right_text.setVisibility(View.GONE);
        }
        // The pass and refuse buttons need audit permission and an owner in audit, so edit and
        // audit controls are never shown together.
        if (hasAuditPermission() && isInAudit) {
            examine_layout.setVisibility(View.VISIBLE);
        } else {
            examine_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_EDIT:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case REQUEST_LABEL:
                // The intent parameter shadows the field, so this.data is the loaded detail; both
                // must be present to compare labels.
                if (data == null || this.data == null) return;
                List<LabelBean> labelBeanList = (List<LabelBean>) data.getSerializableExtra("labelBeanList");
                // The update request is sent only when the picked labels differ from the stored
                // ones.
                if (isChangeLabelList(this.data.getLabelBeanList(), labelBeanList)) {
                    updateLabel(labelBeanList);
                }
                break;
        }
    }

    /**
     * Returns false when both lists are empty and true when only one is. When both have items, it
     * returns true if the sizes differ or some old label is missing from the new list by
     * hasLabelByList; otherwise false. Old [A,B] and new [B,A] give false, while old [A] and new
     * [A,C] give true on size alone.
     */
    private boolean isChangeLabelList(List<LabelBean> oldLabelBeanList, List<LabelBean> newlabelList) {
        if ((ListUtils.isListEmpty(oldLabelBeanList)) && ListUtils.isListEmpty(newlabelList)) {
            return false;
        } else if ((!ListUtils.isListEmpty(oldLabelBeanList)) && (!ListUtils.isListEmpty(newlabelList))) {
            if (oldLabelBeanList.size() != newlabelList.size()) return true;
            for (LabelBean labelBean : oldLabelBeanList) {
                if (!hasLabelByList(labelBean, newlabelList)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * A match needs both id and name to be equal ignoring case. String.valueOf turns a null old id
     * or name into "null" for the comparison.
     */
    private boolean hasLabelByList(LabelBean labelBean, List<LabelBean> newlabelList) {
        for (LabelBean newLabelBean : newlabelList) {
            if (String.valueOf(labelBean.getLabelId()).equalsIgnoreCase(newLabelBean.getLabelId()) &&
                    String.valueOf(labelBean.getLabelName()).equalsIgnoreCase(newLabelBean.getLabelName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Colours the characters from index 2 up to the last one red and sizes them at 16 dp; for a
     * five-character text the span covers indexes 2 and 3, the two count digits. The text must
     * have at least three characters.
     */
    private SpannableString setTextInfo(String text) {
        SpannableString sp = new SpannableString(text);
        // 设置高亮样式一
        sp.setSpan(new ForegroundColorSpan(Color.RED), 2, text.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置高亮样式二
        sp.setSpan(new AbsoluteSizeSpan(16, true), 2, text.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always reports OK to the caller before closing, so the caller refreshes even when
        // nothing was changed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            UIHelper.finish(this);
        }
        // Returns false for every key, including back after it has handled it.
        return false;
    }

    /**
     * 更新用户标签
     * */
    private void updateLabel(final List<LabelBean> labelBeans) {
        // Shows the loading state, saves the owner with the new labels and hides the loading state
        // in onEnd. On success it updates the label text and stored labels at once, then reloads
        // using the asset id returned by the server.
        showLoading();
        advanceEnqueue(RetrofitManager.createService(OwnerService.class).updateOwner(fillSaveParams(labelBeans)),
                new SimpleRetrofitCallback<SimpleResp<AssetIdBean>>() {
                    @Override
                    public void onEnd(Call<SimpleResp<AssetIdBean>> call) {
                        misLoading();
                    }

                    @Override
                    public void onSuccess(Call<SimpleResp<AssetIdBean>> call, SimpleResp<AssetIdBean> response) {
                        CustomToast.makeNetErrorToast(OwnerInfoActivity.this.mContext, "保存成功");
                        // Setting OK here means the caller refreshes even if the user leaves
                        // before the reload finishes.
                        setResult(Activity.RESULT_OK);
                        tx_label.setText(OwnerSearchBean.getLabelString(labelBeans, null));
                        if (data != null){
                            data.setLabelBeanList(labelBeans);
                            // 变更标签成功后，需要使用新的AssetId进行重新请求数据
                            entity.setAssetId(response.getData().getAssetId());
                            // Status "0" is sent with the next detail request; the audit flag
                            // itself is reset in setUI from the status the server returns.
                            entity.setStatus("0");
                            loadData();
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<AssetIdBean>> call, String errCode, String errMessage) {
                        CustomToast.makeNetErrorToast(OwnerInfoActivity.this.mContext, errMessage);
                    }
                });
    }

    /**
     * 拼接请求参数
     * */
    private Map<String, String> fillSaveParams(List<LabelBean> labelBeanList){
        // Without the passed bean or a loaded detail an empty map is returned, so no owner fields
        // are sent.
        if (entity == null || data == null) return new HashMap<>();
        Gson gson = new Gson();
        // The remaining fields are copied from the loaded detail; labels go as a JSON array of ids
        // and cars as JSON of the detail's car list.
        return OwnerInquiryHelper.createUpdateOwnerInfoParamMap(
                entity.getAssetId(), data.getHouseId(), data.getId(), data.getName(),
                data.getPhoneNum(), data.getSex(), data.getTypeId(),
                gson.toJson(getLabelIdByList(labelBeanList)), gson.toJson(data.getCarInfo()));
    }

    /**
     * 获取标签id数组
     * */
    public static int[] getLabelIdByList(List<LabelBean> labelBeanList) {
        // An empty list gives a zero-length array, which Gson writes as "[]".
        if (ListUtils.isListEmpty(labelBeanList)) {
            return new int[0];
        }
        int[] labelIds = new int[labelBeanList.size()];
        for (LabelBean labelBean : labelBeanList) {
            // Each id is parsed by StringUtils.toInt and stored at the position that indexOf gives
            // for its bean.
            labelIds[labelBeanList.indexOf(labelBean)] = StringUtils.toInt(labelBean.getLabelId());
        }
        return labelIds;
    }
}

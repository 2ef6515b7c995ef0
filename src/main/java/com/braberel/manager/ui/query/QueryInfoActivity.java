/*
 * Shows the visitor and owner details linked to one parking offence, which arrives as the
 * parcelable "entity" intent extra. onCreate binds the views and then sends one request for the
 * offence contact. Its success callback passes the inviter and visitor parts to setUI, which fills
 * a visitor section with up to three fixed car rows and an owner section with one inflated row per
 * car. The fetched inviter and visitor stay in fields that onClick and the row listeners read
 * later to place calls or open the offence list for a plate. Any exception thrown while filling
 * the views becomes a server-error toast instead of a crash.
 */
package com.braberel.manager.ui.query;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.InviterBean1;
import com.braberel.manager.model.bean.VisitorBean1;
import com.braberel.manager.ui.query.api.IllegalParkingService;
import com.braberel.manager.ui.query.bean.CarBean;
import com.braberel.manager.ui.query.bean.InviterBean;
import com.braberel.manager.ui.query.bean.OffenceBean;
import com.braberel.manager.ui.query.bean.OffenceContactBean;
import com.braberel.manager.ui.query.bean.VisitorBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The annotated view fields are read only after init has called ViewUtils.inject, so no method
 * here may touch them earlier.
 */
@ContentView(R.layout.layout_query_info)
public class QueryInfoActivity extends BaseActivity {

    @ViewInject(R.id.vis_layout)
    private RelativeLayout vis_layout;
    @ViewInject(R.id.host_layout)
    private LinearLayout host_layout;
    @ViewInject(R.id.visitor_name)
    private TextView visitor_name;//访客姓名
    @ViewInject(R.id.vis_dial_goal)
    private TextView vis_dial_goal;//拜访目的
    /**
     * These three fixed rows show the visitor's cars, one row per index 0 to 2, and act as click
     * targets in onClick.
     */
    @ViewInject(R.id.car_layout1)
    private RelativeLayout car_layout1;
    @ViewInject(R.id.car_num1_txt)
    private TextView car_num1_txt;//车牌1
    @ViewInject(R.id.car_stop_count1)
    private TextView car_stop_count1;//违停1
    @ViewInject(R.id.car_layout2)
    private RelativeLayout car_layout2;
    @ViewInject(R.id.car_num2_txt)
    private TextView car_num2_txt;//车牌2
    @ViewInject(R.id.car_stop_count2)
    private TextView car_stop_count2;//违停2
    @ViewInject(R.id.car_layout3)
    private RelativeLayout car_layout3;
    @ViewInject(R.id.car_num3_txt)
    private TextView car_num3_txt;//车牌3
    @ViewInject(R.id.car_stop_count3)
    private TextView car_stop_count3;//违停3
    @ViewInject(R.id.dial_name)
    private TextView dial_name;//业主姓名
    @ViewInject(R.id.dial_address)
    private TextView dial_address;//业主地址
    /**
     * Container that setUI clears and refills with one inflated row for each of the inviter's
     * cars.
     */
    @ViewInject(R.id.add_dial_layout)
    private LinearLayout add_dial_layout;//业主车辆

    /**
     * Required for the whole screen: init, loadData and setUI all dereference it without a null
     * check.
     */
    private OffenceBean entity;
    private LoadView load;
    private Context mContext;
    /**
     * Inviter's car list from the latest setUI; each inflated owner row is built from one entry.
     */
    private List<CarBean> carInfo;
    /**
     * Both contact fields stay null until a successful response, and onClick checks for null
     * before using them.
     */
    private VisitorBean visitorEntity;
    private InviterBean inviterEntity;

    private final int SOURCE_TYPE_SYS_INPUT = 0;//手动输入车牌号
    private final int SOURCE_TYPE_UNSELECT_HOST = 1;//未选择小区的邀访码
    private final int SOURCE_TYPE_SELECT_HOST = 2;//已选择某中心邀访码
    private final int SOURCE_TYPE_PASSPORT = 3;//通行证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // If the extra is missing, entity is null and init fails at the toolbar title.
        entity = getIntent().getParcelableExtra("entity");
        // init must run before loadData, because loadData uses the loading view that init creates.
        init();
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Without an inviter, empty strings are passed instead, so the offence list opens with
        // blank owner and community ids.
        String ownerId = inviterEntity != null ? inviterEntity.getOwnerId() : "";
        String communityId = inviterEntity != null ? inviterEntity.getCommunityId() : "";
        switch (v.getId()) {
            case R.id.car_layout1:
                MobclickAgent.onEvent(this,"CarManage_OffenceInfo");
                // Visitor car rows pass the inviter's owner id and true; the owner rows built in
                // setUI pass a null owner id and false.
                ParkIllegalListActivity.start(mContext, car_num1_txt.getText().toString(), ownerId,communityId,true);
                break;
            case R.id.car_layout2:
                MobclickAgent.onEvent(this,"CarManage_OffenceInfo");
                ParkIllegalListActivity.start(mContext, car_num2_txt.getText().toString(), ownerId,communityId,true);
                break;
            case R.id.car_layout3:
                MobclickAgent.onEvent(this,"CarManage_OffenceInfo");
                ParkIllegalListActivity.start(mContext, car_num3_txt.getText().toString(), ownerId,communityId,true);
                break;
            case R.id.visitor_name:
                // A call is offered only when a phone number exists, which matches the dial icon
                // that setUI shows on this label.
                if (visitorEntity != null && !TextUtils.isEmpty(visitorEntity.getMobilePhone())){
                    DialogManager.sendCall(mContext, visitorEntity.getMobilePhone(), "拨打访客电话");
                }
                break;
            case R.id.dial_name:
                if (inviterEntity != null && !TextUtils.isEmpty(inviterEntity.getOwnerPhone())){
                    MobclickAgent.onEvent(this,"CarManage_Phone");
                    DialogManager.sendCall(mContext, inviterEntity.getOwnerPhone(), "拨打业主电话");
                }
                break;
        }
    }

    private void init() {
        ViewUtils.inject(this);
        load = LoadView.create(this);
        Toolbar tool = Toolbar.create(this);
        tool.back();
        // The toolbar title is the offence's plate number.
        tool.setTitle(entity.getPlateNumber());
        tool.tool_right_img_btn.setVisibility(View.GONE);
        // Each fixed row and both name labels use the activity as their listener, so clicks are
        // dispatched through onClick by view id.
        car_layout1.setOnClickListener(this);
        car_layout2.setOnClickListener(this);
        car_layout3.setOnClickListener(this);
        visitor_name.setOnClickListener(this);
        dial_name.setOnClickListener(this);
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("communityId", LMManagerSharePref.getCurrentCommunityId(this));
        params.put("id", entity.getOffenceId());
        params.put("sourceType", entity.getSourceType());
        params.put("plateNumbers", entity.getPlateNumber());
        // The loading view shown here is hidden in onEnd, which runs after both success and error.
        load.onLoad();
        // The request carries only the offence id and source type taken from entity.
        AdvancedRetrofitHelper.enqueue(
                this,
                RetrofitManager.createService(IllegalParkingService.class).fetchOffenceContact(entity.getOffenceId(), entity.getSourceType()),
                new SimpleRetrofitCallback<SimpleResp<OffenceContactBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<OffenceContactBean>> call, SimpleResp<OffenceContactBean> response) {
                        // setUI may throw, for example when a gender value is not numeric, and
                        // this catch turns that into a generic server-error toast.
                        try {
                            setUI(response.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomToast.serverError(mContext);
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<OffenceContactBean>> call, String errorCode, String msg) {
                        // An empty error message falls back to the generic server-error toast;
                        // otherwise the server text is shown.
                        if (TextUtils.isEmpty(msg)) {
                            CustomToast.serverError(mContext);
                        } else {
                            CustomToast.makeToast(mContext, msg);
                        }
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<OffenceContactBean>> call) {
                        // The null check protects the call in case the loading view was never
                        // created.
                        if (load != null) {
                            load.onloadFinish();
                        }
                    }
                });
    }

    /**
     * Stores the inviter and visitor, then fills the visitor section and the owner section in
     * turn. A null bean leaves the two fields unchanged, so on first load the screen shows a toast
     * and closes.
     */
    private void setUI(OffenceContactBean contactBean) throws Exception {
        if (contactBean != null){
            inviterEntity = contactBean.getInviter();
            visitorEntity = contactBean.getVisitor();
        }
        // With neither contact present there is nothing to show, so the activity finishes, and the
        // return skips every view update after that.
        if (inviterEntity==null && visitorEntity==null){
            CustomToast.makeToast(mContext, "未获取相关信息");
            finish();
            return;
        }
        // The visitor section is shown only when the owner type equals the literal 访客; otherwise
        // it is hidden, though its views are still filled below.
        if (entity.getOwnerType()!=null && "访客".equals(entity.getOwnerType())){
            vis_layout.setVisibility(View.VISIBLE);
        }else {
            vis_layout.setVisibility(View.GONE);
        }
        if (visitorEntity!=null){

            String fname = visitorEntity.getSurname();
            if (TextUtils.isEmpty(fname)) {
                visitor_name.setText("匿 名");
            } else {
                // Gender is parsed as an int: 1 adds the 先生 suffix, 0 leaves the label text as it
                // was, and any other value adds 女士. For example, surname "Li" with gender "1"
                // gives "Li 先生". A null or non-numeric gender throws, and the catch in onSuccess
                // handles it.
                switch (Integer.parseInt(visitorEntity.getGender())) {
                    case 0:
                        break;
                    case 1:
                        visitor_name.setText(String.format("%s 先生", fname));
                        break;
                    default:
                        visitor_name.setText(String.format("%s 女士", fname));
                        break;
                }
            }
            // The dial icon is shown exactly when onClick would place a call for this label.
            if (!TextUtils.isEmpty(visitorEntity.getMobilePhone())) {
                visitor_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dial_icon, 0, 0, 0);
            } else {
                visitor_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            String leaveAt = visitorEntity.getLeaveAt();
            String purpose = visitorEntity.getPurpose();
            // Leave time takes priority over arrival time. For example, purpose "Delivery" with a
            // leave time set shows "Delivery:  " plus that time, and with neither time only the
            // purpose is shown.
            if (!TextUtils.isEmpty(leaveAt)) {
                vis_dial_goal.setText(String.format("%s:  %s", purpose, leaveAt));
            } else {
                String arriveAt = visitorEntity.getArriveAt();
                if (!TextUtils.isEmpty(arriveAt)) {
                    vis_dial_goal.setText(String.format("%s:  %s", purpose, arriveAt));
                } else {
                    vis_dial_goal.setText(purpose);
                }
            }
            if (visitorEntity.getCarInfo()!=null  && visitorEntity.getCarInfo().size()>0){
                int num = visitorEntity.getCarInfo().size();
                // Only indices 0 to 2 have rows, so a fourth car or any later one is skipped by
                // the switch, and rows without a car keep their layout visibility.
                for (int i=0; i<num;i++){
                    SpannableString text;
                    String aCount = visitorEntity.getCarInfo().get(i).getOffenceCount();
                    // A missing count is shown as zero, so setTextInfo always gets the form
                    // 违停<n>次.
                    if (aCount == null) aCount = "0";
                    text = setTextInfo("违停" + aCount + "次");
                    switch (i){
                        case 0:
                            car_layout1.setVisibility(View.VISIBLE);
                            car_num1_txt.setText(visitorEntity.getCarInfo().get(i).getPlateNumber());
                            car_stop_count1.setText(text);
                            break;
                        case 1:
                            car_layout2.setVisibility(View.VISIBLE);
                            car_num2_txt.setText(visitorEntity.getCarInfo().get(i).getPlateNumber());
                            car_stop_count2.setText(text);
                            break;
                        case 2:
                            car_layout3.setVisibility(View.VISIBLE);
                            car_num3_txt.setText(visitorEntity.getCarInfo().get(i).getPlateNumber());
                            car_stop_count3.setText(text);
                            break;
                    }


                }
            }
        }


        if (inviterEntity != null) {
            if (!TextUtils.isEmpty(inviterEntity.getOwnerName())) {
                dial_name.setText(inviterEntity.getOwnerName());
            } else {
                dial_name.setText("");
            }
            if (!TextUtils.isEmpty(inviterEntity.getOwnerPhone())) {
                dial_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dial_icon, 0, 0, 0);
            } else {
                dial_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            dial_address.setText(inviterEntity.getOwnerAddress());
            carInfo = inviterEntity.getCarInfo();
            if (carInfo != null && carInfo.size() > 0) {
                // Rows from an earlier fill are removed first, so running setUI again does not
                // duplicate them.
                add_dial_layout.removeAllViews();
                for (int i = 0; i < carInfo.size(); i++) {
                    // The row is inflated without a parent and only attached later by addView.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dial_info, null);
                    RelativeLayout car_layout = view.findViewById(R.id.car_layout);
                    TextView car_num = view.findViewById(R.id.car_num);
                    TextView car_stop = view.findViewById(R.id.car_stop);
                    TextView carport_address = view.findViewById(R.id.carport_address);
                    TextView stop_cart_num = view.findViewById(R.id.stop_cart_num);
                    RelativeLayout car_add = view.findViewById(R.id.car_add);
                    RelativeLayout car_card_layout = view.findViewById(R.id.car_card_layout);
                    RelativeLayout car_brand_layout = view.findViewById(R.id.car_brand_layout);
                    TextView car_brand_type = view.findViewById(R.id.car_brand_type);
                    // The brand line is hidden when Utils.isAllNull reports true for this car.
                    if (Utils.isAllNull(carInfo.get(i))){
                        car_brand_layout.setVisibility(View.GONE);
                    }else {
                        car_brand_layout.setVisibility(View.VISIBLE);
                        String color = carInfo.get(i).getCarColor();
                        String brand = carInfo.get(i).getCarBrand();
                        String model = carInfo.get(i).getCarModel();
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(brand)){
                            sb.append("-"+brand);
                        }
                        if (!TextUtils.isEmpty(model)){
                            sb.append(("-"+model));
                        }
                        if (!TextUtils.isEmpty(color)){
                            sb.append("-"+color);
                        }
                        // Each part is prefixed with a dash and the first character is then
                        // dropped. For example, brand "A", model "B" and color "red" build
                        // "-A-B-red", which is shown as "A-B-red".
                        car_brand_type.setText(sb.toString().substring(1, sb.toString().length()));
                    }
                    car_num.setText(carInfo.get(i).getPlateNumber());
                    SpannableString text;
                    String bCount = carInfo.get(i).getOffenceCount();
                    if (bCount == null) bCount = "0";
                    text = setTextInfo("违停" + bCount + "次");
                    car_stop.setText(text);
                    if (!TextUtils.isEmpty(carInfo.get(i).getParkAddress())) {
                        carport_address.setText(carInfo.get(i).getParkAddress());
                        car_add.setVisibility(View.VISIBLE);
                    } else {
                        car_add.setVisibility(View.GONE);
                    }
                    String parkCardType = carInfo.get(i).getParkCardType();
                    String parkCardNumber = carInfo.get(i).getParkCardNumber();
                    if (TextUtils.isEmpty(parkCardType) && TextUtils.isEmpty(parkCardNumber)) {
                        car_card_layout.setVisibility(View.GONE);
                    } else {
                        car_card_layout.setVisibility(View.VISIBLE);
                        // The literal string "null" is treated as a missing card type.
                        if (!TextUtils.isEmpty(parkCardType) && !"null".equals(parkCardType)) {
                            stop_cart_num.setText(parkCardType);
                        }
                        // When both parts are usable the combined text replaces the type-only
                        // text. For example, type "M" and number "88" show "M-88", while type
                        // "null" with number "88" shows "88".
                        if (!TextUtils.isEmpty(parkCardType) && !"null".equals(parkCardType) && !TextUtils.isEmpty(parkCardNumber)) {
                            stop_cart_num.setText(parkCardType + "-" + parkCardNumber);
                        } else if (!TextUtils.isEmpty(parkCardNumber)) {
                            stop_cart_num.setText(parkCardNumber);
                        }
                    }

                    add_dial_layout.addView(view);
                    car_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(mContext,"CarManage_OffenceInfo");
                            // The plate is read from the row's label and the community id from
                            // inviterEntity when the click happens, not when the row is built.
                            ParkIllegalListActivity.start(mContext, car_num.getText().toString(), null, inviterEntity.getCommunityId(),false);
                        }
                    });
                }
            }
        }

    }

    /**
     * Colours and enlarges the characters between the two-character prefix and the last character.
     * For "违停12次" (length 5) the span covers [2, 4), which is "12"; for "违停5次" it covers [2, 3).
     */
    private SpannableString setTextInfo(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.RED), 2, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is 18 in density-independent pixels, because the second argument is true.
        span.setSpan(new AbsoluteSizeSpan(18, true), 2, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Classifies a contact pair in order: no visitor phone gives 0, then no inviter name gives 1,
     * then gender 0 gives 2, and anything else gives 3. Each check runs only if the ones before it
     * passed.
     */
    private int getType(InviterBean1 inviter, VisitorBean1 visitor) {
        if (TextUtils.isEmpty(visitor.getPhoneNumber())) {
            return 0;
        }
        if (TextUtils.isEmpty(inviter.getName())) {
            return 1;
        }
        // A non-numeric gender throws here, and nothing in this method catches it.
        if (Integer.parseInt(visitor.getGender()) == 0) {
            return 2;
        }
        return 3;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to UIHelper.finish instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(this);
        }
        // Every key, back included, is reported as not handled.
        return false;
    }
}

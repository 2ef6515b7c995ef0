/*
 * Shows one real-name approval record and lets the user pass or refuse it. setContent reads the
 * approval id from the intent, wires pull-to-refresh to refresh() and creates the presenter.
 * refresh() asks the presenter for the detail, and the presenter fills the screen back through the
 * RealnameDetailView callbacks: owner, action info, card type and ID photos. Pass or refuse first
 * checks the typed ID number against the card type set in showIDNoAndRemark. It then opens a popup
 * whose submitted text is stored for getOperationRemark before the presenter's pass or refuse
 * runs. On success the activity returns result 2 for a FAILED status, otherwise 1, and finishes.
 */
package com.braberel.manager.ui.owners.view.realname;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.ui.owners.presenter.RealnameDetailPresenter;
import com.braberel.manager.ui.owners.view.RealnameDetailView;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.FilterUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.StatusBadge;

import java.util.ArrayList;
import java.util.List;

public class RealnameDetailActivity extends BaseTitleLoadViewActivity implements RealnameDetailView {
    /**
     * Stores the approval id under the same extra key that setContent reads back, so the two
     * strings must stay equal; requestCode identifies the result that doOnOperationSuccess sets.
     */
    public static void startForResult(Fragment fragment, String realnameApproveId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), RealnameDetailActivity.class);
        intent.putExtra("realnameApproveId", realnameApproveId);
        UIHelper.jumpForResult(fragment, intent, requestCode);
    }

    /**
     * Becomes true on the first successful detail display and is never reset. From then on, load
     * errors only show a toast and leave the shown content in place.
     */
    private boolean isLoaded = false;

    private String realnameApproveId;

    @BindView(R.id.action_status) TextView actionStatusView;
    @BindView(R.id.operation_time) TextView operationTimeView;
    @BindView(R.id.operator) TextView operatorView;
    @BindView(R.id.tv_reason) TextView tv_reason;
    @BindView(R.id.action_info_layout) ViewGroup actionInfoLayout;

    @BindView(R.id.status_badge) StatusBadge statusBadge;

    @BindView(R.id.owner_name) TextView ownerNameView;
    /**
     * Not bound to a view: setOwnerPhone fills it and contactOwner reads it, so it stays null
     * until the presenter has delivered a phone.
     */
    private String ownerPhone;
    @BindView(R.id.owner_address) TextView ownerAddressView;
    @BindView(R.id.intime) TextView intimeView;

    @BindView(R.id.auth_name) TextView authNameView;
    @BindView(R.id.idcard_front) ImageView idcardFrontView;
    @BindView(R.id.idcard_back) ImageView idcardBackView;

    @BindView(R.id.idcard_no_edit_text) EditText idcardNoEdit;
    @BindView(R.id.img_clear_input) ImageView clearInputView;
    @BindView(R.id.idno_remark_layout) ViewGroup idNoAndRemarkLayout;

    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.buttons_layout) ViewGroup buttonsLayout;
    @BindView(R.id.error_view) TextView errorView;
    @BindView(R.id.idcard_no_title)
    TextView idcard_no_title;

    /**
     * Filled by setIDCardPhotos in the presenter's order: index 0 is the front photo and index 1
     * the back when there are two. It is handed to DisplayActivity as a Serializable extra.
     */
    private ArrayList<ImageBean> idcardPhotos;

    /**
     * Null until a popup is submitted; afterwards it holds the text of the latest submit, which
     * getOperationRemark hands to the presenter.
     */
    private String remarkEditTxt;
    /**
     * Null until showIDNoAndRemark maps a recognised card type. While null, canOperate returns
     * false without a toast, so pass and refuse do nothing.
     */
    private Constant.RealNameAuthCardType realNameAuthCardType;

    private RealnameDetailPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.owners_realname_detail_activity;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.realname_authentication);
    }

    @Override
    protected void setContent() {
        // Read before the presenter exists, because the presenter asks getRealnameApproveId for it
        // when loading.
        realnameApproveId = getIntent().getStringExtra("realnameApproveId");

        // Only switches the soft keyboard to its numeric layout. It adds no digit-only filter, so
        // other characters can still be entered.
        idcardNoEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        Utils.editAction(idcardNoEdit, clearInputView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Created before the presenter, so setIDCardPhotos and the photo taps always find a list,
        // even before any detail loads.
        idcardPhotos = new ArrayList<ImageBean>();

        presenter = new RealnameDetailPresenter(this);
    }

    @Override
    protected void refresh() {
        // Both the swipe gesture and a tap on the error view end up here.
        presenter.getDetail();
    }

    @OnClick(R.id.owner_name)
    public void contactOwner() {
        DialogManager.sendCall(this, ownerPhone, ownerPhone);
    }

    @OnClick(R.id.idcard_front)
    public void showIDCardFrontBigPhoto() {
        goImagePager(0);
    }

    @OnClick(R.id.idcard_back)
    public void showIDCardBackBigPhoto() {
        // With one photo the back tap falls back to index 0. Example: [front] gives position 0,
        // and [front, back] gives position 1.
        if (idcardPhotos.size() == 1) {
            goImagePager(0);
        } else {
            goImagePager(1);
        }
    }

    private void goImagePager(int position) {
        // With no photos there is nothing to page through, so the tap is ignored.
        if (idcardPhotos.size() == 0) {
            return;
        }

        Intent intent = new Intent(RealnameDetailActivity.this.mContext,
                DisplayActivity.class);
        intent.putExtra("imgs", idcardPhotos);
        intent.putExtra("position", position);
        UIHelper.jump(RealnameDetailActivity.this.mContext, intent);
    }

    @OnClick(R.id.button_pass)
    public void pass(View view) {
        // The event is logged on every tap, even when validation then blocks the popup.
        BuriedPointUtils.onEvent("real_name_authentication_pass_click");

        if (canOperate()) {
            popView(view, true);
        }
    }

    @OnClick(R.id.button_refuse)
    public void refuse(View view) {

        BuriedPointUtils.onEvent("real_name_authentication_refuse_click");

        if (canOperate())
            popView(view, false);
    }

    @OnClick(R.id.error_view)
    public void reload() {
        refresh();
    }


    /**
     * Returns true only when the card type is known and the typed number is non-empty and passes
     * the FilterUtils check for that type. IdentifyCard uses checkIdCard, CertificateCard and
     * OTHER share checkIdCardCaNumEg, PassPortCard uses checkIdCardNumEg, and any other type
     * passes without a format check. Every failure except an unknown type shows the same toast.
     */
    private boolean canOperate() {
        String idcardNo = getIDCardNo();
        if (realNameAuthCardType == null) {
            return false;
        }
        if (TextUtils.isEmpty(idcardNo)) {
            CustomToast.makeToast(this, R.string.plz_input_correct_id_card_no);
            return false;
        }
        switch (realNameAuthCardType) {
            case IdentifyCard:

                if (!FilterUtils.checkIdCard(idcardNo)) {
                    CustomToast.makeToast(this, R.string.plz_input_correct_id_card_no);
                    return false;
                }
                break;
            case CertificateCard:
            case OTHER:
                if (!FilterUtils.checkIdCardCaNumEg(idcardNo)) {
                    CustomToast.makeToast(this, R.string.plz_input_correct_id_card_no);
                    return false;
                }
                break;
            case PassPortCard:
                if (!FilterUtils.checkIdCardNumEg(idcardNo)) {
                    CustomToast.makeToast(this, R.string.plz_input_correct_id_card_no);
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public String getRealnameApproveId() {
        return realnameApproveId;
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void misLoading() {
        super.misLoading();
    }

    @Override
    public void showRefreshing() {
        // Checking isRefreshing first avoids restarting the spinner. The null check covers calls
        // that arrive after unbind has cleared the field.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissRefreshing() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void showErrorView() {
        if (!errorView.isShown()) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorView.isShown()) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showContentView() {
        // Makes the content visible only when no refresh is running; otherwise the visibility is
        // left unchanged.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDetailError(String errorMsg) {
        CustomToast.showError(this, errorMsg);
        // Before the first success the error view doubles as a retry button. After that, the
        // earlier content stays and only the toast appears.
        if (!isLoaded) {
            showErrorView();
        }
    }

    @Override
    public void showDetailView() {
        // Set first, so a later showDetailError knows the content is already valid.
        isLoaded = true;
        showContentView();
        hideErrorView();
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void showActionInfo() {
        actionInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActionInfo() {
        actionInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void showButtons() {
        buttonsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideButtons() {
        buttonsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showStatusBadge() {
    }

    @Override
    public void hideStatusBade() {
    }

    @Override
    public void showIDNoAndRemark(String cardType) {
        idNoAndRemarkLayout.setVisibility(View.VISIBLE);
        // getEnum may return null for an unrecognised code. In that case the title is blank, no
        // length limit is applied and canOperate blocks both actions.
        realNameAuthCardType = Constant.RealNameAuthCardType.getEnum(cardType);
        idcard_no_title.setText(realNameAuthCardType !=null?realNameAuthCardType.name:"");
        if(realNameAuthCardType !=null) {
            // IdentifyCard input is capped at 18 characters and every other known type at 30.
            if (realNameAuthCardType == Constant.RealNameAuthCardType.IdentifyCard) {
                EditTextUtils.limit(idcardNoEdit,18);
            }else{
                EditTextUtils.limit(idcardNoEdit,30);
            }
        }
    }

    @Override
    public void hideIDNoAndRemark() {
        idNoAndRemarkLayout.setVisibility(View.GONE);
    }

    @Override
    public void showActionStatus(Constant.RealnameAuthStatus actionStatus, String remark) {
        // A null status shows an empty label; the remark is shown as given.
        String actionStatusName = "";
        if (actionStatus != null) {
            actionStatusName = actionStatus.name;
        }
        actionStatusView.setText(actionStatusName);
        tv_reason.setText(remark);
    }

    @Override
    public void showOperationTime(String operationTime) {
        operationTimeView.setText(StringUtils.newString(operationTime));
    }

    @Override
    public void showOperatorName(String operatorName) {
        // An empty or null name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(operatorName))
            operatorView.setText(String.format("%s", StringUtils.newString(operatorName)));
    }

    @Override
    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = StringUtils.newString(ownerPhone);
    }

    @Override
    public void showOwnerName(String ownerName, String relationName) {
        String ownerNameShow = StringUtils.newString(ownerName);
        // Example: ownerName "A" with relationName "B" displays "A(B)"; an empty relation shows
        // just "A".
        if (!TextUtils.isEmpty(relationName)) {
            ownerNameShow += "(" + relationName + ")";
        }
        ownerNameView.setText(ownerNameShow);
    }

    @Override
    public void showOwnerAddress(String ownerAddress ,String relationName) {
        // Only the address is shown; relationName is not used here.
        String ownerAddressShow = StringUtils.newString(ownerAddress);
        ownerAddressView.setText(ownerAddressShow);
    }

    @Override
    public void showIntime(String inTime) {
        intimeView.setText(StringUtils.newString(inTime));
    }

    @Override
    public void showAuthName(String authName) {
        authNameView.setText(String.format("认证姓名： %s", authName));
    }

    @Override
    public void showIDCardFrontPhoto(String image) {
        // Glide loads asynchronously and shows the front placeholder if loading fails. The view is
        // re-enabled because showNoIdCardPhoto disables it.
        Glide.with(this).load(image).centerCrop().error(R.drawable.idcard_front_placeholder).into(idcardFrontView);
        idcardFrontView.setEnabled(true);
        idcardFrontView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIDCardBackPhoto(String image) {
        idcardBackView.setVisibility(View.VISIBLE);
        Glide.with(this).load(image).centerCrop().error(R.drawable.idcard_back_placeholder).into(idcardBackView);
    }

    @Override
    public void showDefaultIDCardFrontPhoto() {
        idcardFrontView.setImageResource(R.drawable.idcard_front_placeholder);
    }

    @Override
    public void showDefaultIDCardBackPhoto() {
        idcardBackView.setImageResource(R.drawable.idcard_back_placeholder);
    }

    @Override
    public void showNoIdCardPhoto() {
        // Disabling the front view blocks taps, so the empty photo list is never opened; the back
        // view is hidden entirely.
        idcardFrontView.setImageResource(R.mipmap.un_uplod_auth);
        idcardFrontView.setVisibility(View.VISIBLE);
        idcardBackView.setVisibility(View.GONE);
        idcardFrontView.setEnabled(false);
    }

    @Override
    public void setIDCardPhotos(List<String> images) {
        // Replaces the previous list so a refresh cannot duplicate photos. Each URL string becomes
        // an ImageBean name, in the order given.
        idcardPhotos.clear();

        for (String image : images) {
            ImageBean idcardPhoto = new ImageBean();
            idcardPhoto.setName(image);
            idcardPhotos.add(idcardPhoto);
        }
    }

    @Override
    public void showIDCardNo(String idcardNo) {
        idcardNoEdit.setText(idcardNo);
        if (idcardNo != null) {
            // Puts the cursor after the last character so editing continues at the end.
            idcardNoEdit.setSelection(idcardNo.length());
        }
    }

    @Override
    public String getIDCardNo() {
        return idcardNoEdit.getText().toString();
    }

    @Override
    public String getCardType() {
        // Sent with the operation; it is an empty string when the type is unknown.
        return realNameAuthCardType != null ? realNameAuthCardType.value : "";
    }

    @Override
    public String getOperationRemark() {
        return remarkEditTxt;
    }

    @Override
    public void doOnOperationSuccess(String authStatus) {
        CustomToast.makeToast(this, R.string.operation_succeed);

        // Result 2 tells the caller the record ended as FAILED, and result 1 covers any other
        // status.
        if (Constant.RealnameAuthStatus.FAILED.value.equals(authStatus)) {
            setResult(2);
        } else {
            setResult(1);
        }
        UIHelper.finish(this);
    }

    @Override
    public void doOnOperationFail(String errorMsg) {
        CustomToast.showError(this, errorMsg);
    }

    @Override
    public void popView(final View v, final boolean isPass) {

        // The submit callback stores the remark before calling the presenter, so
        // getOperationRemark already returns it when pass or refuse reads it.
        final RealNamePopupWindow realNamePopupWindow = new RealNamePopupWindow(mContext, isPass, new RealNamePopupWindow.SubmitListener() {
            @Override
            public void submit(String content) {
                remarkEditTxt = content;
                if (isPass) {
                    presenter.pass();
                } else {
                    presenter.refuse();
                }
            }
        });
        // The popup is centred in the window of the tapped button, and the soft keyboard is
        // toggled open for typing the remark.
        realNamePopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        ((InputMethodManager) RealnameDetailActivity.this.getSystemService(INPUT_METHOD_SERVICE))
                .toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        // On dismiss the background is restored and the keyboard is hidden using the tapped
        // button's window token.
        realNamePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                realNamePopupWindow.setBackground(true);
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
        });
    }
}

/*
 * Lets the user correct an applicant's address, room and identity before approving the
 * verification. startForResult refuses to open without a room id and packs the applicant data into
 * extras. setContent shows that data and creates the presenter. The address and identity rows open
 * pickers whose results replace roomId and applicantIdentity. saveAndPass re-checks the room id
 * and delegates to the presenter, which reads the values back through the getters; success returns
 * RESULT_OK to the caller.
 */
package com.braberel.manager.ui.owners.view.management.verification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.owners.presenter.VerificationCorrectInfoPresenter;
import com.braberel.manager.ui.owners.utils.VerificationProvider;
import com.braberel.manager.ui.owners.view.VerificationCorrectInfoView;
import com.braberel.manager.ui.user.OwnerUserTypeChooseActivity;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.ValueConstant;
import com.braberel.manager.widget.UniversalTitleContentView;

public class VerificationCorrectApplicantInfoActivity extends BaseTitleLoadViewActivity implements VerificationCorrectInfoView {

    /**
     * Local request codes that onActivityResult uses to tell the identity picker from the address
     * picker.
     */
    private static final int REQUEST_CODE_CHOOSE_IDENTITY = 1;
    private static final int REQUEST_CODE_CHOOSE_ADDRESS = 2;

    @BindView(R.id.name_view)
    UniversalTitleContentView nameView;
    @BindView(R.id.phone_view)
    UniversalTitleContentView phoneView;
    @BindView(R.id.address_view)
    UniversalTitleContentView addressView;
    @BindView(R.id.identity_view)
    UniversalTitleContentView identityView;

    private VerificationCorrectInfoPresenter presenter;
    /**
     * Starts as the room id from the extras and is replaced when a new address is picked. It must
     * be non-empty before saving.
     */
    private String roomId;
    /**
     * Holds the display value of the identity, not its type id; ValueConstant.UserType converts
     * between the two forms.
     */
    private String applicantIdentity;

    public static void startForResult(Context context, String id, String applicantId, String applicantName, String applicantPhone, String applicantAddress, String roomId, String applicantIdentity) {
        // With a null or empty room id, the screen shows only a toast and never opens, so the
        // caller gets no result at all.
        if (TextUtils.isEmpty(roomId)) {
            CustomToast.makeToast(context, R.string.room_id_cannot_be_empty);
            return;
        }
        Intent intent = new Intent(context, VerificationCorrectApplicantInfoActivity.class);
        intent.putExtra("assetId", id);
        intent.putExtra("applicant_id", applicantId);
        intent.putExtra("applicant_name", applicantName);
        intent.putExtra("applicant_phone", applicantPhone);
        intent.putExtra("applicant_address", applicantAddress);
        intent.putExtra("applicant_room_id", roomId);
        intent.putExtra("applicant_identity", applicantIdentity);

        // Uses the request code from VerificationProvider so the caller can recognise this result.
        UIHelper.jumpForResult(context, intent, VerificationProvider.REQUEST_CODE_CORRECT);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.owners_verification_correct_applicant_info_activity;
    }

    @Override
    protected void setContent() {
        String name = getIntent().getStringExtra("applicant_name");
        nameView.setContentText(name);

        String phone = getIntent().getStringExtra("applicant_phone");
        phoneView.setContentText(phone);

        roomId = getIntent().getStringExtra("applicant_room_id");
        String address = getIntent().getStringExtra("applicant_address");
        addressView.setContentText(address);

        applicantIdentity = getIntent().getStringExtra("applicant_identity");
        identityView.setContentText(applicantIdentity);

        presenter = new VerificationCorrectInfoPresenter(this);
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.correct_applicant_info);
    }

    @OnClick(R.id.button_save_and_Pass)
    public void saveAndPass(){
        // Checked again because roomId can be replaced by the address picker after the screen
        // opened.
        if (TextUtils.isEmpty(roomId)){
            CustomToast.makeToast(this, R.string.room_id_cannot_be_empty);
            return;
        }
        presenter.saveAndPass();
    }

    @OnClick(R.id.address_view)
    public void chooseAddress(){
        // The picker's result is not read from the returned intent; onActivityResult takes it from
        // shared preferences.
        UIHelper.jumpForResult(mContext, SelectAddressActivity.class, REQUEST_CODE_CHOOSE_ADDRESS);
    }

    @OnClick(R.id.identity_view)
    public void chooseIdentity(){
        // The chooser is given the type id that matches the currently shown identity value.
        String identityType = ValueConstant.UserType.getTypeId(this, applicantIdentity);
        OwnerUserTypeChooseActivity.goForResult(this, identityType, REQUEST_CODE_CHOOSE_IDENTITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_IDENTITY){
            if (resultCode == RESULT_OK){
                // The data intent is read only on RESULT_OK; the new type id is turned back into a
                // display value for the field and the view.
                String newIdentityType = data.getStringExtra(OwnerUserTypeChooseActivity.PARAMS_TYPE_ID);
                applicantIdentity = ValueConstant.UserType.getTypeValue(this, newIdentityType);
                identityView.setContentText(applicantIdentity);
            }
        }else if (requestCode == REQUEST_CODE_CHOOSE_ADDRESS){
            if (resultCode == RESULT_OK){
                // The address, building and room come from shared preferences, and the building id
                // and room id are combined by ContentUtils.getHouseId into the new roomId.
                String newAddress = LMManagerSharePref.getAddress(mContext);
                roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext));
                addressView.setContentText(newAddress);
            }
        }
    }

    @Override
    public String getAssetId() {
        return getIntent().getStringExtra("assetId");
    }

    @Override
    public String getApplicantId(){
        return getIntent().getStringExtra("applicant_id");
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getIdentity() {
        // The presenter receives the type id, converted back from the display value held in
        // applicantIdentity.
        return ValueConstant.UserType.getTypeId(this, applicantIdentity);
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
    public void doOnOperationFail(String message) {
        CustomToast.showError(this, message);
    }

    @Override
    public void doOnOperationSuccess() {
        setResult(RESULT_OK);
        UIHelper.finish(this);
    }
}

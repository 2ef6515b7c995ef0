/*
 * Lets the user pick one of five user types and returns the chosen type id. goForResult launches
 * the screen with the current id, and setContent checks the matching row. A tap on any row's right
 * area marks that row, converts its label to an id through ValueConstant.UserType and finishes
 * with RESULT_OK and the id under PARAMS_TYPE_ID.
 */
package com.braberel.manager.ui.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.ValueConstant;
import com.braberel.manager.view.NormalTextItemLayout;

public class OwnerUserTypeChooseActivity extends BaseTitleLoadViewActivity {
    /**
     * The same key carries the preselected id in and the chosen id out.
     */
    public static String PARAMS_TYPE_ID = "PARAMS_TYPE_ID";

    public static void goForResult(Context context, String typeId, final int requestCode) {
        Intent i = new Intent(context, OwnerUserTypeChooseActivity.class);
        // An empty or null id is not sent, so setContent skips the preselection.
        if (!TextUtils.isEmpty(typeId)) {
            i.putExtra(PARAMS_TYPE_ID, typeId);
        }
        UIHelper.jumpForResult(context, i, requestCode);
    }

    @BindView(R.id.nt_owner)
    NormalTextItemLayout ntOwner;
    @BindView(R.id.nt_family)
    NormalTextItemLayout ntFamily;
    @BindView(R.id.nt_tenant)
    NormalTextItemLayout ntTenant;
    @BindView(R.id.nt_partner)
    NormalTextItemLayout ntPartner;
    @BindView(R.id.nt_guest)
    NormalTextItemLayout ntGuest;

    private NormalTextItemLayout[] nts;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_owner_user_type_choose;
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected String getTitleString() {
        return "选择身份";
    }

    @Override
    protected void setContent() {
        String typeId = getIntent().getStringExtra(PARAMS_TYPE_ID);
        // The array must exist before changeUI, which loops over it. It is built here, after the
        // views are bound.
        nts = new NormalTextItemLayout[]{ntOwner, ntFamily, ntTenant, ntPartner, ntGuest};
        if (!TextUtils.isEmpty(typeId)) {
            // The id is converted to its display text because rows are matched by their text, not
            // by id.
            changeUI(ValueConstant.UserType.getTypeValue(mContext, typeId));
        }
        for (NormalTextItemLayout nt : nts) {
            nt.setRlRightOnClick(new OnItemClickListener(nt));
        }
    }

    private class OnItemClickListener implements View.OnClickListener{
        NormalTextItemLayout nt;

        public OnItemClickListener(NormalTextItemLayout nt) {
            this.nt = nt;
        }

        @Override
        public void onClick(View v) {
            // Text slot 1 holds the type label; changeUI compares it and getTypeId converts it
            // back to an id.
            String value = nt.getText(1);
            changeUI(value);
            String typeId = ValueConstant.UserType.getTypeId(mContext, value);
            Intent i = new Intent();
            i.putExtra(PARAMS_TYPE_ID, typeId);
            setResult(RESULT_OK, i);
            UIHelper.finish(OwnerUserTypeChooseActivity.this);
        }
    }

    /**
     * Checks every row whose label equals value and unchecks all the others, so a value that
     * matches no row leaves every row unchecked. Example: a value equal to ntTenant's label gives
     * that row alone check_on and green text.
     */
    private void changeUI(String value) {
        for (int i = 0; i < nts.length; i++) {
            NormalTextItemLayout nt = nts[i];
            if (!nt.getText(1).equals(value)) {
                nt.setImageSrc(1, R.drawable.check_off);
                nt.setTextColor(1, ContextCompat.getColor(mContext, R.color.action_back));
            } else {
                nt.setImageSrc(1, R.drawable.check_on);
                nt.setTextColor(1, ContextCompat.getColor(mContext, R.color.text_green));
            }
        }
    }
}

/*
 * Manual ID-card entry screen. The input field is formatted with ID-card-style spacing while
 * typing. On commit, the spaces are stripped and only an 18-character number is passed to
 * VisitationByIdCardActivity, after which this screen closes.
 */
package com.braberel.manager.ui.checkin;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

import yutiantian.normal.utils.EditFormatTextWatcher;

public class IdCardInputActivity extends BaseTitleLoadViewActivity {
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_id_card_input;
    }

    @Override
    protected void setContent() {
        // The watcher inserts spaces while the user types, which is why onViewClicked removes them
        // before checking the length.
        new EditFormatTextWatcher(etIdCard,21).setSpaceType(EditFormatTextWatcher.SpaceType.IDCardNumberType);
    }

    @Override
    protected String getTitleString() {
        return "身份证输入";
    }


    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // Strips every space the formatter added; for example, "110101 19900101 1234" becomes an
        // 18-character string.
        String idCard = Utils.getText(etIdCard).replace(" ","");
        // Anything other than exactly 18 characters is rejected with a prompt; no other check is
        // made on the content.
        if(TextUtils.isEmpty(idCard)||18!=idCard.length()){
            CustomToast.makeToast(this,"请输入证件信息");
            return;
        }
        VisitationByIdCardActivity.go(mContext,idCard);
        // Closes this screen so going back from the visitation screen skips the input form.
        UIHelper.finish(this);



    }
}

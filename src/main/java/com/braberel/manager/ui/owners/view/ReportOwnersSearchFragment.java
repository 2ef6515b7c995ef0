/*
 * Provides an owner search screen for reports with three conditions: organization, phone and name.
 * The user types a term and submits, and the list reloads through the presenter. setContent
 * registers the items and this fragment as the editor listener. getExtraParams then maps the
 * selected index and the typed text to one request key. Subclasses supply the hints and the phone
 * key.
 */
package com.braberel.manager.ui.owners.view;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.conditionInputView.ConditionInputView;
import com.braberel.manager.view.conditionInputView.ConditionPopBean;
import com.braberel.manager.view.conditionInputView.OnEditorListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReportOwnersSearchFragment extends OwnersListFragment implements OnEditorListener {
    private static final String API_PARAM_USERNAME = "userName";
    private static final String API_PARAM_ORG_NAME = "orgName";

    @BindView(R.id.condition_input_view)
    ConditionInputView conditionInputView;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.owners_search_fragment;
    }

    @Override
    protected void refresh() {
    }

    @Override
    protected void setContent() {
        super.setContent();
        // Items are indexed 0 organization, 1 phone and 2 name. getExtraParams maps these
        // positions to keys, so reordering them here changes which key a term is sent under.
        List<ConditionPopBean> ls = Arrays.asList(
                new ConditionPopBean("组织名称", 1, getSearchOrgName()),
                new ConditionPopBean("手机号", 1, getPhoneSearchHint(), 3),
                new ConditionPopBean("姓名", 1, getUsernameSearchHint())
        );
        conditionInputView.setConditionItems(ls);
        conditionInputView.setOnEditorListener(this);
    }

    /**
     * Supplies the text passed as the organization item's hint.
     */
    protected abstract String getSearchOrgName();

    protected abstract String getPhoneSearchHint();

    /**
     * Request key for phone search terms, chosen by the subclass; the organization and name keys
     * are fixed constants.
     */
    protected abstract String getPhoneParamName();

    protected abstract String getUsernameSearchHint();

    protected void getRefreshData() {
        presenter.getRefreshData();
    }


    /**
     * Submission with an empty term is ignored, so the list is only reloaded when there is
     * something to search for.
     */
    @Override
    public void editor(ConditionPopBean itemBean) {
        String input = conditionInputView.getSearchInput();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        getRefreshData();
    }


    /**
     * Refresh progress is routed to the loading overlay, and dismissal to misLoading.
     */
    @Override
    public void showRefreshing() {
        showLoading();
    }

    @Override
    public void dismissRefreshing() {
        misLoading();
    }

    /**
     * Produces a single entry: index 0 sends orgName, index 1 sends the subclass phone key, and
     * any other index sends userName. For example, with the phone item selected and a number
     * typed, the map holds {phoneKey: number}.
     */
    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<>();

        int pos = conditionInputView.getItemIndex();
        String input = conditionInputView.getSearchInput();
        if (pos == 0) {
            params.put(API_PARAM_ORG_NAME, input);
        } else if (pos == 1){
            params.put(getPhoneParamName(), input);
        } else {
            params.put(API_PARAM_USERNAME, input);
        }
        return params;
    }


    /**
     * Leaving the search closes the whole hosting activity.
     */
    @OnClick(R.id.button_cancel)
    public void cancel() {
        UIHelper.finish(getActivity());
    }
}

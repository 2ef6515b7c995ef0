/*
 * Provides a search screen over the owners list where the user picks phone or name as the
 * condition and types a term, and submitting reloads the list through the presenter. setContent
 * fills the condition input with two items. getExtraParams later reads the selected index and the
 * typed text to build the single request parameter, so the item order in setContent must match the
 * index checks there. Subclasses supply the hints and the request key for phone searches.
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

public abstract class OwnersSearchFragment extends OwnersListFragment implements OnEditorListener {
    private static final String API_PARAM_USERNAME = "userName";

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
        // Index 0 is the phone item and index 1 the name item; getExtraParams depends on this
        // order.
        List<ConditionPopBean> ls = Arrays.asList(
                new ConditionPopBean("手机号", 1, getPhoneSearchHint(), 3),
                new ConditionPopBean("姓名", 1, getUsernameSearchHint())
        );
        conditionInputView.setConditionItems(ls);
        conditionInputView.setOnEditorListener(this);
    }

    protected abstract String getPhoneSearchHint();

    /**
     * Request key for a phone search term; it comes from the subclass, while the name key is fixed
     * as userName.
     */
    protected abstract String getPhoneParamName();

    protected abstract String getUsernameSearchHint();

    protected void getRefreshData() {
        presenter.getRefreshData();
    }


    /**
     * Called by the condition input when the user submits; an empty term returns early, so no
     * reload without a filter is started.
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
     * Refresh progress is shown with the loading overlay.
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
     * Builds exactly one parameter from the current selection: index 0 puts the typed text under
     * the subclass phone key, and any other index puts it under userName. For example, choosing
     * the name item and typing a term gives {userName: term}.
     */
    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<>();

        int pos = conditionInputView.getItemIndex();
        String input = conditionInputView.getSearchInput();
        if (pos == 0) {
            params.put(getPhoneParamName(), input);
        } else {
            params.put(API_PARAM_USERNAME, input);
        }
        return params;
    }


    /**
     * Finishes the hosting activity rather than popping the fragment.
     */
    @OnClick(R.id.button_cancel)
    public void cancel() {
        UIHelper.finish(getActivity());
    }
}

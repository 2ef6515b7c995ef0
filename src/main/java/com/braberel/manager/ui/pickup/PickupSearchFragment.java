/*
 * A search screen over the pickup order list. It reuses the parent's list, paging and detail
 * handling but turns off pull-to-refresh, so the list loads only when the keyboard's search action
 * is sent with non-empty text. The typed text goes out as serialNumber on every request, including
 * load-more. The clear icon empties the input and brings up the keyboard, and cancel finishes the
 * host activity.
 */
package com.braberel.manager.ui.pickup;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

import java.util.HashMap;
import java.util.Map;

public class PickupSearchFragment extends PickupOrderListFragment {

    @BindView(com.wishare.butlerforbaju.R.id.search_input)
    EditText searchInputView;
    @BindView(com.wishare.butlerforbaju.R.id.clear_search_input)
    ImageView clearSearchView;

    @Override
    protected int getLayoutResId() {
        return R.layout.pickup_search_fragment;
    }

    @Override
    protected void setContent() {
        super.setContent();
        // Pull-to-refresh is disabled, so refresh runs only from the search action.
        refreshLayout.setEnabled(false);
        setupEditText();
    }

    @Override
    protected boolean refreshOnStart() {
        return false;
    }

    private void setupEditText() {
        Utils.editAction(searchInputView, clearSearchView);
        EditTextUtils.limit(searchInputView, 50);
        searchInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is always consumed, even with empty text, and empty text
                // starts no request. Other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        toggleSoftKeyboard();
                        refresh();
                    }
                    return true;
                }
                return false;
            }
        });
        clearSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInputView.setText("");
                showSoftKeyboard();
            }
        });
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInputView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * toggleSoftInput flips the keyboard's visibility rather than hiding it outright.
     */
    private void toggleSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<>();
        String keyword = searchInputView.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("serialNumber", keyword);
        }
        return params;
    }

    @OnClick(R.id.button_cancel)
    public void cancel() {
        UIHelper.finish(getActivity());
    }
}

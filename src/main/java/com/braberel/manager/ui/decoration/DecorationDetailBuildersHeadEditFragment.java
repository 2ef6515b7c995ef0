/*
 * Shows a single header button labelled save or submit according to a tag in the arguments, and
 * reports its click to the hosting activity. onAttach requires the context to implement OnHeadSave
 * and keeps it as the listener until onDetach. The click handler calls onHeadSave for the save tag
 * and onHeadCommit for the commit tag.
 */
package com.braberel.manager.ui.decoration;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;

/**
 * 点击保存或提交的fragment
 */
public class DecorationDetailBuildersHeadEditFragment extends BaseFragment {

    private static String PARAMS_TAG = "PARAMS_TAG";
    @BindView(R.id.ll_head_save)
    LinearLayout llHeadSave;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    private String params_tag;
    /**
     * Tag values: "1" labels the button 保存 and calls onHeadSave, "2" labels it 提交 and calls
     * onHeadCommit. Any other non-empty tag keeps the layout's label, and its click does nothing.
     */
    public static final String SAVE = "1";
    public static final String COMMIT = "2";

    public static DecorationDetailBuildersHeadEditFragment newInstance(String params_tag) {
        DecorationDetailBuildersHeadEditFragment fragment = new DecorationDetailBuildersHeadEditFragment();
        Bundle args = new Bundle();
        args.putString(PARAMS_TAG, params_tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_decoration_head_edit;
    }

    @Override
    protected void setContent() {
        if (getArguments() != null) {
            params_tag = getArguments().getString(PARAMS_TAG);
        }
        // A missing or empty tag leaves the label from the layout untouched.
        if (TextUtils.isEmpty(params_tag)) return;
        if (params_tag.equals(SAVE)) {
            tvCommit.setText("保存");
        } else if (params_tag.equals(COMMIT)) {
            tvCommit.setText("提交");
        }
    }

    @Override
    protected void refresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields and the click handler to the root view the base class returns.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnHeadSave fails at once, not at the first
        // click.
        if(context instanceof OnHeadSave){
            mListener = (OnHeadSave) context;
        }else{
            throw new RuntimeException(context.toString() + " must implement OnHeadSave");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a late click is ignored by the null check in onClick.
        mListener = null;
    }

    @OnClick(R.id.tv_commit)
    public void onClick() {
        if(mListener == null) return;
        switch (params_tag) {
            case SAVE:
                mListener.onHeadSave();
                break;
            case COMMIT:
                mListener.onHeadCommit();
                break;
            default:
                break;
        }
    }

    private OnHeadSave mListener;

    /**
     * Implemented by the host activity, with one method for each tag value.
     */
    public interface OnHeadSave {
        void onHeadSave();
        void onHeadCommit();
    }
}

/*
 * Shows a bar with two buttons for a staff entry, commit and commit-and-add, and forwards each tap
 * to the host context through OnStuffAddListener. The host must implement the interface, which
 * onAttach checks. The listener is held only between onAttach and onDetach, and setContent and
 * refresh are empty because the fragment keeps no data.
 */
package com.braberel.manager.ui.decoration;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;

public class DecorationDetailBuildersStuffAddFragment extends BaseFragment {
    @BindView(R.id.tv_stuff_commit)
    TextView tvStuffCommit;
    @BindView(R.id.tv_stuff_commit_add)
    TextView tvStuffCommitAdd;
    @BindView(R.id.ll_stuff_add)
    LinearLayout llStuffAdd;

    private OnStuffAddListener mListener;

    public static DecorationDetailBuildersStuffAddFragment newInstance() {
        DecorationDetailBuildersStuffAddFragment fragment = new DecorationDetailBuildersStuffAddFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_decoration_stuff_add;
    }

    @Override
    protected void setContent() {

    }

    @Override
    protected void refresh() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails as soon as the fragment is attached, not at the first click, when the host lacks
        // the interface.
        if (context instanceof OnStuffAddListener) {
            mListener = (OnStuffAddListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnStuffAddListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach, so a click that arrives afterwards is ignored by the null checks in
        // onClick.
        mListener = null;
    }

    @OnClick({R.id.tv_stuff_commit_add, R.id.tv_stuff_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_stuff_commit_add:
                if (mListener != null) {
                    mListener.onStuffCommitAdd();
                }
                break;
            case R.id.tv_stuff_commit:
                if (mListener != null) {
                    mListener.onStuffCommit();
                }
                break;
        }
    }

    /**
     * Callbacks implemented by the host context, one for each button.
     */
    public interface OnStuffAddListener {
        void onStuffCommitAdd();

        void onStuffCommit();
    }
}

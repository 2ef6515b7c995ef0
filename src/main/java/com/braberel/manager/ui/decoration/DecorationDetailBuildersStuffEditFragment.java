/*
 * Shows a save and delete button pair for an existing staff entry and forwards each tap to the
 * host context through OnStuffEditListener. As with the add fragment, the host must implement the
 * interface when the fragment is attached. The reference is cleared on detach, and the fragment
 * loads no data.
 */
package com.braberel.manager.ui.decoration;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;

public class DecorationDetailBuildersStuffEditFragment extends BaseFragment {
    @BindView(R.id.tv_stuff_save)
    TextView tvStuffSave;
    @BindView(R.id.tv_stuff_delete)
    TextView tvStuffDelete;

    private OnStuffEditListener mListener;

    public static DecorationDetailBuildersStuffEditFragment newInstance() {
        DecorationDetailBuildersStuffEditFragment fragment = new DecorationDetailBuildersStuffEditFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws on attach when the host lacks the interface, so a wrong host fails at once rather
        // than on a later tap.
        if (context instanceof OnStuffEditListener) {
            mListener = (OnStuffEditListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnStuffEditListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the null checks in onClick turn any late tap into a no-op.
        mListener = null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_decoration_stuff_edit;
    }

    @Override
    protected void setContent() {
    }

    @Override
    protected void refresh() {

    }

    @OnClick({R.id.tv_stuff_save, R.id.tv_stuff_delete})
    public void onClick(View view) {
        // Save maps to onStuffEdit and delete to onStuffDelete; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_stuff_save:
                if (mListener != null) {
                    mListener.onStuffEdit();
                }
                break;
            case R.id.tv_stuff_delete:
                if (mListener != null) {
                    mListener.onStuffDelete();
                }
                break;
        }
    }

    /**
     * Implemented by the host context; each method matches one button.
     */
    public interface OnStuffEditListener {
        void onStuffEdit();

        void onStuffDelete();
    }
}

/*
 * Shows a dialog inflated from a layout, holding a remark field and cancel and confirm buttons.
 * Cancel only dismisses. Confirm dismisses and then hands the trimmed remark to the listener. The
 * listener lives in a plain field set by setListener, not in the arguments, so a fragment
 * recreated by the system has none, and confirm then just closes.
 */
package com.braberel.manager.ui.visit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.braberel.manager.R;

/** Asks to confirm free parking for the visitor, with an optional remark. */
public class FreeParkingConfirmDialogFragment extends DialogFragment {

    public interface Listener {
        void onConfirm(String remark);
    }

    private Listener listener;

    /**
     * Creates the fragment with no arguments; all input comes later through setListener.
     */
    public static FreeParkingConfirmDialogFragment newInstance() {
        return new FreeParkingConfirmDialogFragment();
    }

    /**
     * Returns this so creation and listener setup can be chained.
     */
    public FreeParkingConfirmDialogFragment setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitor_inquiry_dialog_free_parking, container, false);
        final EditText remarkView = view.findViewById(R.id.et_remark);
        view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the dialog close even after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports. The remark is trimmed and may be empty; a null
                // listener just closes the dialog.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm(remarkView.getText().toString().trim());
                }
            }
        });
        return view;
    }
}

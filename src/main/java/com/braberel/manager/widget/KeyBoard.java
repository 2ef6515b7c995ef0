/*
 * Wraps views that already exist in a layout: a grid, a complete button and a keyboard container,
 * found by id in a given View or Activity. The container is hidden when the object is built, and
 * show and hide toggle it. setAdapter fills the grid, and the complete button passes its click to
 * onCompleteListener.
 */
package com.braberel.manager.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberel.manager.R;

public class KeyBoard {

    private GridView show_pros;
    private TextView complete;
    private RelativeLayout keyboard_parent;
    private OnCompleteClickListener onCompleteListener;

    public OnCompleteClickListener getOnCompleteListener() {
        return onCompleteListener;
    }

    public void setOnCompleteListener(
            OnCompleteClickListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * Each call builds a new instance.
     */
    public static synchronized KeyBoard create(Context context) {
        return new KeyBoard(context);
    }

    public static synchronized KeyBoard create(View context) {
        return new KeyBoard(context);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (show_pros == null) {
            // Thrown when the layout holds no show_pros grid.
            throw new NullPointerException("GridView is null");
        }
        show_pros.setAdapter(adapter);
    }

    public interface OnCompleteClickListener {
        public void onComplete(View v);
    }

    private static KeyBoard keyBoard;

    /**
     * Lets the keyboard live inside an inflated view. The button and container ids must exist
     * there, or the calls below fail.
     */
    private KeyBoard(View context) {
        show_pros = context.findViewById(R.id.show_pros);
        complete = context.findViewById(R.id.cancle_select_pro_btn);
        keyboard_parent = context.findViewById(R.id.keyboard_parent);
        keyboard_parent.setVisibility(View.GONE);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A complete listener must be set before the button is tapped, since it is called
                // without a null check.
                onCompleteListener.onComplete(v);
            }
        });
    }

    private KeyBoard(Context context) {
        // The context must be an Activity whose content already holds these views, so create it
        // after setContentView.
        show_pros = ((Activity) context).findViewById(R.id.show_pros);
        complete = ((Activity) context).findViewById(R.id.cancle_select_pro_btn);
        keyboard_parent = ((Activity) context).findViewById(R.id.keyboard_parent);
        keyboard_parent.setVisibility(View.GONE);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompleteListener.onComplete(v);
            }
        });
    }

    public void hide() {
        keyboard_parent.setVisibility(View.GONE);
    }

    public void show() {
        keyboard_parent.setVisibility(View.VISIBLE);
    }

}

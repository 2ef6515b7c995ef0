/*
 * A LinearLayoutManager that makes the list exactly limitNum rows tall, using the height of the
 * first item. With 48px rows and limitNum 3, it measures 144px; the width is taken from the spec
 * as given.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NumberLinearLayoutManager extends LinearLayoutManager {
    private int limitNum;

    public NumberLinearLayoutManager(Context context, int limitNum) {
        super(context);
        this.limitNum = limitNum;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        Log.e("height - 01",""+View.MeasureSpec.getSize(heightSpec));
        // Until children are attached or when there are no items, the default measurement is used;
        // after that, the fixed height applies.
        if (getChildCount() > 0 && state.getItemCount() > 0) {
            View child = recycler.getViewForPosition(0);
            measureChild(child, 0, 0);
            Log.e("height",""+child.getMeasuredHeight()*limitNum);
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), child.getMeasuredHeight() * (limitNum));
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            Log.e("height - 00",""+View.MeasureSpec.getSize(heightSpec));
        }
    }
}

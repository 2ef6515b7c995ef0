/*
 * Holds the name text and check-mark image of one sort row, looked up once from the inflated item
 * layout so each bind reuses them.
 */
package com.braberel.manager.view.newFilterDialogView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braberel.manager.R;

public class SortViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    ImageView checkView;

    SortViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.name);
        checkView = itemView.findViewById(R.id.check);
    }
}

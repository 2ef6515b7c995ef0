/*
 * Shows each string of a List<String> as the pro_txt TextView from layout_pro_txt. Every call
 * inflates a new view and returns that TextView rather than the inflated root.
 */
package com.braberel.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberel.manager.R;

import java.util.List;

public class ShowProAdapter extends LBaseAdapter<List<String>> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pro_txt,null);
        TextView show_txt = view.findViewById(R.id.pro_txt);
        show_txt.setText(getT().get(position));
        return show_txt;
    }
}

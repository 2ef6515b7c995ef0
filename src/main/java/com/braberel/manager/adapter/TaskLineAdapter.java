/*
 * Draws a track timeline from a List<TrackBean>, inflating a fresh row for each entry with a ball
 * icon, a time and a track text. Position 0 is drawn in green with greenball, and every later
 * position uses greyball and grey text.
 */
package com.braberel.manager.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.TrackBean;

import java.util.List;

public class TaskLineAdapter extends LBaseAdapter<List<TrackBean>>{
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so colours from earlier
        // rows never carry over.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_task_item,null);

        ImageView line_ball = view.findViewById(R.id.line_ball);
        TextView task_time = view.findViewById(R.id.task_time);
        TextView task_track = view.findViewById(R.id.task_track);

        // The first row uses #00b000 for both texts. Later rows use a lighter grey for the time
        // than for the track.
        if(position == 0){
            line_ball.setImageResource(R.drawable.greenball);
            task_time.setTextColor(Color.parseColor("#00b000"));
            task_track.setTextColor(Color.parseColor("#00b000"));
        }else {
            line_ball.setImageResource(R.drawable.greyball);
            task_time.setTextColor(Color.parseColor("#acacac"));
            task_track.setTextColor(Color.parseColor("#848484"));
        }

        task_time.setText(getT().get(position).getTime());
        task_track.setText(getT().get(position).getTrack());

        return view;
    }
}

/*
 * Lists patrol point records that are waiting to be uploaded, using a classic view-holder ListView
 * adapter over a list kept by LBaseAdapter. getView inflates the row layout once, binds a
 * ButterKnife ViewHolder and stores it in the view's tag, and reuses the holder on later recycles.
 * Each call fills the time, device number, location and route name, and shows the device row only
 * for Bluetooth points.
 */
package com.braberel.manager.ui.epatrol.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberel.manager.R;
import com.braberel.manager.adapter.LBaseAdapter;
import com.braberel.manager.ui.epatrol.bean.ToUploadEPatrolPointBean;
import com.braberel.manager.uitls.StringUtils;

import java.util.List;

public class ToUploadEPatrolPointAdapter extends LBaseAdapter<List<ToUploadEPatrolPointBean>> {
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when the list has no view to recycle. The holder is kept in
        // the tag, so later calls skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.to_upload_epatrol_point_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The position indexes directly into the list returned by getT, so it must be within that
        // list's size.
        ToUploadEPatrolPointBean item = getT().get(position);
        // Type 1 is marked as Bluetooth in the inline comment. Both branches set the visibility
        // explicitly, so a recycled row does not keep the previous item's state.
        if (item.getPatrolPointType()==1){//蓝牙
            viewHolder.layout_device_id.setVisibility(View.VISIBLE);
        }else{
            viewHolder.layout_device_id.setVisibility(View.GONE);
        }
        viewHolder.timeView.setText(StringUtils.newString(item.getCheckTime()));
        viewHolder.bluetoothView.setText(StringUtils.newString(item.getBluetoothNum()));
        viewHolder.locationView.setText(StringUtils.newString(item.getLocation()));
        viewHolder.routeView.setText(StringUtils.newString(item.getRouteName()));
        Log.d("print-->", "getView: "+item.getUploadImagePath());
        return view;
    }

    /**
     * Holds the five row views that ButterKnife fills through the generated binding. The fields
     * are package-private so that binding can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.time)
        TextView timeView;
        @BindView(R.id.bluetooth_number)
        TextView bluetoothView;
        @BindView(R.id.patrol_location)
        TextView locationView;
        @BindView(R.id.patrol_route)
        TextView routeView;
        @BindView(R.id.layout_device_id)
        LinearLayout layout_device_id;

        /**
         * Binds against the row view passed in, which must contain every annotated id, or the
         * binding throws.
         */
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}

/*
 * Binds a list of camera groups to rows. Each row shows the group name and, when the group has
 * cameras, a nested grid filled by its own CamareAdapter. A camera cell with status "1" shows its
 * picture and passes taps to the outer Listener together with the row's group id. A cell with any
 * other status shows a fixed drawable and a toast instead. Cells read the listener field at tap
 * time, so setListener works whether it is called before or after binding.
 */
package com.braberel.manager.ui.ezviz.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braberel.manager.R;
import com.braberel.manager.adapter.LBaseAdapter;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.ui.ezviz.bean.EagleEyeCameraBean;
import com.braberel.manager.ui.ezviz.bean.EagleEyeGroupBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.ScrollGridview;

import java.util.List;

public class EagleListAdapter extends LBaseAdapter<List<EagleEyeGroupBean>> {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, which is why the lint warning is suppressed.
            // The holder in the tag lets recycled rows skip the findViewById lookups.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_eagle_list_item, null);
            holder = new ViewHolder();
            holder.group_list = convertView.findViewById(R.id.group_list);
            holder.group_name = convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EagleEyeGroupBean bean = getT().get(position);
        holder.group_name.setText(bean.getGroupName());
        List<EagleEyeCameraBean> cameraInfos = bean.getCameraInfos();
        // A null or empty camera list hides the grid. A recycled row may still hold the previous
        // group's grid adapter, but GONE keeps it from showing.
        if (cameraInfos != null && cameraInfos.size() > 0) {
            holder.group_list.setVisibility(View.VISIBLE);
            // A fresh cell adapter is built on every bind. It carries this row's group id as a
            // string so taps can report which group they came from.
            CamareAdapter cAdapter = new CamareAdapter("" + bean.getGroupId());
            cAdapter.setContext(getContext()).setT(cameraInfos);
            holder.group_list.setAdapter(cAdapter);
        } else {
            holder.group_list.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Fills one group's grid. It keeps the group id handed over by the outer adapter and passes it
     * to the listener along with the tapped camera.
     */
    class CamareAdapter extends LBaseAdapter<List<EagleEyeCameraBean>> {
        private String groupId;

        CamareAdapter(String groupId) {
            this.groupId = groupId;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_camare_item, null);
                holder = new ViewHolder();
                holder.group_device_img = convertView.findViewById(R.id.group_device_img);

                int size = LMmanagerApplicaotion.displayWidth;

                // Two cells share the screen width minus 45dp. For example, if displayWidth is
                // 1080 and dpToPx(45) returns 135, the width is (1080 - 135) / 2 = 472. The height
                // stays at dpToPx(90).
                int targetWidth = (size - Utils.dpToPx(getContext(), 45)) / 2;
                int targetHeight = Utils.dpToPx(getContext(), 90);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(targetWidth, targetHeight);
                // Sizes are set only when a cell is inflated. Recycled cells keep the size they
                // got then.
                holder.group_device_img.setLayoutParams(layoutParams);
                holder.group_device_name = convertView.findViewById(R.id.group_device_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final EagleEyeCameraBean eagleEyeCameraBean = getT().get(position);
            holder.group_device_name.setText(eagleEyeCameraBean.getCameraName());
            String url = eagleEyeCameraBean.getPicUrl();
            String status = eagleEyeCameraBean.getStatus();
            // Calling equals on the literal handles a null status, which falls into the else
            // branch like any value other than "1".
            if ("1".equals(status)) {
                holder.group_device_img.setImageURI(Uri.parse(url));
                // The click handler is replaced on every bind, so a recycled cell always reports
                // the camera it currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener set, taps on cells with status "1" do nothing.
                        if (listener != null) {
                            listener.onCameraClick(groupId, eagleEyeCameraBean);
                        }
                    }
                });
            } else {
                holder.group_device_img.setImageResource(R.drawable.yingyan_down);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomToast.makeToast(getContext(), "摄像头已经下线，请稍后再试哦");
                    }
                });
            }
            return convertView;
        }


        class ViewHolder {
            SimpleDraweeView group_device_img;
            TextView group_device_name;
        }
    }


    class ViewHolder {
        ScrollGridview group_list;
        TextView group_name;
    }

    /**
     * Receives the group id of the tapped cell's row and the tapped camera, only for cells whose
     * status is "1".
     */
    public interface Listener {
        void onCameraClick(String groupId, EagleEyeCameraBean cameraBean);
    }
}

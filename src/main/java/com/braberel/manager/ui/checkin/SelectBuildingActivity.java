/*
 * Shows buildings grouped under sorted index keys with a side letter bar. Picking a building
 * either opens SelectRoomActivity, when the building has house info, or saves the building's
 * address parts to shared preferences and closes or moves on to ExpAddActivity. Data comes from
 * JSON cached in preferences; only when that cache is empty is it fetched over the network. The
 * response is then serialized back to JSON and sent through the same setUI path, which writes the
 * cache. setUI flattens the key-to-buildings map into one list, and building the adapter fills
 * alphaIndexer, which the letter bar uses to scroll the list.
 */
package com.braberel.manager.ui.checkin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.BuildingBean;
import com.braberel.manager.model.bean.BuildingInfoBean;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.model.entity.BuildingEntity;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.express.ExpAddActivity;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.SortView;
import com.braberel.manager.widget.Toolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

@ContentView(R.layout.layout_select_room)
public class SelectBuildingActivity extends BaseActivity {
    private List<BuildingInfoBean> entities;
    @ViewInject(R.id.room_list)
    private ListView room_list;
    /**
     * Position of the row the user last tapped, or -1 for none; getView shows the check icon only
     * on this row.
     */
    public int checked = -1;
    RoomAdapter adapter;
    /**
     * Maps each index letter to the first list position in its group; it stays null until
     * RoomAdapter is constructed, so letter touches before that only show the overlay.
     */
    private HashMap<String, Integer> alphaIndexer;
    @ViewInject(R.id.show_first_pin)
    private TextView show_first_pin;
    /**
     * Hides the letter overlay when message 0 arrives, one second after each letter touch.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                show_first_pin.setVisibility(View.GONE);
            }
        }
    };
    @ViewInject(R.id.sort_view_parent)
    private RelativeLayout sort_view_parent;
    @ViewInject(com.wishare.butlerforbaju.R.id.tool_return_btn)
    private LinearLayout tool_return_btn;
    private LoadView loadview;
    private UserExpressBean checkEntity;
    /**
     * Static reference to the most recently created instance, set in init.
     */
    public static SelectBuildingActivity instance = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ViewUtils.inject(this);
        instance = this;
        mContext = this;
        // May be null; when present, a pick without house info continues to ExpAddActivity instead
        // of just closing.
        checkEntity = (UserExpressBean) getIntent().getSerializableExtra("checkin_data");
        loadview = LoadView.create(this);
        Toolbar.create(this).setTitle(R.string.select_yuan);
        setData();
        tool_return_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toolbar back button and the hardware back key both set this flag before
                // finishing.
                Constant.unNeedShowPop = true;
                UIHelper.finish(SelectBuildingActivity.this);

            }
        });
        loadview.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                // Reloading repeats the full lookup, so a cache written in the meantime is used
                // instead of the network.
                setData();
            }
        });
    }

    private void setData() {
        String json = LMManagerSharePref.getBuilding(mContext);
        // A non-empty cached JSON string skips the network entirely; a parse failure is only
        // logged, leaving the list unset.
        if (!TextUtils.isEmpty(json)) {
            loadview.onloadFinish();
            try {
                setUI(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a network the error view is shown, and its reload listener is the way to
            // retry.
            if (!checkNetwork()) {
                loadview.onError();
                return;
            }
            loadview.onLoad();

            advanceEnqueue(RetrofitManager.createService(MainService.class)
                    .getBuildingByIndex(), new SimpleRetrofitCallback<SimpleResp<BuildingBean>>() {

                @Override
                public void onEnd(Call<SimpleResp<BuildingBean>> call) {
                    // A cancelled call leaves the load view as it is.
                    if(!call.isCanceled()) {
                        loadview.onloadFinish();
                    }
                }

                @Override
                public void onSuccess(Call<SimpleResp<BuildingBean>> call, SimpleResp<BuildingBean> resp) {

                    // A response without data sets no UI; onEnd still finishes the load view.
                    if (resp.getData() == null) {
                        return;
                    }
                    // The whole response is re-serialized so that setUI parses the same shape as
                    // the cached JSON and can cache it as-is.
                    String json = new Gson().toJson(resp);
                    try {
                        setUI(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadview.onError();
                    }
                }

                @Override
                public void onError(Call<SimpleResp<BuildingBean>> call, String errorCode, String message) {
                    loadview.onError();
                }
            });
        }
    }

    private void setUI(String json) throws Exception {
        // Replaced on every call, so the adapter and click handler always see the latest parse.
        entities = new ArrayList<BuildingInfoBean>();
        Gson gson = new Gson();
        BuildingEntity entity = gson.fromJson(json, BuildingEntity.class);
        if (entity != null && entity.getData()!=null) {
            JsonObject obj = entity.getData().getBuildingInfo();
            // The building info object is read as a map from index key to the buildings under that
            // key.
            Map<String, List<BuildingInfoBean>> retMap = gson.fromJson(
                    obj.toString(),
                    new TypeToken<Map<String, List<BuildingInfoBean>>>() {
                    }.getType());
            // With a null or empty map, no letter bar, adapter or cache write happens, though the
            // click listener below is still set.
            if (retMap != null && retMap.size() > 0) {
                List<String> keys = new ArrayList<String>();
                Set<String> s = retMap.keySet();
                Iterator<String> iterator = s.iterator();
                while (iterator.hasNext()) {
                    keys.add(iterator.next());
                }
                // Keys are sorted in natural String order, e.g. "C","A","B" becomes "A","B","C",
                // and the flattened list follows that order.
                Collections.sort(keys);
                SortView view = new SortView(mContext, keys.toArray());
                view.setBackgroundColor(Color.TRANSPARENT);
                // The letter bar is 19dp tall per key, so 5 keys give 95dp, converted to pixels.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(mContext,
                        19.0F * keys.size()));
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                sort_view_parent.addView(view, rlp);
                view.setOnTouchingLetterChangedListener(new LetterListViewListener());

                for (int i = 0; i < keys.size(); i++) {
                    List<BuildingInfoBean> temp = retMap.get(keys.get(i));
                    if (temp != null && temp.size() > 0) {
                        for (int j = 0; j < temp.size(); j++) {
                            // Each building's jp is set to its group key, which the adapter later
                            // reduces to a first letter for headers and indexing.
                            temp.get(j).setJp(keys.get(i));
                            entities.add(temp.get(j));
                        }
                    }
                }
                // The cache is written only after a non-empty map was parsed, so an empty or
                // broken response is never cached.
                LMManagerSharePref.putBuilding(mContext,json);
                // Building the adapter also rebuilds alphaIndexer from entities.
                adapter = new RoomAdapter(entities);
                room_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The selection is recorded and redrawn before navigating, so the check icon is
                // updated in either branch.
                checked = position;
                adapter.notifyDataSetChanged();
                // Buildings with house info go on to room selection while this screen stays open;
                // the check-in data is forwarded only when present.
                if(entities.get(position).getHasHouseInfo()==1){
                    Intent i = new Intent(mContext, SelectRoomActivity.class);
                    i.putExtra("data", (Serializable) entities.get(position));
                    if(checkEntity!=null){
                        i.putExtra("checkin_data", checkEntity);
                    }
                    UIHelper.jump(mContext, i);
                }else{
                    // The address joins block name and building number with a dash, e.g. "A" and
                    // "3" give "A-3", and only "3" gives "3"; a missing part is stored as an empty
                    // string so a value from an earlier pick does not remain.
                    StringBuilder sb = new StringBuilder();
                    if(!TextUtils.isEmpty(entities.get(position).getBlockName())){
                        sb.append(entities.get(position).getBlockName());
                        LMManagerSharePref.putBlockName(mContext, entities.get(position).getBlockName());
                    }else{
                        LMManagerSharePref.putBlockName(mContext, "");
                    }
                    if(!TextUtils.isEmpty(entities.get(position).getBuildingNumber())){
                        if(!TextUtils.isEmpty(entities.get(position).getBlockName())){
                            sb.append("-");
                        }
                        sb.append(entities.get(position).getBuildingNumber());
                        LMManagerSharePref.putBuildName(mContext, entities.get(position).getBuildingNumber());
                    }else{
                        LMManagerSharePref.putBuildName(mContext, "");
                    }
                    String info = sb.toString();
                    // The building id is saved from the bean's room id field.
                    LMManagerSharePref.putBuildingId(mContext, entities.get(position).getRoomId());
                    LMManagerSharePref.putAddress(mContext, info);
                    // Entrance, room number and room id are cleared because this path picks no
                    // room.
                    LMManagerSharePref.putEntrance(mContext, "");
                    LMManagerSharePref.putRoomNo(mContext,"");
                    LMManagerSharePref.putRoomId(mContext, "");
                    if(checkEntity!=null){
                        // The built address is copied into the check-in data before it is handed
                        // to ExpAddActivity.
                        checkEntity.setUserAddress(info);
                        Intent intent = new Intent(mContext, ExpAddActivity.class);
                        intent.putExtra("checkin_data", checkEntity);
                        UIHelper.jump(mContext, intent);
                        finish();
                    }else{
                        UIHelper.finish(SelectBuildingActivity.this);
                    }

                }
            }
        });
    }

    /**
     * Returns "#" for null or empty input, otherwise the first character upper-cased in the
     * default locale, e.g. "b7" gives "B".
     */
    private String getAlpha(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        } else {
            return String.valueOf(name.charAt(0)).toUpperCase(Locale.getDefault());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the same flag as the toolbar button before finishing; every key, back
        // included, returns false, so the event is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Constant.unNeedShowPop = true;
            UIHelper.finish(SelectBuildingActivity.this);
        }
        return false;
    }

    /**
     * Shows the touched letter in the overlay, jumps the list to that letter's first row if
     * indexed, and schedules the overlay to hide.
     */
    private class LetterListViewListener implements SortView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            show_first_pin.setText(s);
            show_first_pin.setVisibility(View.VISIBLE);

            if (alphaIndexer != null) {
                if (alphaIndexer.get(s) != null) {
                    int position = alphaIndexer.get(s);
                    room_list.setSelection(position);
                }
            }
            // Each touch queues another hide message; earlier ones are not removed, so an earlier
            // one can hide the overlay less than a second after the latest touch.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Its constructor writes the activity's alphaIndexer field as a side effect, so a new adapter
     * always replaces the old index.
     */
    class RoomAdapter extends BaseAdapter {
        private List<BuildingInfoBean> data;

        public RoomAdapter(List<BuildingInfoBean> data) {
            this.data = data;
            alphaIndexer = new HashMap<String, Integer>();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    // 得到每个汉语词组的首字母
                    String currentStr = getAlpha(data.get(i).getJp());
                    // 得到上一个汉语词组的首字母
                    String previewStr = (i - 1) >= 0 ? getAlpha(data.get(i - 1).getJp()) : "";
                    // 看看这两个首字母是不是相同的
                    if (!previewStr.equals(currentStr)) {
                        // 不相同，保存 名称：位置
                        String name = currentStr;
                        alphaIndexer.put(name, i);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // Counts and items come from entities while getView reads data; setUI passes entities
            // in, so both are the same list.
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches child views only for a new row; recycled rows reuse the holder
            // from their tag.
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_sel_room_item, null);
                holder = new ViewHolder();
                holder.first_pin = v.findViewById(R.id.fist_pin);
                holder.ischeck = v.findViewById(R.id.ischeck);
                holder.name_comm = v.findViewById(R.id.name_comm);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            BuildingInfoBean entity = data.get(position);
            StringBuilder sb = new StringBuilder();
            // Builds the same dash-joined label that the click handler saves as the address.
            if(!TextUtils.isEmpty(entity.getBlockName())){
                sb.append(entity.getBlockName());
            }
            if(!TextUtils.isEmpty(entity.getBuildingNumber())){
                if(!TextUtils.isEmpty(entity.getBlockName())){
                    sb.append("-");
                }
                sb.append(entity.getBuildingNumber());
            }
            holder.name_comm.setText(sb.toString());
            if (checked == position) {
                holder.ischeck.setVisibility(View.VISIBLE);
            } else {
                holder.ischeck.setVisibility(View.GONE);
            }
            // 当前汉语词组的首字母
            String currentStr = getAlpha(data.get(position).getJp());
            // 上一个汉语词组的首字母，如果不存在为" "
            String previewStr = (position - 1) >= 0 ? getAlpha(data.get(position - 1).getJp()) : " ";
            // The letter header is shown on row 0 and wherever the letter differs from the row
            // above, so each group shows one header.
            if (!previewStr.equals(currentStr)) {
                holder.first_pin.setVisibility(View.VISIBLE);
                holder.first_pin.setText(currentStr);
            } else {
                holder.first_pin.setVisibility(View.GONE);
            }
            return v;
        }

        class ViewHolder {
            TextView name_comm;
            ImageView ischeck;
            TextView first_pin;
        }
    }
}

/*
 * Lets the user pick a room inside one building and saves the chosen address parts to shared
 * preferences. The building arrives in the "data" intent extra. Its block name and building number
 * form the title, which also keys a cached room list. setData uses that cache or, when it is
 * empty, requests the rooms over the network; setUI parses the grouped result, orders the group
 * keys, adds a side index bar and fills the list. Tapping a room stores the address, finishes
 * SelectBuildingActivity, then either forwards the optional "checkin_data" bean to ExpAddActivity
 * or just closes.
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
import com.braberel.manager.model.bean.BuildingInfoBean;
import com.braberel.manager.model.bean.BuildingRoomBean;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.model.entity.BuildingRoomEntity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.Call;

@ContentView(R.layout.layout_select_room)
public class SelectRoomActivity extends BaseActivity {
    /**
     * Shows the loading or error state; its reload listener calls setData again.
     */
    LoadView load;
    @ViewInject(R.id.room_list)
    private ListView room_list;
    @ViewInject(R.id.show_first_pin)
    private TextView show_first_pin;
    @ViewInject(R.id.sort_view_parent)
    private RelativeLayout sort_view_parent;
    /**
     * -1 means no row is ticked; a tap sets it to that position so getView shows the check mark on
     * that row alone.
     */
    private int checked = -1;
    private BuildingInfoBean entity;
    private List<BuildingRoomBean> entities;
    private RoomAdapter adapter;
    private String title;
    /**
     * Maps each group label to the list index of the first room in that group; rebuilt in the
     * RoomAdapter constructor and read by LetterListViewListener to jump the list.
     */
    private HashMap<String, Integer> alphaIndexer;
    private UserExpressBean checkEntity;
    @ViewInject(com.wishare.butlerforbaju.R.id.tool_return_btn)
    private LinearLayout tool_return_btn;
    /**
     * A message with what 0 hides the floating letter overlay; the index listener sends it one
     * second after each touch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                show_first_pin.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        try {

            // Injection must run before any injected field such as tool_return_btn or room_list is
            // used below.
            ViewUtils.inject(this);
            mContext = this;
            Toolbar tool = Toolbar.create(this);
            load = LoadView.create(this);
            tool_return_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The same flag is set in onKeyDown, so both ways of leaving this screen set
                    // it to true.
                    Constant.unNeedShowPop = true;
                    UIHelper.finish(SelectRoomActivity.this);
                }
            });
            entity = (BuildingInfoBean) getIntent().getSerializableExtra("data");
            checkEntity = (UserExpressBean) getIntent().getSerializableExtra("checkin_data");
            if (entity != null) {
                // Title example: block "A", building "3" gives "A-3"; building "3" alone gives
                // "3"; block "A" alone gives "A".
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(entity.getBlockName())) {
                    sb.append(entity.getBlockName());
                }
                if (!TextUtils.isEmpty(entity.getBuildingNumber())) {
                    if (!TextUtils.isEmpty(entity.getBlockName())) {
                        sb.append("-");
                    }
                    sb.append(entity.getBuildingNumber());
                }
                title = sb.toString();
                tool.setTitle(title);

            }

            // Runs after the title is built because setData uses the title as the cache key.
            setData();
            room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    checked = position;
                    adapter.notifyDataSetChanged();
                    // The address is built like the title and then extended with entrance and
                    // room, each dash added only when text precedes it: block "A", building "3",
                    // entrance "2", room "101" gives "A-3-2-101"; only room "101" gives "101".
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(entity.getBlockName())) {
                        sb.append(entity.getBlockName());
                    }
                    if (!TextUtils.isEmpty(entity.getBuildingNumber())) {
                        if (!TextUtils.isEmpty(entity.getBlockName())) {
                            sb.append("-");
                        }
                        sb.append(entity.getBuildingNumber());
                    }
                    if (!TextUtils.isEmpty(entities.get(position).getEntranceNumber())) {
                        if (sb.length() > 0) {
                            sb.append("-");
                        }
                        sb.append(entities.get(position).getEntranceNumber());
                    }

                    if (!TextUtils.isEmpty(entities.get(position).getRoomNumber())) {
                        if (sb.length() > 0) {
                            sb.append("-");
                        }
                        sb.append(entities.get(position).getRoomNumber());
                    }
                    String info = sb.toString();
                    // Besides the joined address, each part is stored on its own; the building id
                    // is taken from the building's getRoomId.
                    LMManagerSharePref.putAddress(mContext, info);
                    LMManagerSharePref.putBlockName(mContext, entity.getBlockName());
                    LMManagerSharePref.putBuildName(mContext,entity.getBuildingNumber());
                    LMManagerSharePref.putBuildingId(mContext,entity.getRoomId());
                    LMManagerSharePref.putEntrance(mContext,entities.get(position).getEntranceNumber());
                    LMManagerSharePref.putRoomNo(mContext,entities.get(position).getRoomNumber());
                    LMManagerSharePref.putRoomId(mContext,entities.get(position).getRoomId());
                    // Finishing the building picker through its static instance keeps it from
                    // showing again once this screen closes.
                    SelectBuildingActivity.instance.finish();
                    // In the check-in flow the bean gets the new address and moves on to
                    // ExpAddActivity; otherwise the screen just closes.
                    if (checkEntity != null) {
                        checkEntity.setUserAddress(info);
                        Intent intent = new Intent(mContext,ExpAddActivity.class);
                        intent.putExtra("checkin_data", checkEntity);
                        UIHelper.jump(mContext, intent);
                        finish();
                    } else {

                        UIHelper.finish(SelectRoomActivity.this);
                    }
                }
            });
            load.setReloadListener(new LoadView.ReloadListener() {

                @Override
                public void reload() {
                    setData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached JSON for this building first. On a hit the load view is finished before
     * parsing; on a miss the request is sent only when the network check passes, and only
     * non-empty name fields become query parameters.
     */
    private void setData() {

        String json = LMManagerSharePref.getRoom(mContext, title);

        if (!TextUtils.isEmpty(json)) {
            load.onloadFinish();
            try {
                setUI(json);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (!checkNetwork()) {
                load.onError();
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            if (!TextUtils.isEmpty(entity.getBlockName())) {
                params.put("blockName", entity.getBlockName());
            }
            if (!TextUtils.isEmpty(entity.getBuildingNumber())) {
                params.put("buildingNumber", entity.getBuildingNumber());
            }

            load.onLoad();
            MainService service = RetrofitManager.createService(MainService.class);
            advanceEnqueue(service.getRoomByUnit(params), new SimpleRetrofitCallback<SimpleResp<JsonObject>>() {
                @Override
                public void onEnd(Call<SimpleResp<JsonObject>> call) {
                    // Unless the call was cancelled, onEnd switches the load view to its error
                    // state.
                    if (!call.isCanceled()) {
                        load.onError();
                    }
                }

                @Override
                public void onSuccess(Call<SimpleResp<JsonObject>> call, SimpleResp<JsonObject> resp) {
                    // With no data the method returns without changing the load view.
                    if (resp.getData() == null) {
                        return;
                    }
                    // The response is turned back into JSON so the network path goes through setUI
                    // exactly like the cached path, and setUI caches this same string.
                    String respGson = new Gson().toJson(resp);
                        try {
                            setUI(respGson);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            load.onError();
                        }

                }

                @Override
                public void onError(Call<SimpleResp<JsonObject>> call, String errorCode, String message) {
                    load.onError();
                }
            });
        }

    }

    /**
     * Orders group keys: keys that Integer.parseInt accepts come first in numeric order, the rest
     * follow in String order, with "#" moved to the very front. Example: ["B","10","#","2","A"]
     * gives numbers [2,10], others ["#","A","B"], result ["#","2","10","A","B"]. Null or empty
     * input returns an empty list.
     */
    private List<String> sortKey(List<String> list) {
        List<String> all = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            List<String> nums = new ArrayList<String>();
            List<String> zh = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    // The parsed value is discarded; the call only tests for a number. Signed
                    // values such as "-3" count as numbers, while values too large for int fall
                    // into the other group.
                    Integer.parseInt(list.get(i));
                    nums.add(list.get(i));
                } catch (Exception e) {
                    zh.add(list.get(i));
                }
            }
            if (nums.size() > 0) {
                Collections.sort(nums, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return Integer.valueOf(a).compareTo(Integer.valueOf(b));
                    }
                });

                for (int i = 0; i < nums.size(); i++) {
                    all.add(nums.get(i));
                }
            }
            if (zh.size() > 0) {
                Collections.sort(zh);
                for (int i = 0; i < zh.size(); i++) {
                    if ("#".equals(zh.get(i))) {
                        all.add(0, zh.get(i));
                    } else {
                        all.add(zh.get(i));
                    }
                }
            }
        }
        return all;
    }

    /**
     * Reads the wrapper, then reads its data object as a map from group key to rooms. Each room is
     * tagged with its key through setJp and added in sorted key order, so list positions follow
     * the index bar. The cache is written only after parsing succeeds with a non-empty map, so an
     * empty result is requested again next time.
     */
    private void setUI(String json) throws Exception {

        Gson gson = new Gson();
        BuildingRoomEntity e = gson.fromJson(json, BuildingRoomEntity.class);
        if (e != null) {
            JsonObject obj = e.getData();
            Map<String, List<BuildingRoomBean>> retMap = gson.fromJson(obj.toString(), new TypeToken<Map<String, List<BuildingRoomBean>>>() {
            }.getType());
            if (retMap != null && retMap.size() > 0) {
                List<String> keys = new ArrayList<String>();
                keys.addAll(retMap.keySet());
                keys=sortKey(keys);
                SortView view = new SortView(mContext, keys.toArray());
                view.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(mContext, keys.size() * 18.0F));
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                sort_view_parent.addView(view, rlp);
                view.setOnTouchingLetterChangedListener(new LetterListViewListener());
                entities = new ArrayList<BuildingRoomBean>();
                for (int i = 0; i < keys.size(); i++) {
                    List<BuildingRoomBean> temp = retMap.get(keys.get(i));
                    if (temp != null && temp.size() > 0) {
                        for (int j = 0; j < temp.size(); j++) {
                            temp.get(j).setJp(keys.get(i));
                            entities.add(temp.get(j));
                        }

                    }
                }
                LMManagerSharePref.putRoom(mContext, title, json);
                adapter = new RoomAdapter(entities);
                room_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Gives the label used for section headers: null or empty returns "#", a string whose first
     * char is an ASCII letter returns that letter upper-cased ("b12" gives "B"), and anything else
     * is returned whole ("12" gives "12").
     */
    private String getAlpha(String str) {
        if (str == null || str.length() == 0) {
            return "#";
        }
        char c = str.substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(String.valueOf(c)).matches()) {
            return String.valueOf(c).toUpperCase(Locale.getDefault());
        }
        else {
            return str;
        }
    }

    /**
     * Back closes the screen with the flag set; the method returns false for every key, including
     * back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Constant.unNeedShowPop = true;
            UIHelper.finish(SelectRoomActivity.this);
        }
        return false;
    }

    /**
     * Lists rooms with an optional check mark and a section header above the first row of each
     * label.
     */
    class RoomAdapter extends BaseAdapter {
        private List<BuildingRoomBean> entities;

        @Override
        public View getView(final int position, View view, android.view.ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are reused through the view holder kept in the tag, so every field is set again
            // for each position.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_sel_room_item, null);
                holder = new ViewHolder();
                holder.first_pin = view.findViewById(R.id.fist_pin);
                holder.ischeck = view.findViewById(R.id.ischeck);
                holder.name_comm = view.findViewById(R.id.name_comm);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Row text is entrance then room, e.g. "2" and "101" give "2-101".
            final BuildingRoomBean entity = entities.get(position);

            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(entity.getEntranceNumber())) {
                sb.append(entity.getEntranceNumber());
            }

            if (!TextUtils.isEmpty(entity.getRoomNumber())) {
                if (!TextUtils.isEmpty(entity.getEntranceNumber())) {
                    sb.append("-");
                }
                sb.append(entity.getRoomNumber());
            }
            holder.name_comm.setText(sb.toString());

            if (checked == position) {
                holder.ischeck.setVisibility(View.VISIBLE);
            } else {
                holder.ischeck.setVisibility(View.GONE);
            }
            String previewStr;
            String currentStr = getAlpha(entities.get(position).getJp());
            // 上一个首字母，不存在时为空格
            if ((position - 1) >= 0) {
                previewStr = getAlpha(entities.get(position - 1).getJp());
            } else {
                previewStr = " ";
            }
            if (!previewStr.equals(currentStr)) {
                holder.first_pin.setVisibility(View.VISIBLE);
                holder.first_pin.setText(currentStr);
            } else {
                holder.first_pin.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Walks the rooms once and records the index where each new label run starts, e.g. labels
         * ["1","1","2"] give {"1":0, "2":2}.
         */
        public RoomAdapter(List<BuildingRoomBean> entities) {
            this.entities = entities;
            alphaIndexer = new HashMap<String, Integer>();
            if (entities != null && entities.size() > 0) {
                for (int i = 0; i < entities.size(); i++) {
                    String currentStr = getAlpha(entities.get(i).getJp());
                    String previewStr;
                    if ((i - 1) >= 0) {
                        previewStr = getAlpha(entities.get(i - 1).getJp());
                    } else {
                        previewStr = "";
                    }
                    if (!previewStr.equals(currentStr)) {
                        String name = currentStr;
                        alphaIndexer.put(name, i);
                    }
                }
            }

        }

        @Override
        public int getCount() {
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

        class ViewHolder {
            TextView name_comm;
            ImageView ischeck;
            TextView first_pin;
        }

    }

    /**
     * Shows the touched label in the overlay, scrolls the list to that label's first row when
     * alphaIndexer knows it, and queues the delayed hide message.
     */
    private class LetterListViewListener implements SortView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            show_first_pin.setText(s);
            show_first_pin.setVisibility(View.VISIBLE);
            if (alphaIndexer != null && (alphaIndexer.get(s) != null)) {
                int position = alphaIndexer.get(s);
                room_list.setSelection(position);
            }
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}

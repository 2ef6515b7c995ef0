/*
 * Shows the rooms of the building chosen earlier as a list grouped by key, with a side index bar,
 * and reports a tapped room to the host activity. onAttach reads block, building and building id
 * from preferences and requires the host to implement OnRoomSelectedListener. onCreateView binds
 * the views and calls init, which sets the title and loads data. setData uses JSON cached in
 * preferences under the title, or fetches rooms by block and building and passes the response JSON
 * to setUI. setUI sorts the keys, builds the index bar, flattens the rooms into entities and
 * caches the JSON. Tapping a row saves the address through saveData and notifies the listener.
 */
package com.braberel.manager.ui.checkin.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.BuildingRoomBean;
import com.braberel.manager.model.entity.BuildingRoomEntity;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

@ContentView(R.layout.layout_select_room)
public class SelectRoomFragment extends Fragment {

    Context mContext;

    Toolbar tool;

    LoadView load;

    @BindView(R.id.room_list)
    ListView room_list;// 房间号列表

    @BindView(R.id.sort_view_parent)
    RelativeLayout sort_view_parent;// 字母树父view

    @BindView(R.id.show_first_pin)
    TextView show_first_pin;// 标题栏先字母

    /**
     * Maps each group label from getAlpha to the list position of the first room in that group.
     * Every RoomAdapter constructor rebuilds it, and the index bar listener reads it to scroll the
     * list.
     */
    private HashMap<String, Integer> alphaIndexer;

    private RoomAdapter adapter;// 适配器

    /**
     * Position of the row showing the check mark; -1 matches no row, so nothing is marked until
     * saveData sets it.
     */
    private int checked = -1;// 选中的

    /**
     * Filled by setUI in sorted key order. saveData indexes it with the tapped row position, which
     * lines up because the adapter holds this same list.
     */
    private List<BuildingRoomBean> entities;// 房间号列表内容

    /**
     * Block and building joined by setBarTitle; also the preference key under which setUI caches
     * the room JSON and setData looks it up.
     */
    private String title;

    /**
     * Read from preferences in onAttach; used for the title, sent as request parameters and
     * written back by saveData.
     */
    private String blockName, buildingNum, buildingId;

    @BindView(com.wishare.butlerforbaju.R.id.tool_return_btn)
    LinearLayout tool_return_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_select_room, container, false);
        mContext = getActivity();
        // Binding must come before init, since init uses room_list and tool_return_btn through the
        // bound fields.
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    @Override
    public void onAttach(Activity context) {
        mContext = getActivity();
        // Preferences are read here so that setBarTitle and setData, which run later from
        // onCreateView, already have the block and building.
        blockName = LMManagerSharePref.getBlockName(context);
        buildingNum = LMManagerSharePref.getBuildName(context);
        buildingId = LMManagerSharePref.getBuildingId(context);
        // A host that does not implement OnRoomSelectedListener makes attaching fail with a
        // RuntimeException.
        if (!(context instanceof OnRoomSelectedListener)) {
            throw new RuntimeException(String.format("%s%s", context.toString(), "must implement OnRoomSelectedListener"));
        }
        onRoomSelectedListener = (OnRoomSelectedListener) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the row and back-button handlers, which null-check it, stop calling into
        // the detached activity.
        onRoomSelectedListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: tool and load must exist before setBarTitle and setData, and setBarTitle must
     * run before setData because setData uses title as the cache key. Any exception is printed and
     * the rest of the setup is skipped.
     */
    private void init(View view) {
        try {
            ViewUtils.inject(view);
            tool = Toolbar.create(view);
            load = LoadView.create(view);
            setBarTitle();
            onBackPress();
            setData();
            room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    saveData(position);
                    if (onRoomSelectedListener != null) {
                        onRoomSelectedListener.onRoomSelected();
                    }
                }
            });
            // Reload reruns setData, which tries the cache first and then the network.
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
     * Moves the check mark to the tapped row, then saves the full address and the chosen room to
     * preferences. Parts that are empty are left out. A "-" goes before a part only when a part
     * is already written. With block "A", building "3", entrance "2" and room "101", the
     * address is "A-3-2-101".
     */
    private void saveData(int position) {
        checked = position;
        adapter.notifyDataSetChanged();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(blockName)) {
            sb.append(blockName);
        }
        if (!TextUtils.isEmpty(buildingNum)) {
            if (!TextUtils.isEmpty(blockName)) {
                sb.append("-");
            }
            sb.append(buildingNum);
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
        LMManagerSharePref.putAddress(mContext, info);
        // Block, building and building id are written again with the room so that all the saved
        // parts describe the same address.
        LMManagerSharePref.putBlockName(mContext, blockName);
        LMManagerSharePref.putBuildName(mContext, buildingNum);
        LMManagerSharePref.putBuildingId(mContext, buildingId);
        LMManagerSharePref.putEntrance(mContext, entities.get(position).getEntranceNumber());
        LMManagerSharePref.putRoomNo(mContext, entities.get(position).getRoomNumber());
        LMManagerSharePref.putRoomId(mContext, entities.get(position).getRoomId());
    }


    /**
     * Joins block and building with "-" only when both are set: "A" and "3" give "A-3", building
     * "3" alone gives "3", and both empty give an empty title.
     */
    private void setBarTitle() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(blockName)) {
            sb.append(blockName);
        }
        if (!TextUtils.isEmpty(buildingNum)) {
            if (!TextUtils.isEmpty(blockName)) {
                sb.append("-");
            }
            sb.append(buildingNum);
        }
        title = sb.toString();
        tool.setTitle(title);
    }

    /**
     * The toolbar back button only asks the host to finish through the listener; nothing is popped
     * here.
     */
    private void onBackPress() {
        tool_return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRoomSelectedListener != null){
                    onRoomSelectedListener.onRoomBackFinish();
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the room request that setData enqueued for this fragment. onEnd checks
        // isCanceled, so the load view of a torn-down view is left alone.
        AdvancedRetrofitHelper.cancelCalls(this);
    }

    private void setData() {
        // A non-empty cached string skips the network entirely, so rooms are fetched only when
        // nothing is cached under this title.
        String json = LMManagerSharePref.getRoom(mContext, title);
        if (!TextUtils.isEmpty(json)) {
            load.onloadFinish();
            setUI(json);
        } else {
            if (NetUtils.hasNetwork(mContext)) {
                // Empty block or building values are left out of the request instead of being sent
                // blank.
                Map<String, String> params = new HashMap<String, String>();
                if (!TextUtils.isEmpty(blockName)) {
                    params.put("blockName", blockName);
                }
                if (!TextUtils.isEmpty(buildingNum)) {
                    params.put("buildingNumber", buildingNum);
                }
                AdvancedRetrofitHelper.enqueue(this,
                        RetrofitManager.createService(MainService.class).getRoomByUnit(params),
                        new SimpleRetrofitCallback<SimpleResp<JsonObject>>() {
                            @Override
                            public void onEnd(Call<SimpleResp<JsonObject>> call) {
                                if (!call.isCanceled()) {
                                    load.onloadFinish();
                                }
                            }

                            @Override
                            public void onSuccess(Call<SimpleResp<JsonObject>> call, SimpleResp<JsonObject> resp) {
                                // A response without data leaves the list empty and caches
                                // nothing.
                                if (null == resp.getData()) {
                                    return;
                                }
                                // The whole response is turned back into JSON so that cached and
                                // fresh data go through the same parsing in setUI, which caches
                                // this string.
                                String gson = new Gson().toJson(resp);
                                setUI(gson);
                            }

                            @Override
                            public void onError(Call<SimpleResp<JsonObject>> call, String errorCode, String message) {
                                load.onError();
                            }
                        });
            } else {
                // Without a cache or a connection the load view shows its error state, and reload
                // calls setData again from there.
                load.onError();
            }
        }
    }


    /**
     * Puts integer keys first in numeric order, then the other keys in string order, with "#"
     * moved to the very front. For example, ["10","2","B","#","A"] becomes ["#","2","10","A","B"].
     * Integer keys are kept as written. Null or empty input gives an empty list.
     */
    private List<String> sortKey(List<String> list) {
        List<String> all = new ArrayList<>();
        if (list != null && list.size() > 0) {
            List<String> nums = new ArrayList<>();
            List<String> zh = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    // Any key Integer.parseInt accepts, such as "7", "007" or "-1", counts as a
                    // number. Keys too long for an int, like "99999999999", fall into the string
                    // group.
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
     * 适配ui
     *
     * @param result 返回的josn
     */
    private void setUI(String result) {
        // Expects the data object to map each key to an array of rooms. JSON of another shape
        // throws, and the exception is printed while nothing further is built.
        try {
            Gson gson = new Gson();
            BuildingRoomEntity e = gson.fromJson(result, BuildingRoomEntity.class);
            if (e != null) {
                JsonObject obj = e.getData();
                Map<String, List<BuildingRoomBean>> retMap = gson.fromJson(obj.toString(), new TypeToken<Map<String, List<BuildingRoomBean>>>() {
                }.getType());
                // An empty map shows no list and caches nothing.
                if (retMap != null && retMap.size() > 0) {
                    List<String> keys = new ArrayList<>();
                    keys.addAll(retMap.keySet());
                    keys = sortKey(keys);
                    // Each call adds a new index bar to sort_view_parent, centered in it. Its
                    // height is 18 dp per key, so 5 keys give 90 dp converted to pixels.
                    SortView view = new SortView(mContext, keys.toArray());
                    view.setBackgroundColor(Color.TRANSPARENT);
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            Utils.dpToPx(mContext, 18.0F * keys.size()));
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    sort_view_parent.addView(view, rlp);
                    view.setOnTouchingLetterChangedListener(new LetterListViewListener());
                    // Rooms are flattened in sorted key order, and setJp tags each one with its
                    // key. The adapter's index and getView use that tag to place the group
                    // headers.
                    entities = new ArrayList<>();
                    for (int i = 0; i < keys.size(); i++) {
                        List<BuildingRoomBean> temp = retMap.get(keys.get(i));
                        if (temp != null && temp.size() > 0) {
                            for (int j = 0; j < temp.size(); j++) {
                                temp.get(j).setJp(keys.get(i));
                                entities.add(temp.get(j));
                            }
                        }
                    }
                    // Cached only after the JSON has parsed into a non-empty map.
                    LMManagerSharePref.putRoom(mContext, title, result);
                    adapter = new RoomAdapter(entities);
                    room_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the flattened room list. Its constructor rebuilds alphaIndexer, recording each
     * position whose getAlpha label differs from the row before. With keys "#", "1" and "A"
     * holding 2, 3 and 1 rooms, the index is {"#":0, "1":2, "A":5}.
     */
    class RoomAdapter extends BaseAdapter {

        private List<BuildingRoomBean> entities;

        public RoomAdapter(List<BuildingRoomBean> entities) {
            this.entities = entities;
            alphaIndexer = new HashMap<String, Integer>();
            if (entities != null && entities.size() > 0) {
                for (int i = 0; i < entities.size(); i++) {
                    String currentStr = getAlpha(entities.get(i).getJp());
                    // The empty previous label for index 0 never equals a getAlpha result, so the
                    // first row is always recorded.
                    String previewStr = (i - 1) >= 0 ? getAlpha(entities.get(i - 1).getJp()) : "";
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

        /**
         * Reuses an inflated row through its ViewHolder tag. The row text is entrance and room
         * joined by "-", such as "2-101", or only the non-empty one.
         */
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.layout_sel_room_item, null);
                holder = new ViewHolder();
                holder.first_pin = v.findViewById(R.id.fist_pin);
                holder.ischeck = v.findViewById(R.id.ischeck);
                holder.name_comm = v.findViewById(R.id.name_comm);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            BuildingRoomBean entity = entities.get(position);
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
            // The mark is hidden explicitly on other rows because a recycled view may still show
            // an earlier mark.
            if (checked == position) {
                holder.ischeck.setVisibility(View.VISIBLE);
            } else {
                holder.ischeck.setVisibility(View.GONE);
            }
            String currentStr = getAlpha(entities.get(position).getJp());
            // A header shows when the row's label differs from the one above: with labels "1",
            // "1", "2" the headers appear at rows 0 and 2. Row 0 is compared with a space, so it
            // gets a header unless its key is exactly " ".
            String previewStr = (position - 1) >= 0 ? getAlpha(entities.get(position - 1).getJp()) : " ";
            if (!previewStr.equals(currentStr)) {
                holder.first_pin.setVisibility(View.VISIBLE);
                holder.first_pin.setText(currentStr);
            } else {
                holder.first_pin.setVisibility(View.GONE);
            }
            return v;
        }

        class ViewHolder {
            TextView first_pin;
            ImageView ischeck;
            TextView name_comm;
        }
    }

    /**
     * Reacts to the index bar. It shows the touched label in show_first_pin and scrolls to the
     * first row of that group when alphaIndexer has one. Each touch queues its own hide message,
     * delivered one second later.
     */
    private class LetterListViewListener implements SortView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            show_first_pin.setText(s);
            show_first_pin.setVisibility(View.VISIBLE);
            // The touched label goes through getAlpha so that a lowercase letter finds its
            // uppercase group. A label with no group leaves the list where it is.
            if (alphaIndexer != null && alphaIndexer.get(getAlpha(s)) != null) {
                int position = alphaIndexer.get(getAlpha(s));
                room_list.setSelection(position);
            }
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }


    /**
     * Hides the floating label when a delayed message 0 arrives. The null check covers the field
     * having been cleared by the binding's unbind before the message runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if(show_first_pin != null){
                    show_first_pin.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Gives the group label for a key: "#" for null or empty, the first character uppercased when
     * it is an ASCII letter, or else the whole key unchanged. So "b12" gives "B", "12" gives "12"
     * and "" gives "#", and keys that share a first letter fall into one group.
     */
    private String getAlpha(String str) {
        if (str == null || str.length() == 0) {
            return "#";
        }
        char ch = str.substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = pattern.matcher(String.valueOf(ch));
        if (matcher.matches()) {
            return String.valueOf(ch).toUpperCase(Locale.getDefault());
        } else {
            return str;
        }
    }

    /**
     * Set in onAttach from the host activity and cleared in onDetach; every use checks it for
     * null.
     */
    OnRoomSelectedListener onRoomSelectedListener;

}

/*
 * Shows a list of buildings grouped under sorted index keys, lets the user pick one, and stores
 * the choice in shared preferences before telling the host activity. Data comes from a cached JSON
 * string in preferences. When that string is empty and a network is available, it comes from a
 * service call instead, and the response is turned back into JSON. Both paths go through setUI,
 * which parses a key-to-list map, adds a side letter bar, builds the adapter and caches the JSON.
 * RoomAdapter fills alphaIndexer so that touching a letter on the bar scrolls the list to that
 * letter's first row. The host activity must implement OnBuildSelectedListener, or attaching
 * fails.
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
import com.braberel.manager.model.bean.BuildingBean;
import com.braberel.manager.model.bean.BuildingInfoBean;
import com.braberel.manager.model.entity.BuildingEntity;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.SortView;
import com.braberel.manager.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

public class SelectBuildingFragment extends Fragment {

    @BindView(R.id.room_list)
    ListView room_list;
    RoomAdapter adapter;
    /**
     * Position of the row that shows the check icon; -1 matches no row, so nothing is checked at
     * start.
     */
    public int checked = -1;
    @BindView(R.id.sort_view_parent)
    RelativeLayout sort_view_parent;
    Context mContext;
    @BindView(R.id.show_first_pin)
    TextView show_first_pin;
    /**
     * Maps an uppercase first letter to the index of the first row with that letter; rebuilt by
     * each RoomAdapter constructor and null until the first adapter exists.
     */
    private HashMap<String, Integer> alphaIndexer;

    @BindView(com.wishare.butlerforbaju.R.id.tool_return_btn)
    LinearLayout tool_return_btn;
    public static SelectBuildingFragment instance;


    /**
     * Flattened buildings in sorted key order, shared by setUI, saveData and the adapter's count
     * and item lookups.
     */
    private List<BuildingInfoBean> entities;
    private LoadView loadview;
    public static SelectBuildingFragment newInstance() {

        SelectBuildingFragment fragment = new SelectBuildingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_select_room, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    OnBuildSelectedListener onBuildSelectedListener;
    @Override
    public void onAttach(Activity context) {
        mContext = getActivity();
        if (!(context instanceof OnBuildSelectedListener)) {
            throw new RuntimeException(String.format("%s%s", context.toString(), "must implement OnBuildSelectedListener"));
        }
        onBuildSelectedListener = (OnBuildSelectedListener) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detach skip the host; both callers check for null.
        onBuildSelectedListener = null;
    }

    /**
     * The LoadView is created before setData because setData drives its states; the reload
     * listener re-runs setData so an error state can retry.
     */
    private void init(View view) {
        loadview = LoadView.create(view);
        Toolbar.create(view).setTitle(R.string.select_yuan);
        setData();
        tool_return_btn.setOnClickListener(v -> {
            if (onBuildSelectedListener != null) {
                onBuildSelectedListener.onBackFinish();
            }
        });

        loadview.setReloadListener(() -> setData());

    }

    /**
     * A non-empty cached string is shown at once and no request is made; the network is used only
     * when the cache is empty, and with neither the load view shows its error state.
     */
    private void setData() {
        String json = LMManagerSharePref.getBuilding(mContext);
        if (!TextUtils.isEmpty(json)) {
            loadview.onloadFinish();
            setUI(json);
        } else {
            if (NetUtils.hasNetwork(mContext)) {
                loadview.onLoad();

                Call<SimpleResp<BuildingBean>>  call=RetrofitManager.createService(MainService.class).getBuildingByIndex();

                // The call is registered against this fragment so onDestroyView can cancel it.
                AdvancedRetrofitHelper.enqueue(this, call, new SimpleRetrofitCallback<SimpleResp<BuildingBean>>() {
                    @Override
                    public void onEnd(Call<SimpleResp<BuildingBean>> call) {
                        // A canceled call means the view was destroyed, so the load view is left
                        // untouched.
                        if (call.isCanceled()) return;
                        loadview.onloadFinish();
                    }

                    @Override
                    public void onSuccess(Call<SimpleResp<BuildingBean>> call, SimpleResp<BuildingBean> response) {
                        // Null data leaves the list empty; onEnd still ends the loading state.
                        if (response.getData() == null) return;
                        // The whole response is re-serialized so that setUI parses the same shape
                        // as the cached string and can store it as the new cache.
                        String gson = new Gson().toJson(response);
                        setUI(gson);
                    }

                    @Override
                    public void onError(Call<SimpleResp<BuildingBean>> call, String errorCode, String msg) {
                        CustomToast.makeNetErrorToast(mContext, msg);
                        loadview.onError();

                    }
                });
            } else {
                loadview.onError();
            }
        }
    }

    /**
     * Parses the outer entity, then reads its buildingInfo object as a map from index key to
     * building list; any exception is printed and swallowed, leaving entities as the fresh empty
     * list if it fails early.
     */
    private void setUI(String json) {
        try {
            entities = new ArrayList<>();
            Gson gson = new Gson();
            BuildingEntity buildingEntity = gson.fromJson(json, BuildingEntity.class);
            if (null != buildingEntity && null != buildingEntity.getData()) {
                JsonObject jsonObject = buildingEntity.getData().getBuildingInfo();
                Map<String, List<BuildingInfoBean>> retMap = new Gson().fromJson(
                        jsonObject.toString(), new TypeToken<Map<String, List<BuildingInfoBean>>>() {
                        }.getType());

                if (null != retMap && retMap.size() > 0) {
                    List<String> keys = new ArrayList<>();
                    keys.addAll(retMap.keySet());
                    // Natural String order, so the letter bar and the rows follow the same
                    // sequence; keys C, A, B become A, B, C.
                    Collections.sort(keys);
                    SortView personSortView = new SortView(mContext, keys.toArray());
                    personSortView.setBackgroundColor(Color.TRANSPARENT);
                    // The bar's height grows by 19dp per key, so 5 keys give 95dp before
                    // conversion to pixels, and the bar is centered in its parent.
                    RelativeLayout.LayoutParams pamP = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            Utils.dpToPx(mContext, keys.size() * 19.0F));
                    pamP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    sort_view_parent.addView(personSortView, pamP);

                    personSortView.setOnTouchingLetterChangedListener(new LetterListViewListener());

                    for (int i = 0; i < keys.size(); i++) {
                        List<BuildingInfoBean> temp = retMap.get(keys.get(i));
                        // A key with a null or empty list adds no rows, though it still appears on
                        // the letter bar.
                        if (null == temp || temp.size() <= 0) continue;
                        for (int j = 0; j < temp.size(); j++) {

                            // Each building is tagged with its map key as jp; the adapter derives
                            // section letters from it, so key "b" gives section "B".
                            temp.get(j).setJp(keys.get(i));
                            entities.add(temp.get(j));
                        }
                    }

                    // Written only after a non-empty map parses, so setData's cache path then
                    // skips the network on later loads.
                    LMManagerSharePref.putBuilding(mContext, json);

                    adapter = new RoomAdapter(entities);
                    room_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            // Clicking moves the check icon by redrawing, saves the building, then reports whether
            // its hasHouseInfo equals 1.
            room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    checked = position;
                    adapter.notifyDataSetChanged();
                    int hasHouseInfo=entities.get(position).getHasHouseInfo();
                    saveData(position);
                    if (onBuildSelectedListener != null) {
                        onBuildSelectedListener.onBuildSelected(hasHouseInfo == 1);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the chosen building and clears entrance, room number and room id so that an earlier
     * room choice does not carry over; an empty list or an out-of-range position stores nothing.
     */
    private void saveData(int position) {
        if (null == entities || entities.size() == 0) return;
        if (position >= entities.size()) return;
        // Block and number are joined with "-" only when both are present: block "A" and number
        // "3" give "A-3", number "3" alone gives "3"; a missing part is stored as "".
        StringBuilder addressInfo = new StringBuilder();
        if (!TextUtils.isEmpty(entities.get(position).getBlockName())) {
            addressInfo.append(entities.get(position).getBlockName());
            LMManagerSharePref.putBlockName(mContext, entities.get(position).getBlockName());
        } else {
            LMManagerSharePref.putBlockName(mContext, "");
        }

        if (!TextUtils.isEmpty(entities.get(position).getBuildingNumber())) {
            if (!TextUtils.isEmpty(entities.get(position).getBlockName()))
                addressInfo.append("-");
            addressInfo.append(entities.get(position).getBuildingNumber());
            LMManagerSharePref.putBuildName(mContext, entities.get(position).getBuildingNumber());
        } else {
            LMManagerSharePref.putBuildName(mContext, "");
        }
        String info = addressInfo.toString();

        LMManagerSharePref.putBuildingId(mContext, entities.get(position).getRoomId());
        LMManagerSharePref.putAddress(mContext, info);
        LMManagerSharePref.putEntrance(mContext, "");
        LMManagerSharePref.putRoomNo(mContext, "");
        LMManagerSharePref.putRoomId(mContext, "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels this fragment's pending calls so their callbacks do not touch the load view
        // after the views are gone.
        AdvancedRetrofitHelper.cancelCalls(this);
    }

    /**
     * Message 0 hides the floating letter; it is sent one second after each letter touch, and the
     * null check guards the view field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (show_first_pin != null) {
                        show_first_pin.setVisibility(View.GONE);
                    }
                    break;
            }
        }

    };

    /**
     * Uppercases only the first character with the default locale, so "beta" gives "B"; null or
     * empty gives "#".
     */
    private String getAlpha(String str) {
        if (str == null || str.length() == 0) {
            return "#";
        } else {
            String letter = String.valueOf(str.charAt(0)).toUpperCase(Locale.getDefault());
            return letter;
        }
    }

    private class LetterListViewListener implements SortView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            show_first_pin.setText(s);
            show_first_pin.setVisibility(View.VISIBLE);

            if (alphaIndexer != null && alphaIndexer.get(getAlpha(s)) != null) {
                int position = alphaIndexer.get(getAlpha(s));
                room_list.setSelection(position);
            }
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    class RoomAdapter extends BaseAdapter {
        private List<BuildingInfoBean> data;

        public RoomAdapter(List<BuildingInfoBean> data) {
            this.data = data;

            // A letter is recorded at each row whose letter differs from the previous row's; jp
            // letters A, A, B give {A:0, B:2}.
            alphaIndexer = new HashMap<String, Integer>();

            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    // 当前汉语拼音首字母
                    String currentStr = getAlpha(data.get(i).getJp());
                    // 上一个汉语拼音首字母，如果不存在为""
                    String previewStr = (i - 1) >= 0 ? getAlpha(data.get(i - 1).getJp()) : "";
                    if (!previewStr.equals(currentStr)) {
                        String name = getAlpha(data.get(i).getJp());
                        alphaIndexer.put(name, i);
                    }
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their holder in the view tag, so the child views are looked up
            // only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_sel_room_item, null);
                holder = new ViewHolder();
                holder.first_pin = convertView.findViewById(R.id.fist_pin);
                holder.ischeck = convertView.findViewById(R.id.ischeck);
                holder.name_comm = convertView.findViewById(R.id.name_comm);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BuildingInfoBean entity = data.get(position);

            StringBuilder addressInfo = new StringBuilder();
            if (!TextUtils.isEmpty(entity.getBlockName())) {
                addressInfo.append(entity.getBlockName());
            }
            if (!TextUtils.isEmpty(entity.getBuildingNumber())) {
                if (!TextUtils.isEmpty(entity.getBlockName()))
                    addressInfo.append("-");
                addressInfo.append(entity.getBuildingNumber());
            }

            holder.name_comm.setText(addressInfo.toString());

            // Both branches are needed because a recycled row keeps the visibility it had for its
            // previous position.
            if (checked == position)
                holder.ischeck.setVisibility(View.VISIBLE);
            else
                holder.ischeck.setVisibility(View.GONE);

            String currentStr = getAlpha(data.get(position).getJp());
            // The first row compares against a single space, so it shows its header unless its own
            // letter is a space.
            String previewStr = (position - 1) >= 0 ? getAlpha(data.get(position - 1).getJp()) : " ";
            if (!previewStr.equals(currentStr)) {
                holder.first_pin.setVisibility(View.VISIBLE);
                holder.first_pin.setText(currentStr);
            } else {
                holder.first_pin.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView first_pin;
            TextView name_comm;
            ImageView ischeck;
        }

        @Override
        public int getCount() {
            // Counts entities, which is the same list that setUI passes in as data.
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
    }
}

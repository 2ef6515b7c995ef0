/*
 * Lets a user look up parking-offence records for the current community by plate keyword, either
 * typed or read from a photo, and keeps a saved list of past keywords. The screen switches between
 * a history panel and a results panel. Clearing the input shows history, while every search goes
 * through keyChange, which puts the keyword at the front of the history, saves it as JSON in
 * shared preferences and then queries the service. Photo recognition is offered only when OCR is
 * enabled: the captured image is compressed, Base64-encoded and sent to a recognition endpoint,
 * and a returned plate goes into the same search path. Tapping a result opens a detail screen for
 * the chosen record.
 */
package com.braberel.manager.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.R;
import com.braberel.manager.adapter.NewQueryHistoryAdapter;
import com.braberel.manager.adapter.NewQueryListAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.entity.HistoryEntity;
import com.braberel.manager.ui.checkin.api.CheckInService;
import com.braberel.manager.ui.query.api.IllegalParkingService;
import com.braberel.manager.ui.query.bean.OffenceBean;
import com.braberel.manager.uitls.BASE64;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.OCRUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import uama.com.image.compress.ImageCompressFactory;

@ContentView(R.layout.layout_query_new_search)
public class NewQuerySearchActivity extends BaseActivity{

    @ViewInject(R.id.input_keyword)
    EditText input_keyword;
    @ViewInject(R.id.search_result)
    LinearLayout search_result;
    @ViewInject(R.id.search_list)
    RecyclerView search_list;
    @ViewInject(R.id.history_result)
    LinearLayout history_result;
    @ViewInject(R.id.history_list)
    RecyclerView history_list;

    private NewQueryListAdapter adapter;
    /**
     * Holds the latest search response data; it stays null until the first successful search and
     * is replaced, not merged, on each response.
     */
    private List<OffenceBean> entities;

    private NewQueryHistoryAdapter historyAdapter;
    /**
     * Newest-first list of searched keywords, shared by the history adapter and keyChange;
     * initView may replace it with the list parsed from preferences, so code must read the field
     * rather than keep an earlier reference.
     */
    private List<HistoryEntity> historyEntities = new ArrayList<>();
    /**
     * Raw JSON read from preferences at start-up; an empty value means there is no saved history,
     * so the results panel is shown first.
     */
    private String searchHistory;


    /**
     * Order matters here: views must be injected and adapters created in initView before
     * initLister attaches listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
        initLister();
    }

    private void initView() {
        ViewUtils.inject(this);
        mContext = NewQuerySearchActivity.this;
        Toolbar tool = Toolbar.create(this);
        tool.back();
        tool.setTitle("车辆管理");
        // The scan button is shown only when OCR is enabled in preferences; otherwise it is hidden
        // and this screen offers no way to start a capture.
        if (LMManagerSharePref.ocrIsOpen(mContext)) {
            tool.tool_right_img_btn.setVisibility(View.VISIBLE);
            tool.setRightImg(R.drawable.code_icon);
            tool.tool_right_img_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //OCR 拍照识别
                    BuriedPointUtils.onEvent(mContext, "vehicl_management_take_photo_click");
                    MobclickAgent.onEvent(mContext, "CarManage_OCR");
                    // Starts plate capture with request code 121; the captured image comes back
                    // through onActivityResult.
                    OCRUtils.scanPlate(NewQuerySearchActivity.this, 121);

                }
            });
        } else {
            tool.tool_right_img_btn.setVisibility(View.GONE);
        }
        adapter = new NewQueryListAdapter(entities);
        search_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        search_list.setAdapter(adapter);

        historyAdapter = new NewQueryHistoryAdapter(historyEntities);
        history_list.setLayoutManager(new LinearLayoutManager(this));
        history_list.setAdapter(historyAdapter);

        searchHistory = LMManagerSharePref.getCarSearchHistory();
        Log.i("demo","put-->"+searchHistory);
        if (!TextUtils.isEmpty(searchHistory)){
            history_result.setVisibility(View.VISIBLE);
            search_result.setVisibility(View.GONE);
            // Gson builds a new list here, so the adapter is handed that list explicitly; later
            // edits in keyChange go to this same instance.
            historyEntities = new Gson().fromJson(searchHistory,new TypeToken<List<HistoryEntity>>(){}.getType());
            historyAdapter.setNewData(historyEntities);
            Log.i("demo","historyEntities-->"+historyEntities);
        }else {
            search_result.setVisibility(View.VISIBLE);
            history_result.setVisibility(View.GONE);
        }
    }

    private void initLister(){
        input_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully cleared field switches back to history, and typing text starts no
                // search, which needs Enter, a history tap or a scan. The adapter is pointed at
                // historyEntities again so it shows keywords added since start-up.
                if (TextUtils.isEmpty(s.toString())){
                    historyAdapter.setNewData(historyEntities);
                    history_result.setVisibility(View.VISIBLE);
                    search_result.setVisibility(View.GONE);
                }
            }
        });
        input_keyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down half of Enter, so one press triggers one search;
                // returning true consumes the event, while other keys fall through. The keyword is
                // upper-cased with the default locale, so "abc123" is searched and stored as
                // "ABC123".
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String change = Utils.getText(input_keyword);
                    closeKeyboard();
                    if (TextUtils.isEmpty(change)) {
                        search_list.setVisibility(View.GONE);
                    } else {
                        search_list.setVisibility(View.VISIBLE);
                        keyChange(change.toUpperCase(Locale.getDefault()));
                    }
                    return true;
                }
                return false;
            }
        });

        adapter.setOnAdapterClick(new NewQueryListAdapter.OnAdapterClick() {
            @Override
            public void click(OffenceBean offenceBean) {
                // Passes the tapped record under the "entity" extra, which requires OffenceBean to
                // be Serializable or Parcelable for Intent.putExtra to accept it.
                Intent i = new Intent(mContext, QueryInfoActivity.class);
                i.putExtra("entity",offenceBean);
                UIHelper.jump(mContext, i);
            }
        });

        historyAdapter.setOnAdapterClick(new NewQueryHistoryAdapter.OnAdapterClick() {
            @Override
            public void click(HistoryEntity offenceBean) {
                // Setting non-empty text leaves the panels unchanged; the stored keyword is
                // searched exactly as saved, without being upper-cased again.
                input_keyword.setText(offenceBean.getHistory());
                keyChange(offenceBean.getHistory());
            }
        });

    }

    private void keyChange(String keyword){

        // Each search creates a fresh entry stamped with the current time, even when the keyword
        // was searched before.
        HistoryEntity historyEntity = new HistoryEntity();
        historyEntity.setHistory(keyword);
        historyEntity.setInsertTime(System.currentTimeMillis());

        // An entry equal by HistoryEntity.equals is removed so the keyword moves to the front
        // instead of appearing twice; whether two entries match depends on that equals method.
        if (historyEntities.contains(historyEntity)){
            historyEntities.remove(historyEntity);
        }

        historyEntities.add(0,historyEntity);

        // History is saved before the request is sent, so a keyword is kept even if the search
        // fails.
        LMManagerSharePref.setCarSearchKey(new Gson().toJson(historyEntities));
        Log.i("demo","set-->"+new Gson().toJson(historyEntities));

        // The search is limited to the community id stored in preferences.
        String communityId = LMManagerSharePref.getCurrentCommunityId(this);
        AdvancedRetrofitHelper.enqueue(this, RetrofitManager.createService(IllegalParkingService.class)
                .fetchOffenceSearchList(communityId, keyword), new SimpleRetrofitCallback<SimpleListResp<OffenceBean>>() {
            @Override
            public void onSuccess(Call<SimpleListResp<OffenceBean>> call, SimpleListResp<OffenceBean> resp) {

                entities = resp.getData();
                // A null or empty list shows a "no content" toast and hides the list; in both
                // cases the results panel replaces history.
                if (entities != null && entities.size() > 0) {
                    adapter.setNewData(entities);
                    search_list.setVisibility(View.VISIBLE);
                }else{
                    ToastUtils.showShort("暂无内容！");
                    search_list.setVisibility(View.GONE);
                }

                search_result.setVisibility(View.VISIBLE);
                history_result.setVisibility(View.GONE);

            }

            @Override
            public void onError(Call<SimpleListResp<OffenceBean>> call, String errorCode, String msg) {
                // An empty server message falls back to the generic server-error toast.
                if(android.text.TextUtils.isEmpty(msg)){
                    CustomToast.serverError(mContext);
                }else
                    CustomToast.makeToast(mContext, msg);
            }

            @Override
            public void onEnd(Call<SimpleListResp<OffenceBean>> call) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures return here, before the loading indicator is shown.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            showLoading();
            // Compresses the image stored at the app's save-file path and encodes the compressed
            // file as Base64 for upload.
            File compressfile = ImageCompressFactory.getNewFile(this, FileUtil.getSaveFile(NewQuerySearchActivity.this.getApplicationContext()).getAbsolutePath());
            String base64Url = BASE64.encodeBase64File(compressfile.getAbsolutePath());
            advanceEnqueue(RetrofitManager.createService(CheckInService.class).getVisitationByCar("3", base64Url), new SimpleRetrofitCallback<SimpleResp<String>>() {
                @Override
                public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> resp) {
                    super.onSuccess(call, resp);

                    String plateNumber = resp.getData();
                    // A non-empty plate is placed in the field with the cursor at its end, then
                    // searched in upper case just as with Enter; a null or empty result shows a
                    // recognition-failed toast.
                    if (plateNumber != null && plateNumber.length() > 0) {
                        if (!android.text.TextUtils.isEmpty(plateNumber)) {
                            input_keyword.setText(plateNumber);
                            input_keyword.setSelection(Utils.getText(input_keyword).length());
                            String change = Utils.getText(input_keyword);
                            closeKeyboard();
                            if (TextUtils.isEmpty(change)) {
                                search_result.setVisibility(View.GONE);
                            } else {
                                search_result.setVisibility(View.VISIBLE);
                                keyChange(change.toUpperCase(Locale.getDefault()));
                            }
                        }
                    } else {
                        CustomToast.makeToast(NewQuerySearchActivity.this, "车牌识别失败");
                    }
                }

                @Override
                public void onError(Call<SimpleResp<String>> call, BaseResp baseResp) {
                    super.onError(call, baseResp);
                }

                @Override
                public void onEnd(Call<SimpleResp<String>> call) {
                    super.onEnd(call);
                    // Hides the loading indicator once the request finishes, whether it succeeded
                    // or failed.
                    misLoading();
                }
            });
        } catch (Exception e) {
            // If compressing, encoding or queuing throws, onEnd may never run, so the indicator is
            // hidden here along with the failure toast.
            e.printStackTrace();
            CustomToast.makeToast(NewQuerySearchActivity.this, "车牌识别失败");
            misLoading();
        }
    }

}

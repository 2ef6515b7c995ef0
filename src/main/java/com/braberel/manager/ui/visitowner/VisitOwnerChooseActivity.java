/*
 * Shows the owners registered for a room and returns the one the user picks to the screen that
 * opened it. A static starter packs the room id and the optional user name and id into the Intent
 * and launches for a result. refresh() then requests the owner list for that room and builds an
 * adapter over it. The adapter's check callback sets the result and closes the screen. A loading
 * view is shown before the request and hidden in onEnd.
 */
package com.braberel.manager.ui.visitowner;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.livingpayment.api.LivingPaymentService;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOwnerBean;
import com.braberel.manager.ui.visitowner.adapter.OwnerListAdapter;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Chooses one owner of a room (no adding of owners here). The choice goes back under
 * "result_bean"; callers wait for request code {@value #REQUEST_CODE}.
 */
public class VisitOwnerChooseActivity extends BaseTitleLoadViewActivity {

    /**
     * Callers match results by this value, so it must not clash with another request code the same
     * caller uses.
     */
    public static final int REQUEST_CODE = 33;
    private static final String EXTRA_ROOM_ID = "roomId";
    private static final String EXTRA_USER_NAME = "userName";
    private static final String EXTRA_USER_ID = "userId";

    private RecyclerView recyclerView;

    /**
     * Short form with no user name or id, so the adapter later gets a null user id.
     */
    public static void startVisitOwnerChooseActivityWithNoAdd(Context context, String roomId) {
        startVisitOwnerChooseActivityWithNoAdd(context, roomId, null, null);
    }

    public static void startVisitOwnerChooseActivityWithNoAdd(Context context, String roomId, String userName, String userId) {
        Intent intent = new Intent(context, VisitOwnerChooseActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_USER_ID, userId);
        // Launched with REQUEST_CODE so the chosen owner comes back as a result instead of a plain
        // start.
        UIHelper.jumpForResult(context, intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_visit_owner_choose;
    }

    @Override
    protected String getTitleString() {
        return "选择业主";
    }

    @Override
    protected void setContent() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void refresh() {
        // The room id from the launch Intent is the only request parameter; if the starter got
        // null, null is put into the map.
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", getIntent().getStringExtra(EXTRA_ROOM_ID));
        showLoading();
        advanceEnqueue(RetrofitManager.createService(LivingPaymentService.class).getOwnerList(params),
                new SimpleRetrofitCallback<SimpleListResp<LivingPaymentOwnerBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleListResp<LivingPaymentOwnerBean>> call, SimpleListResp<LivingPaymentOwnerBean> resp) {
                        List<LivingPaymentOwnerBean> owners = resp.getData();
                        // Null and empty lists both end in a toast and an early return, so the
                        // adapter is not replaced.
                        if (owners == null || owners.isEmpty()) {
                            CustomToast.makeToast(mContext, "该住址暂无业主注册");
                            return;
                        }
                        // A fresh adapter is made on every successful refresh, and the user id
                        // from the launch extras is passed through.
                        OwnerListAdapter adapter = new OwnerListAdapter(owners, null, getIntent().getStringExtra(EXTRA_USER_ID));
                        adapter.setOnCheckedListener(new OwnerListAdapter.OnCheckedListener() {
                            @Override
                            public void onChecked(LivingPaymentOwnerBean bean) {
                                Intent data = new Intent();
                                data.putExtra("result_bean", bean);
                                // The result must be set before finishing, or the caller receives
                                // RESULT_CANCELED without the data.
                                setResult(RESULT_OK, data);
                                UIHelper.finish(VisitOwnerChooseActivity.this);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Call<SimpleListResp<LivingPaymentOwnerBean>> call, String errorCode, String message) {
                        // Failures only show the message, and the list keeps whatever it showed
                        // before.
                        CustomToast.makeNetErrorToast(mContext, message);
                    }

                    @Override
                    public void onEnd(Call<SimpleListResp<LivingPaymentOwnerBean>> call) {
                        misLoading();
                    }
                });
    }
}

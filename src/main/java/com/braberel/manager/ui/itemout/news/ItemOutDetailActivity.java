/*
 * Shows one item-out record and lets the user act on it. initViewsAndEvents builds a view-only
 * four-column image grid, wires the three buttons, hides the bottom bar and calls loadDetail,
 * which fetches the record by goodsOutId through ItemOutService. setupViews fills the text and
 * decides from checkStatus and passTime which actions appear. checkGoodsOut sends an allow or
 * forbid decision and reloads the page, while passGoodsOut confirms the release and closes it.
 * Both send the trimmed remark through ItemOutManager and set RESULT_OK.
 */
package com.braberel.manager.ui.itemout.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braberel.manager.R;
import com.braberel.manager.ui.itemout.api.ItemOutService;
import com.braberel.manager.ui.itemout.bean.ItemOutBean;
import com.braberel.manager.ui.itemout.news.adapter.ImageListAdapter;
import com.braberel.manager.uitls.CustomToast;
import com.wi.share.common.ui.activity.BaseActivity;
import com.wi.share.xiang.yuan.entity.body.AddItemOutBody;
import com.wi.share.xiang.yuan.entity.body.CheckGoodsOutBody;
import com.wi.share.xiang.yuan.manager.ItemOutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

/**
 * 物品出门详情：待核实时可允许/禁止放行，允许放行后确认出门
 */
public class ItemOutDetailActivity extends BaseActivity {
    /**
     * Used only for the two write calls; reading goes through ItemOutService directly.
     */
    private final ItemOutManager itemOutManager = new ItemOutManager();
    private ImageListAdapter imageAdapter;
    /**
     * Read from the "goodsOutId" extra. loadDetail sends null as an empty string, while the write
     * builders get it unchanged.
     */
    private String goodsOutId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        goodsOutId = extras.getString("goodsOutId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_item_out_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitle("物品出门");
        RecyclerView rvImage = findViewById(R.id.rvImageItemOut);
        // setupViews never passes more than four URLs, matching the four grid columns.
        imageAdapter = new ImageListAdapter(this, 4);
        imageAdapter.setRecyclerView(rvImage);
        rvImage.setLayoutManager(new GridLayoutManager(this, 4));
        rvImage.setAdapter(imageAdapter);
        // Delete and add controls are hidden so the grid only displays images.
        imageAdapter.setDelVisibility(View.GONE);
        imageAdapter.setAddVisibility(false);
        // The allow and forbid buttons send checkStatus 1 and 2, and setupViews reads 1 as
        // allowed.
        findViewById(R.id.tvAllow).setOnClickListener(v -> checkGoodsOut(1));
        findViewById(R.id.tvProhibit).setOnClickListener(v -> checkGoodsOut(2));
        findViewById(R.id.tvConfirmRelease).setOnClickListener(v -> passGoodsOut());
        // Stays hidden until setupViews has a record, so no action can run before the detail
        // arrives.
        findViewById(R.id.llBottom).setVisibility(View.GONE);
        loadDetail();
    }

    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("goodsOutId", goodsOutId == null ? "" : goodsOutId);
        // showLoading(false) runs after the request ends, whether it succeeds or fails.
        showLoading(true);
        subs.add(RetrofitManager.createService(ItemOutService.class).getItemOutDetail(params)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .doAfterTerminate(() -> showLoading(false))
                .subscribe(resp -> {
                    // A response without data leaves the views as they were.
                    if (resp.getData() != null) setupViews(resp.getData());
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        CustomToast.makeNetErrorToast(ItemOutDetailActivity.this, resp.getMsg());
                    }
                }));
    }

    private void setupViews(ItemOutBean bean) {
        ((TextView) findViewById(R.id.tvRoom)).setText(bean.getRoomAddress() == null ? "" : bean.getRoomAddress());
        ((TextView) findViewById(R.id.tvName)).setText(bean.getOwnerName() == null ? "" : bean.getOwnerName());
        // A missing status counts as 0, the pending state.
        int status = bean.getCheckStatus() == null ? 0 : bean.getCheckStatus();
        ((TextView) findViewById(R.id.tvItemName)).setText(String.format("%s %s", bean.getGoods() == null ? "" : bean.getGoods(), ItemsOutHelper.getText(status)));
        // An empty passTime shows a placeholder instead of a blank time.
        String passTime = TextUtils.isEmpty(bean.getPassTime()) ? "暂无" : bean.getPassTime();
        ((TextView) findViewById(R.id.tvRegisterTime)).setText(getString(R.string.formart_string, passTime));
        ((TextView) findViewById(R.id.tvOutOfTime)).setText(getString(R.string.out_of_time, bean.getPlanOutDate(), bean.getPlanOutTime()));
        ((TextView) findViewById(R.id.tvRemark)).setText(bean.getRemark() == null ? "" : bean.getRemark());
        List<String> urls = bean.getImageUrls();
        boolean hasImages = urls != null && !urls.isEmpty();
        findViewById(R.id.tvAPicture).setVisibility(hasImages ? View.VISIBLE : View.GONE);
        findViewById(R.id.rvImageItemOut).setVisibility(hasImages ? View.VISIBLE : View.GONE);
        if (hasImages) {
            // More than four URLs are cut to the first four; for example, six URLs show indices 0
            // to 3.
            imageAdapter.setData(ItemsOutHelper.getPhotos(urls.size() > 4 ? urls.subList(0, 4) : urls));
        }
        // Any other status, such as 2, hides the whole bottom bar and the remark box.
        boolean pending = status == 0, allowed = status == 1;
        findViewById(R.id.llBottom).setVisibility(pending || allowed ? View.VISIBLE : View.GONE);
        findViewById(R.id.llRemark).setVisibility(pending || allowed ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvAllow).setVisibility(pending ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvProhibit).setVisibility(pending ? View.VISIBLE : View.GONE);
        // Confirm appears only for an allowed record with no passTime yet. For example, status 1
        // with an empty passTime shows the confirm button alone.
        findViewById(R.id.tvConfirmRelease).setVisibility(allowed && TextUtils.isEmpty(bean.getPassTime()) ? View.VISIBLE : View.GONE);
    }

    private String remark() {
        // Both actions send this trimmed remark, so surrounding spaces never reach the server.
        return ((EditText) findViewById(R.id.etRemark)).getText().toString().trim();
    }

    /**
     * On success the page stays open and reloads, so the buttons follow the new status. RESULT_OK
     * tells the caller that something changed.
     */
    private void checkGoodsOut(int status) {
        showLoading(true);
        CheckGoodsOutBody.CheckGoodsOutBodyBuilder builder = CheckGoodsOutBody.CheckGoodsOutBodyBuilder.aCheckGoodsOutBody();
        builder.withId(goodsOutId);
        builder.withCheckStatus(status);
        builder.withRemark(remark());
        itemOutManager.checkGoodsOut1(builder.build()).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                super.onNext(ok);
                CustomToast.makeToast(ItemOutDetailActivity.this, R.string.item_out_register_success);
                setResult(RESULT_OK);
                loadDetail();
            }
        });
    }

    /**
     * Unlike checkGoodsOut, success here closes the screen instead of reloading it.
     */
    private void passGoodsOut() {
        showLoading(true);
        AddItemOutBody.AddItemOutBodyBuilder builder = AddItemOutBody.AddItemOutBodyBuilder.anAddItemOutBody();
        builder.withGoodsOutId(goodsOutId);
        builder.withRemark(remark());
        itemOutManager.passGoodsOut(builder.build()).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                super.onNext(ok);
                CustomToast.makeToast(ItemOutDetailActivity.this, R.string.item_out_register_success);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}

/*
 * Shows the construction situation of one decoration record, identified by the id passed to
 * newInstance. It displays the charge person's name, head image and call action, the construction
 * mode, the company name, and two image grids for certificates and business licenses. setContent
 * reads the id, starts with the person block hidden, builds both grids and wires pull-to-refresh.
 * refresh calls checkCompleteSituation and then loads the construction info over Retrofit; a
 * non-null response is kept in infoBean and pushed into the views by updateUI. Taps on the name
 * row, the placeholder or the mode and company rows open edit screens with REQUEST_REFRESH, and a
 * return with that code reloads everything.
 */
package com.braberel.manager.ui.decoration;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.DecorationImageAdapter;
import com.braberel.manager.model.bean.DecorationConstructionInfoBean;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.GridSpaceItemDecoration;
import com.braberel.manager.uitls.ValueConstant;
import com.braberel.manager.view.NormalTextItemLayout;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

/**
 * 装修情况
 */

public class DecorationDetailConstructInfoFragment extends BaseDecorationDetailFragment {

    /**
     * Bundle key under which newInstance stores the record id and setContent reads it back.
     */
    private static final String PARAMS_ID = "PARAMS_ID";

    @BindView(R.id.nt_constructionMode)
    NormalTextItemLayout ntConstructionMode;
    @BindView(R.id.nt_company_name)
    NormalTextItemLayout ntCompanyName;
    @BindView(R.id.ll_company_detail)
    LinearLayout llCompanyDetail;
    @BindView(R.id.rv_businessLicense)
    RecyclerView rvBusinessLicense;
    @BindView(R.id.rv_certificate)
    RecyclerView rvCertificate;
    @BindView(R.id.img_head_portrait)
    ImageView imgHeadPortrait;
    @BindView(R.id.nt_no_data)
    NormalTextItemLayout ntNoData;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(com.wishare.butlerforbaju.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.rl_has_code)
    RelativeLayout rlHasCode;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;

    /**
     * Record id for every request and edit screen; stays null if the fragment was created without
     * arguments.
     */
    private String paramsId;
    /**
     * Request code shared by all three edit screens; onActivityResult matches on it alone, so a
     * cancelled edit also reloads.
     */
    private static final int REQUEST_REFRESH = 9898;

    private DecorationImageAdapter mCertificateAdapter;
    private DecorationImageAdapter mLicenseAdapter;
    /**
     * Last non-null response. It is null until the first successful load, so onClick does nothing
     * and onUpdateCompany passes null before then.
     */
    private DecorationConstructionInfoBean infoBean;

    /**
     * Puts the id into the arguments Bundle rather than a field, so it is restored when the system
     * recreates the fragment.
     */
    public static DecorationDetailConstructInfoFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(PARAMS_ID, id);
        DecorationDetailConstructInfoFragment fragment = new DecorationDetailConstructInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_decoration_detail_construct_info;
    }

    @Override
    protected void setContent() {
        if (getArguments() != null) {
            paramsId = getArguments().getString(PARAMS_ID);
        }
        // Hides the person block and shows the placeholder until a response proves a charge person
        // name exists.
        updatePersonLayoutUi(false);
        initAdapter();
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initAdapter() {
        // One spacing value feeds both grids, so certificates and licenses line up the same way.
        int space = getResources().getDimensionPixelOffset(R.dimen.margin_xsmall);
        // Four columns, with vertical scrolling turned off so the grid does not scroll on its own
        // inside the page.
        rvCertificate.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mCertificateAdapter = new DecorationImageAdapter(mContext, rvCertificate, null);
        rvCertificate.addItemDecoration(new GridSpaceItemDecoration(space, 4, false));
        rvCertificate.setAdapter(mCertificateAdapter);


        rvBusinessLicense.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mLicenseAdapter = new DecorationImageAdapter(mContext, rvBusinessLicense, null);
        rvBusinessLicense.addItemDecoration(new GridSpaceItemDecoration(space, 4, false));
        rvBusinessLicense.setAdapter(mLicenseAdapter);
    }


    @Override
    protected void refresh() {
        // The completion check goes out before the info request. Both run on every pull, and again
        // whenever an edit screen returns.
        checkCompleteSituation(paramsId);
        loadFromNet();
    }

    private void loadFromNet() {
        // One progress dialog per request. It is closed in onEnd, not in each outcome branch.
        final Dialog progressDialog = DialogManager.showProgressDialog(mContext, null);
        AdvancedRetrofitHelper.enqueue(this, RetrofitManager.createService(DecorationService.class)
                .getDecorationConstructionInfo(paramsId), new SimpleRetrofitCallback<SimpleResp<DecorationConstructionInfoBean>>() {
            @Override
            public void onEnd(Call<SimpleResp<DecorationConstructionInfoBean>> call) {
                DialogManager.dismiss(progressDialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<DecorationConstructionInfoBean>> call, SimpleResp<DecorationConstructionInfoBean> resp) {
                DecorationConstructionInfoBean data = resp.getData();
                // A success without data is treated as a server error: toast, stop the spinner,
                // and keep the previous infoBean and views.
                if (data == null) {
                    CustomToast.serverError(mContext);
                    refreshLayout.refreshComplete();
                    return;
                }
                // infoBean is assigned only here and just before updateUI, so the click handlers
                // work on the same data that is shown.
                infoBean = data;
                updateUI(data);
                refreshLayout.refreshComplete();

            }

            @Override
            public void onError(Call<SimpleResp<DecorationConstructionInfoBean>> call, String errorCode, String message) {
                // On failure only the spinner stops; the views and infoBean keep their last loaded
                // values.
                CustomToast.makeNetErrorToast(mContext, message);
                refreshLayout.refreshComplete();
            }
        });
    }

    private void updateUI(final DecorationConstructionInfoBean data) {
        tvName.setText(data.getCompanyChargerName());
        loadHeadImage(data.getCompanyChargerHeaderImg());
        // The listener is replaced on each load and captures this response, so the number dialed
        // is always the latest mobile.
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.sendCall(mContext, data.getCompanyChargerMobile(), R.string.send_call_str);
            }
        });

        // The raw mode code is shown through the CONSTRUCTION_MODE mapping rather than as is.
        ntConstructionMode.setrText(ValueConstant.CONSTRUCTION_MODE.constructionModeValue(data.getConstructionMode()));
        ntCompanyName.setrText(data.getConstructionCompanyName());
        mCertificateAdapter.setNewData(data.getCertificate());
        mLicenseAdapter.setNewData(data.getBusinessLicense());
        // The person block shows only for a non-empty charge person name; null or "" brings back
        // the placeholder.
        updatePersonLayoutUi(!TextUtils.isEmpty(data.getCompanyChargerName()));
        // The company detail block is visible only when the mode code is "1".
        updateCompanyLayoutUi(checkConstructionMode(data.getConstructionMode()));
    }

    /**
     * Returns true only for exactly "1". For example, null, "", "2" and " 1" all give false.
     */
    private boolean checkConstructionMode(String constructionMode) {
        if (TextUtils.isEmpty(constructionMode)) {
            return false;
        } else {
            if (!constructionMode.equals("1")) {
                return false;
            }
        }
        return true;
    }


    /**
     * Keeps exactly one of rlHasCode and ntNoData visible, never both.
     */
    private void updatePersonLayoutUi(boolean isHasInfo) {
        if (isHasInfo) {
            rlHasCode.setVisibility(View.VISIBLE);
            ntNoData.setVisibility(View.GONE);
        } else {
            rlHasCode.setVisibility(View.GONE);
            ntNoData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * GONE rather than INVISIBLE, so a hidden company block takes no space in the layout.
     */
    private void updateCompanyLayoutUi(boolean isSelf) {
        if (isSelf) {
            llCompanyDetail.setVisibility(View.VISIBLE);
        } else {
            llCompanyDetail.setVisibility(View.GONE);
        }
    }


    private void loadHeadImage(String url) {
        // Glide first shows a thumbnail at 10% of the target size, then the full image cropped to
        // a circle. The default head portrait is used if loading fails.
        Glide.with(mContext).load(url).thumbnail(0.1f)
                .error(R.drawable.default_head_portrait_normal)
                .transform(new CropCircleTransformation(mContext))
                .into(imgHeadPortrait);
    }

    /**
     * Opens the person editor for the existing staff member with type "2". Does nothing before the
     * first load, or when the response has no staffId.
     */
    @OnClick(R.id.ll_name)
    public void onClick() {
        if (infoBean == null) {
            return;
        }

        if (TextUtils.isEmpty(infoBean.getStaffId())) {
            return;
        }

        DecorationPersonEditActivity.goForResult(mContext, infoBean.getStaffId(), "2", paramsId, REQUEST_REFRESH);
    }

    /**
     * Opens the same editor with a null staff id, for adding a person when none is shown.
     */
    @OnClick(R.id.nt_no_data)
    public void onNoDataClick() {
        DecorationPersonEditActivity.goForResult(mContext, null, "2", paramsId, REQUEST_REFRESH);
    }

    /**
     * Both the mode row and the company row open the construction editor with the current
     * infoBean.
     */
    @OnClick({R.id.nt_constructionMode, R.id.nt_company_name})
    public void onUpdateCompany() {
        DecorationDetailConstructEditActivity.goForResult(mContext, paramsId, infoBean, REQUEST_REFRESH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; resultCode and data are ignored.
        if (requestCode == REQUEST_REFRESH) {
            refresh();
        }
    }
}

/*
 * Loads one real-name approval record into its detail view and submits the pass or refuse decision
 * for it. getDetail chooses between a pending layout with action buttons and a finished layout
 * showing the outcome, fills owner and ID-card fields, and stores the record's ownerId. pass and
 * refuse then post a params map that combines that stored ownerId with the record id, card number,
 * card type and remark currently read from the view, so a detail load is expected to have
 * succeeded before either is called.
 */
package com.braberel.manager.ui.owners.presenter;

import android.text.TextUtils;

import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.ui.owners.bean.RealnameDetailBean;
import com.braberel.manager.ui.owners.repository.OwnersRealnameRepository;
import com.braberel.manager.ui.owners.view.RealnameDetailView;
import com.braberel.manager.uitls.Constant;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealnameDetailPresenter {
    /**
     * Request keys for the operation params map; each pairs with a value read in
     * buildOperationParams.
     */
    private static final String API_PARAM_ID = "realnameApproveId";
    private static final String API_PARAM_OWNER_ID = "ownerId";
    /**
     * 身份证  或 港澳通行证 号码
     */
    private static final String API_PARAM_ID_NO = "cardNum";
    /**
     * 身份证   或 港澳通行证 类型
     */
    private static final String CARD_TYPE = "cardType";
    private static final String API_PARAM_REMARK = "approveRemark";
    private static final String API_PARAM_STATUS = "status";

    private final RealnameDetailView view;
    private OwnersRealnameRepository repository;

    /**
     * Set only by a successful getDetail; until then it is null and is sent as such.
     */
    private String ownerId;

    public RealnameDetailPresenter(RealnameDetailView view) {
        this.view = view;
        repository = new OwnersRealnameRepository();
    }

    public void getDetail() {
        // An already loaded screen shows the pull-refresh indicator, a first load shows the
        // loading one; the terminate action hides both, so either path is cleaned up.
        if (view.isLoaded()) {
            view.showRefreshing();
        } else {
            view.showLoading();
        }
        repository.getDetail(view.getRealnameApproveId(), view)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.dismissRefreshing();
                        view.misLoading();
                    }
                })
                .subscribe(new Consumer<RealnameDetailBean>() {
                    @Override
                    public void accept(RealnameDetailBean data) throws Exception {
                        // Only TO_VERIFY gets the pending layout; every other status returned by
                        // fromValue gets the finished layout with outcome, remark, time and
                        // operator.
                        Constant.RealnameAuthStatus authStatus = Constant.RealnameAuthStatus.fromValue(data.getStatus());
                        if (Constant.RealnameAuthStatus.TO_VERIFY == authStatus) {
                            // 待验证状态
                            view.hideActionInfo();
                            view.showButtons();
                            view.showStatusBadge();
                            // Card type and card number are shown only while the record is
                            // pending.
                            view.showIDNoAndRemark(data.getCardType());
                            view.showIDCardNo(data.getCardNum());
                        } else {
                            // 通过/未通过状态
                            view.showActionInfo();
                            view.hideButtons();
                            view.hideStatusBade();
                            view.hideIDNoAndRemark();
                            view.showActionStatus(authStatus, data.getApproveRemark());
                            view.showOperationTime(data.getApproveTime());
                            view.showOperatorName(data.getApproveUser());
                        }

                        // Kept for the later pass or refuse request.
                        ownerId = data.getOwnerId();

                        view.setOwnerPhone(data.getPhone());

                        // Name and address are both shown together with the user type.
                        view.showOwnerName(data.getUserName(), data.getUserType());
                        view.showOwnerAddress(data.getCommunityAddress(), data.getUserType());
                        view.showIntime(data.getIntime());

                        view.showAuthName(data.getRealname());

                        String idCardFrontUrl = data.getCardImg();
                        String idCardBackUrl = data.getCardBackImg();
                        // The no-photo state is used only when both URLs are null or empty;
                        // otherwise the list holds just the non-empty ones, front before back,
                        // e.g. only a back image gives a one-item list.
                        if (TextUtils.isEmpty(idCardFrontUrl) && TextUtils.isEmpty(idCardBackUrl)) {
                            view.showNoIdCardPhoto();
                        } else {
                            List<String> idCardPhotos = new ArrayList<>();
                            if (!TextUtils.isEmpty(idCardFrontUrl)) {
                                view.showIDCardFrontPhoto(idCardFrontUrl);
                                idCardPhotos.add(idCardFrontUrl);
                            }
                            if (!TextUtils.isEmpty(idCardBackUrl)) {
                                view.showIDCardBackPhoto(idCardBackUrl);
                                idCardPhotos.add(idCardBackUrl);
                            }
                            view.setIDCardPhotos(idCardPhotos);
                        }

                        view.showDetailView();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        view.showDetailError(resp.getMsg());
                    }
                });
    }

    /**
     * Sends the literal "1" as status and hands the same string to doOnOperationSuccess; a failure
     * passes the server message to doOnOperationFail. The loading state is cleared after either
     * outcome.
     */
    public void pass() {
        view.showLoading();
        repository.operate(buildOperationParams("1"), view)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.misLoading();
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.doOnOperationSuccess("1");
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        view.doOnOperationFail(resp.getMsg());
                    }
                });
    }

    public void refuse() {
        view.showLoading();
        // Refuse sends the FAILED status value and reports that same value on success, so the view
        // can tell the two outcomes apart by the string.
        final String operationType = Constant.RealnameAuthStatus.FAILED.value;
        repository.operate(buildOperationParams(operationType), view)
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.misLoading();
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.doOnOperationSuccess(operationType);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        view.doOnOperationFail(resp.getMsg());
                    }
                });
    }

    /**
     * Values are read from the view at call time, so the card number, card type and remark the
     * view holds at that moment are what get sent.
     */
    private Map<String, String> buildOperationParams(String status) {
        Map<String, String> params = new HashMap<>();
        params.put(API_PARAM_ID, view.getRealnameApproveId());
        params.put(API_PARAM_OWNER_ID, ownerId);
        params.put(API_PARAM_ID_NO, view.getIDCardNo());
        params.put(API_PARAM_REMARK, view.getOperationRemark());
        params.put(API_PARAM_STATUS, status);
        params.put(CARD_TYPE, view.getCardType());
        return params;
    }
}

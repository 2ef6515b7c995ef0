/*
 * Lists everything a presenter can ask of a real-name approval detail screen. This covers reading
 * the request id and the reviewer's input, switching loading and refresh indicators, showing or
 * hiding sections such as action info, buttons, status badge and ID number, filling each field,
 * and reporting the outcome of an approval.
 */
package com.braberel.manager.ui.owners.view;

import android.view.View;

import com.braberel.manager.uitls.Constant;

import java.util.List;

public interface RealnameDetailView {
    String getRealnameApproveId();

    void showLoading();

    void misLoading();

    void showRefreshing();

    void dismissRefreshing();

    void showDetailError(String errorMsg);

    void showDetailView();

    boolean isLoaded();

    void showActionInfo();

    void hideActionInfo();

    void showButtons();

    void hideButtons();

    void showStatusBadge();

    void hideStatusBade();

    void showIDNoAndRemark(String cardType);

    void hideIDNoAndRemark();

    /**
     * The status arrives here as a Constant.RealnameAuthStatus, while doOnOperationSuccess
     * receives a plain string.
     */
    void showActionStatus(Constant.RealnameAuthStatus actionStatus, String remark);

    void showOperationTime(String operationTime);

    void showOperatorName(String operatorName);

    void setOwnerPhone(String ownerPhone);

    void showOwnerName(String ownerName, String relationName);

    void showOwnerAddress(String ownerAddress, String relationName);

    void showIntime(String inTime);

    void showAuthName(String authName);

    void showIDCardFrontPhoto(String image);

    void showIDCardBackPhoto(String image);

    void showDefaultIDCardFrontPhoto();

    void showDefaultIDCardBackPhoto();

    void showNoIdCardPhoto();

    void setIDCardPhotos(List<String> images);

    void showIDCardNo(String idcardNo);

    String getIDCardNo();

    String getCardType();

    String getOperationRemark();

    void doOnOperationSuccess(String authStatus);

    void doOnOperationFail(String errorMsg);

    void popView(View v, boolean isPass);
}

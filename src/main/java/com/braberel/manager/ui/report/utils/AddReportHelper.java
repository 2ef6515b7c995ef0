/*
 * Submits a new report to the server, first uploading any local images and then choosing one of
 * five endpoints by the bean's report type. addNewReport parses the bean's image list and hands it
 * to the image uploader. It stores the returned URL string back on the bean and only then calls
 * submitByType, so the upload result reaches buildCommonParams. Each type-specific method starts
 * from the shared parameter map, adds its own keys and passes the Retrofit call to
 * submitNewReport, which forwards the callback events to the caller's listener. The e-patrol path
 * also reports the point as checked and updates the local patrol point row before notifying the
 * listener.
 */
package com.braberel.manager.ui.report.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.CheckPointBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean_Table;
import com.braberel.manager.ui.epatrol.utils.EPatrolHelper;
import com.braberel.manager.ui.report.api.ReportService;
import com.braberel.manager.ui.report.bean.ToUploadReportBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.StringUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Instances come only from the create factories, which set the fields once. The exception is
 * ePatrolService, which is created lazily the first time an e-patrol report needs it.
 */
public class AddReportHelper {
    private Context context;
    private ReportService reportService;
    /**
     * Left null by both constructors and assigned on first use inside submitEPatrolReport.
     */
    private EPatrolService ePatrolService;
    private Gson gson;

    private AddReportHelper(Context context) {
        this.context = context;
        this.reportService = RetrofitManager.createService(ReportService.class);
        this.gson = new Gson();
    }

    /**
     * A null apiService falls back to the default Retrofit-created service, so callers can pass
     * either a substitute service or null.
     */
    private AddReportHelper(Context context, ReportService apiService) {
        this.context = context;
        if (apiService == null) {
            this.reportService = RetrofitManager.createService(ReportService.class);
        } else {
            this.reportService = apiService;
        }
        this.gson = new Gson();
    }

    public static AddReportHelper create(Context context) {
        return new AddReportHelper(context);
    }

    /**
     * @param apiService nullable
     * */
    public static AddReportHelper create(Context context, ReportService apiService) {
        return new AddReportHelper(context, apiService);
    }

    /**
     * A null bean returns without calling the listener at all. The images field is read as a JSON
     * array of strings. With a non-empty list the submit runs from the uploader's success
     * callback, so the order is upload, then setImageUrls, then submit. An upload failure reports
     * onError and onEnd and skips the submit entirely.
     */
    public void addNewReport(final ToUploadReportBean toUploadBean, final AddNewReportListener listener) {
        if (toUploadBean == null) {
            return;
        }

        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> lp = gson.fromJson(StringUtils.newString(toUploadBean.getImages()), type);
        if (lp != null && lp.size() != 0) {
            LMImageUploader.upload(lp, "order", new UploadListener() {
                @Override
                public void onSuccess(String s) {
                    // The uploader's result string is stored as-is and later sent under the
                    // imageUrls key by buildCommonParams.
                    toUploadBean.setImageUrls(s);
                    submitByType(toUploadBean, listener);
                }

                @Override
                public void onError(String s, String s1) {
                    if (listener != null) {
                        listener.onError(s, s1);
                        listener.onEnd();
                    }
                }
            });
        } else {
            submitByType(toUploadBean, listener);
        }
    }

    /**
     * Report types "1" to "5" select order, device, e-patrol, inspection and device-warning
     * submission respectively; any other value matches the default and sends no request.
     */
    private void submitByType(final ToUploadReportBean toUploadBean, final AddNewReportListener listener) {
        String type = toUploadBean.getReportUrlType();
        switch (StringUtils.newString(type)) {
            case "1":
                submitOrderReport(toUploadBean, listener);
                break;
            case "2":
                submitDeviceReport(toUploadBean, listener);
                break;
            case "3":
                submitEPatrolReport(toUploadBean, listener);
                break;
            case "4":
                submitInspectionReport(toUploadBean, listener);
                break;
            case "5":
                submitDeviceWarningReport(toUploadBean, listener);
                break;
            default:
                break;
        }
    }

    /**
     * Device-warning reports reuse the device fields and add the warningInfoId that ties the
     * report to one warning record.
     */
    private void submitDeviceWarningReport(final ToUploadReportBean toUploadBean, final AddNewReportListener listener){
        Map<String, String> m = buildCommonParams(toUploadBean);
        m.put("deviceId", toUploadBean.getDeviceId());
        m.put("type", toUploadBean.getDeviceType());
        m.put("warningInfoId", toUploadBean.getWarningInfoId());

        submitNewReport(reportService.addNewDeviceWarningReport(m), listener);
    }

    /**
     * Inspection reports send the inspection point id under the contentId key.
     */
    private void submitInspectionReport(final ToUploadReportBean toUploadBean, final AddNewReportListener listener) {
        Map<String, String> m = buildCommonParams(toUploadBean);
        String inspectLogId = toUploadBean.getInspectLogId();
        m.put("inspectLogId", inspectLogId);
        m.put("contentId", toUploadBean.getInspectPointId());

        submitNewReport(reportService.addNewInspectReport(m), listener);
    }

    /**
     * Passes a wrapping listener to submitNewReport instead of the caller's own. For e-patrol
     * types "2", "4" and "5", a successful report triggers a second request that marks the point
     * log as checked. Other types finish right after the report.
     */
    private void submitEPatrolReport(final ToUploadReportBean toUploadBean, final AddNewReportListener listener) {
        Map<String, String> m = buildCommonParams(toUploadBean);
        // These are final because the anonymous callbacks below read them after the method
        // returns. A null epatrolType would throw in onSuccess, where equals is called on it.
        final String epatrolType = toUploadBean.getEpatrolType();
        final String epatrolPointLogId = toUploadBean.getEpatrolPointLogId();
        final String completeTime = toUploadBean.getEpatrolCompleteTime();
        m.put("type", epatrolType);
        m.put("pointContentId", toUploadBean.getEpatrolContentId());
        m.put("pointLogId", epatrolPointLogId);

        submitNewReport(reportService.addNewEPatrolReport(m), new AddNewReportListener() {
            @Override
            public void onSuccess() {
                if (epatrolType.equals("2") || epatrolType.equals("4") || epatrolType.equals("5")) {
                    if (ePatrolService == null) {
                        ePatrolService = RetrofitManager.createService(EPatrolService.class);
                    }
                    // The report is already saved when this runs, so the outcome of this call only
                    // affects local state and the messages shown.
                    AdvancedRetrofitHelper.enqueue(context, ePatrolService.checkPoint(epatrolPointLogId, "0", completeTime), new SimpleRetrofitCallback<SimpleResp<CheckPointBean>>() {
                        @Override
                        public void onSuccess(Call<SimpleResp<CheckPointBean>> call, SimpleResp<CheckPointBean> resp) {
                            CheckPointBean bean = resp.getData();
                            if (bean != null) {
                                // Copies the server's status, finish time and handler name into
                                // the cached PatrolPointDetailBean row with the same pointLogId.
                                // Because the update is async, the listener below may be notified
                                // before the row is written.
                                SQLite.update(PatrolPointDetailBean.class)
                                        .set(PatrolPointDetailBean_Table.status.eq(bean.getStatus()),
                                                PatrolPointDetailBean_Table.finishTime.eq(bean.getFinishTime()),
                                                PatrolPointDetailBean_Table.dealUserName.eq(bean.getDealUserName()))
                                        .where(PatrolPointDetailBean_Table.pointLogId.eq(epatrolPointLogId))
                                        .async()
                                        .execute();
                            }
                            // As on every other path, the listener gets onEnd last.
                            if (listener != null) {
                                listener.onSuccess();
                                listener.onEnd();
                            }
                        }

                        @Override
                        public void onError(Call<SimpleResp<CheckPointBean>> call, String errorCode, String msg) {
                            // The report itself already succeeded, so the caller still gets
                            // onSuccess when marking the point fails. The error text is shown as a
                            // toast unless EPatrolHelper.handleCheckPointMessage returns true.
                            if (!EPatrolHelper.handleCheckPointMessage(context, msg)) {
                                CustomToast.makeToast(context, msg);
                            }
                            if (listener != null) {
                                listener.onSuccess();
                                listener.onEnd();
                            }
                        }

                        @Override
                        public void onIntercepted(Call<SimpleResp<CheckPointBean>> call, BaseResp resp) {
                            if (listener != null) {
                                if ("102".equals(resp.getStatus())) {
                                    listener.onIntercepted(resp);
                                } else {
                                    listener.onIntercepted(resp);
                                }
                                listener.onEnd();
                            }
                        }
                    }, false);
                } else {
                    // Types other than "2", "4" and "5" need no check-point call.
                    if (listener != null) {
                        listener.onSuccess();
                        listener.onEnd();
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                    listener.onEnd();
                }
            }

            @Override
            public void onIntercepted(BaseResp resp) {
                if (listener != null) {
                    listener.onIntercepted(resp);
                    listener.onEnd();
                }
            }

            // Empty so the onEnd from submitNewReport does not reach the caller. Each branch above
            // sends onEnd itself once its follow-up work is done.
            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * Patrol log, key point id and key point type are added only when non-empty, so a bean without
     * them sends none of these keys.
     */
    private void submitDeviceReport(final ToUploadReportBean toUploadBean, final AddNewReportListener listener) {
        Map<String, String> m = buildCommonParams(toUploadBean);
        m.put("deviceId", toUploadBean.getDeviceId());
        m.put("type", toUploadBean.getDeviceType());
        String patrolLogId = toUploadBean.getPatrolLogId();
        if (!TextUtils.isEmpty(patrolLogId)) {
            m.put("partolLogId", patrolLogId);
        }
        String patrolPointId = toUploadBean.getPatrolPointId();
        if (!TextUtils.isEmpty(patrolPointId)) {
            m.put("keyPointId", patrolPointId);
        }
        String patrolPointType = toUploadBean.getPatrolPointType();
        if (!TextUtils.isEmpty(patrolPointType)) {
            m.put("keyPointType", patrolPointType);
        }

        submitNewReport(reportService.addNewDeviceReport(m), listener);
    }

    /**
     * Order reports need nothing beyond the common parameters.
     */
    private void submitOrderReport(final ToUploadReportBean toUploadBean, final AddNewReportListener listener) {
        submitNewReport(reportService.addNewOrderReport(buildCommonParams(toUploadBean)), listener);
    }

    /**
     * Maps the Retrofit callback onto the listener one to one. AdvancedRetrofitHelper decides
     * which of onSuccess, onError or onIntercepted fires, and onEnd is forwarded from its own
     * callback. Every listener call is skipped when listener is null.
     */
    private void submitNewReport(Call<BaseResp> call, final AddNewReportListener listener) {
        AdvancedRetrofitHelper.enqueue(context, call, new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp resp) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(Call<BaseResp> call, String errorCode, String msg) {
                if (listener != null) {
                    listener.onError(errorCode, msg);
                }
            }

            @Override
            public void onIntercepted(Call<BaseResp> call, BaseResp resp) {
                if (listener != null) {
                    listener.onIntercepted(resp);
                }
            }

            @Override
            public void onEnd(Call<BaseResp> call) {
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
    }

    /**
     * Builds a fresh map for each request. The five base fields are put even when null. The
     * optional fields below are added only when TextUtils.isEmpty finds text, so an empty value
     * leaves the key out rather than sending an empty string. imageUrls appears only after a
     * successful upload set it, or if the bean already carried a value.
     */
    private Map<String, String> buildCommonParams(ToUploadReportBean toUploadBean) {
        Map<String, String> m = new HashMap<>();
        m.put("orderRemark", toUploadBean.getOrderRemark());
        m.put("orderType", toUploadBean.getOrderType());
        m.put("subCode", toUploadBean.getSubCode());
        m.put("timeType", toUploadBean.getTimeType());
        m.put("communityId", toUploadBean.getCommunityId());
        String jtReportCode = toUploadBean.getJtReportCodes();
        if (!TextUtils.isEmpty(jtReportCode)) {
            m.put("jtReportCodes", jtReportCode);
        }
        String userId = toUploadBean.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            m.put("userId", userId);
        }
        String userName = toUploadBean.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            m.put("userName", userName);
        }
        String userPhone = toUploadBean.getUserPhone();
        if (!TextUtils.isEmpty(userPhone)) {
            m.put("userPhone", userPhone);
        }
        String userAddress = toUploadBean.getUserAddress();
        if (!TextUtils.isEmpty(userAddress)) {
            m.put("userAddress", userAddress);
        }
        String roomId = toUploadBean.getRoomId();
        if (!TextUtils.isEmpty(roomId)) {
            m.put("roomId", roomId);
        }
        String imageUrls = toUploadBean.getImageUrls();
        if (!TextUtils.isEmpty(imageUrls)) {
            m.put("imageUrls", imageUrls);
        }
        return m;
    }

    /**
     * Callers receive onSuccess, onError or onIntercepted, followed by onEnd. On the e-patrol
     * path, onSuccess is also sent when only the follow-up check-point call failed.
     */
    public interface AddNewReportListener {
        void onSuccess();

        void onError(String errorCode, String errorMessage);

        void onIntercepted(BaseResp resp);

        void onEnd();
    }

}

/*
 * Runs as a started service that uploads locally queued records of one kind, chosen by the "type"
 * extra, to the server one row at a time, and deletes each row from the local database once the
 * server accepts it. Each kind follows the same chain: an uploadAllX method loads every row and
 * creates its Retrofit service or helper, then a self-calling uploadX step handles the row at the
 * shared index. That step optionally uploads the row's images first, submits the form, and then
 * increments index and calls itself again on success, error or a non-expiry interception. When
 * index reaches the list size, onUploadEnd posts a success notification and broadcast; a database
 * read failure goes to onUploadError, and an expired token stops the run quietly. All three end in
 * stop, which clears the application's upload flag and stops the service, while one notification
 * shows per-row progress for every kind except electronic patrol points.
 */
package com.braberel.manager.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.bean.PanelBean;
import com.braberel.manager.model.bean.PanelBean_Table;
import com.braberel.manager.model.bean.PanelFedBackBean;
import com.braberel.manager.model.entity.PanelFedBackEntity;
import com.braberel.manager.model.entity.PatrolFedBackEntity;
import com.braberel.manager.model.entity.TypesEntity;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.CheckPointBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean_Table;
import com.braberel.manager.ui.epatrol.bean.ToUploadEPatrolPointBean;
import com.braberel.manager.ui.epatrol.utils.EPatrolHelper;
import com.braberel.manager.ui.inspection.utils.InspectionFeedbackHelper;
import com.braberel.manager.ui.inspection.utils.InspectionHelper;
import com.braberel.manager.ui.maintain.api.MaintService;
import com.braberel.manager.ui.maintain.bean.MaintBean;
import com.braberel.manager.ui.maintain.bean.MaintBean_Table;
import com.braberel.manager.ui.maintain.bean.MaintFedBackBean;
import com.braberel.manager.ui.panel.api.PanelService;
import com.braberel.manager.ui.patrol.api.PatrolService;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean_Table;
import com.braberel.manager.ui.patrol.bean.PatrolFedbackBean;
import com.braberel.manager.ui.query.api.IllegalParkingService;
import com.braberel.manager.ui.report.bean.ToUploadReportBean;
import com.braberel.manager.ui.report.utils.AddReportHelper;
import com.braberel.manager.ui.settings.UploadListActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

/**
 * Uploads run on callbacks, not a loop: each network or image callback starts the next row, so
 * only one request for this service is in flight at a time.
 */
public class NewUploadService extends Service {
    /**
     * Created only by the maintenance, panel and device patrol loaders before their first row; the
     * other paths never read it, and uploadEPatrolPic builds its own Gson.
     */
    private Gson gson;
    /**
     * Position in whichever list is being uploaded. It is shared by all seven kinds, starts at 0
     * and only ever increases, and each callback must increment it exactly once before starting
     * the next row.
     */
    private int index = 0;
    private List<DecorationFeedBackBean> allInspectData;
    private DecorationService decorationService;
    private List<ToUploadEPatrolPointBean> allEPatrolData;
    private EPatrolService ePatrolService;
    private List<MaintFedBackBean> allDeviceMaintData;
    private MaintService maintService;
    private List<PanelFedBackBean> allPanelData;
    private PanelService panelService;
    private List<PatrolFedBackEntity> allDevicePatrolData;
    private PatrolService patrolService;
    private List<ToUploadReportBean> allReportData;
    private AddReportHelper addReportHelper;
    private List<TypesEntity> allIllegalParkingData;
    private IllegalParkingService illegalParkingService;
    /**
     * Returns null, so the service cannot be bound and is driven only through startService
     * intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Created lazily by showNotification and reused, so each progress update rewrites the same
     * notification instead of building a new one.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManagerCompat;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts no upload; a non-null one is routed by its "type" extra.
        if (intent != null) {
            String type = intent.getStringExtra("type");
            handleUploadType(type);
        }

        // If the process is killed before stopSelf, the system restarts the service and redelivers
        // this intent, so the same kind is uploaded again from whatever rows are still in the
        // database, since rows already accepted were deleted.
        return Service.START_REDELIVER_INTENT;
    }

    private void handleUploadType(String type) {
        // Maps the type strings "1" to "7" to their loaders, for example "3" starts device patrol
        // uploads; any other value stops the service at once without a notification.
        switch (type) {
            case "1":
                uploadAllIllegalParkingData();
                break;
            case "2":
                uploadAllReportData();
                break;
            case "3":
                uploadAllDevicePatrolData();
                break;
            case "4":
                uploadAllPanelData();
                break;
            case "5":
                uploadAllDeviceMaintData();
                break;
            case "6":
                uploadAllEPatrolData();
                break;
            case "7":
                uploadAllInspectData();
                break;
            default:
                stop();
                break;
        }
    }

    /**
     * The helper must exist before uploadInspect runs, because every non-decoration row is
     * submitted through it rather than through decorationService.
     */
    private void uploadAllInspectData() {
        try {
            allInspectData = LMmanagerApplicaotion.dbUtils.findAll(DecorationFeedBackBean.class);
            decorationService = RetrofitManager.createService(DecorationService.class);
            inspectionFeedbackHelper = new InspectionFeedbackHelper(this);
            uploadInspect();
        } catch (DbException e) {
            e.printStackTrace();
            onUploadError();
        }
    }

    private InspectionFeedbackHelper inspectionFeedbackHelper;

    /**
     * Decoration rows go through an optional image upload and then submitInspectFormData; other
     * rows go through the feedback helper, which on success also marks the log inspected locally.
     * Any exception while preparing a row, such as unparseable image JSON, skips that row and
     * leaves it queued.
     */
    private void uploadInspect() {
        final int total = allInspectData.size();
        if (index < total) {
            try {
                final DecorationFeedBackBean item = allInspectData.get(index);
                // Shows a 1-based position, so with index 0 and five rows the text ends in "1 /
                // 5".
                showNotification(String.format(Locale.CHINA, "正在上传巡查管理数据 %d / %d", index + 1, total), UploadStatus.ONGOING);
                if (item.isDecoration()) {
                    final Map<String, Object> params = item.fillParams();
                    String imageBean = StringUtils.newString(item.getImage());
                    // The image field holds a JSON array of local file paths, parsed with
                    // fastjson; an empty or missing list skips the image step.
                    final List<String> filePaths = JSON.parseArray(imageBean, String.class);
                    if (!ListUtils.isListEmpty(filePaths)) {
                        LMImageUploader.upload(filePaths, "community", new UploadListener() {
                            @Override
                            public void onSuccess(String result) {
                                // The uploader's result string is sent unchanged as the imageUrls
                                // form field.
                                params.put("imageUrls", result);
                                submitInspectFormData(item, params);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                // A failed image upload skips the row without deleting it, so it
                                // is tried again on a later run; the next row is started before
                                // the error toast is shown.
                                index++;
                                uploadInspect();
                                handleError(errorCode, errorMessage);
                            }
                        });
                    } else {
                        submitInspectFormData(item, params);
                    }
                } else {
                    inspectionFeedbackHelper.submitFeedback(item, new InspectionFeedbackHelper.FeedbackListener() {
                        @Override
                        public void onSuccess() {
                            // Records the log as inspected at the row's completion time in local
                            // state before the queued row is removed.
                            InspectionHelper.setItemInspected(item.getLogId(), item.getCompleteTime());
                            try {
                                // A failed delete is only logged; the row stays in the database
                                // and is loaded again on the next run.
                                LMmanagerApplicaotion.dbUtils.delete(item);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            index++;
                            uploadInspect();
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            handleError(errorCode, errorMessage);
                            index++;
                            uploadInspect();
                        }

                        @Override
                        public void onIntercepted(BaseResp baseBean) {
                            // An expired token ends the whole run without the end notification or
                            // broadcast, leaving this row and all later rows queued.
                            if (isTokenExpired(baseBean.getStatus())) {
                                onTokenExpired();
                            } else {
                                index++;
                                uploadInspect();
                            }
                        }

                        // Left empty because the chain advances from onSuccess, onError and
                        // onIntercepted.
                        @Override
                        public void onEnd() {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                index++;
                uploadInspect();
            }
        } else {
            onUploadEnd();
        }
    }

    /**
     * Posts the decoration params and, only after the server accepts them, deletes the local row
     * and moves on.
     */
    private void submitInspectFormData(final DecorationFeedBackBean item, final Map<String, Object> params) {
        Call<BaseResp> inspection = decorationService.inspection(params);
        AdvancedRetrofitHelper.enqueue(this, inspection, new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp response) {
                try {
                    LMmanagerApplicaotion.dbUtils.delete(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index++;
                uploadInspect();
            }

            @Override
            public void onError(Call<BaseResp> call, String errorCode, String msg) {
                handleError(errorCode, msg);
                index++;
                uploadInspect();
            }

            @Override
            public void onIntercepted(Call<BaseResp> call, BaseResp response) {
                // A status of "102", as tested by isTokenExpired, stops the service; any other
                // intercepted status skips the row but keeps it queued.
                if (isTokenExpired(response.getStatus())) {
                    onTokenExpired();
                } else {
                    index++;
                    uploadInspect();
                }
            }

            @Override
            public void onEnd(Call<BaseResp> call) {
            }
        });
    }

    /**
     * Loads the queued electronic patrol points; this kind posts no progress notification, only
     * the final one from onUploadEnd or onUploadError.
     */
    private void uploadAllEPatrolData() {
        Log.d(TAG, "uploadAllEPatrolData: 上传电子巡更数据");
        try {
            allEPatrolData = LMmanagerApplicaotion.dbUtils.findAll(ToUploadEPatrolPointBean.class);
            ePatrolService = RetrofitManager.createService(EPatrolService.class);
            uploadEPatrol();
        } catch (DbException e) {
            e.printStackTrace();
            onUploadError();
        }
    }

    /**
     * Only points of type 3 with a stored image path upload a photo first; every other point
     * submits with an empty photo URL. No try/catch wraps this step, so an exception here is not
     * turned into a skipped row.
     */
    private void uploadEPatrol() {
        int size = allEPatrolData.size();
        if (index < size) {
            ToUploadEPatrolPointBean pointBean = allEPatrolData.get(index);
            if ((pointBean.getPatrolPointType() == 3) && !CommonUtils.isEmpty(pointBean.getUploadImagePath())) {
                uploadEPatrolPic(pointBean.getUploadImagePath());
            } else {
                uploadData("");
            }
        } else {
            Log.d(TAG, "uploadEPatrol: 上传完成");
            onUploadEnd();
        }
    }

    private void uploadEPatrolPic(String uploadImagePath) {
        Log.d(TAG, "uploadEPatrolPic: 上传图片");
        List<String> photoList = new ArrayList<String>();
        photoList.add(uploadImagePath);
        LMImageUploader.upload(photoList, "user", new UploadListener() {
            @Override
            public void onSuccess(String result) {
                // The result is parsed as a JSON list and its first element becomes the photo URL,
                // so a result of ["x","y"] sends only "x".
                List<String> paths = new Gson().fromJson(result, List.class);
                Log.d(TAG, "onSuccess: 上传图片成功" + result);
                if (!CommonUtils.isEmpty(result)) {
                    uploadData(paths.get(0));
                } else {
                    uploadData("");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.d(TAG, "onError: 上传图片失败");
                index++;
                uploadEPatrol();
                handleError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Reads the point again at index instead of receiving it, which relies on index not changing
     * between uploadEPatrol and this call.
     */
    private void uploadData(String photoUrl) {
        Log.d(TAG, "uploadData: 上传数据");
        final ToUploadEPatrolPointBean pointBean = allEPatrolData.get(index);
        // Point type 3 sends "3", type 4 sends "4", and any other type sends "1"; a type 2 point,
        // for example, is submitted as "1".
        String patrolPointType = "1";
        if (pointBean.getPatrolPointType() == 3) {
            patrolPointType = "3";
        } else if (pointBean.getPatrolPointType() == 4) {
            patrolPointType = "4";
        }
        Call<SimpleResp<CheckPointBean>> simpleRespCall = ePatrolService.checkPointAddress(pointBean.getPointLogId(), patrolPointType, pointBean.getCheckTime(), pointBean.getAddress(), photoUrl);
        AdvancedRetrofitHelper.enqueue(this, simpleRespCall, new SimpleRetrofitCallback<SimpleResp<CheckPointBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<CheckPointBean>> call, SimpleResp<CheckPointBean> response) {
                Log.d(TAG, "onSuccess: 上传成功");
                CheckPointBean data = response.getData();
                if (data != null) {
                    // Copies the server's status, finish time and handler name into the
                    // PatrolPointDetailBean row with the same pointLogId. The update is
                    // asynchronous, so the delete and the next row do not wait for it.
                    SQLite.update(PatrolPointDetailBean.class)
                            .set(PatrolPointDetailBean_Table.status.eq(data.getStatus()),
                                    PatrolPointDetailBean_Table.finishTime.eq(data.getFinishTime()),
                                    PatrolPointDetailBean_Table.dealUserName.eq(data.getDealUserName()))
                            .where(PatrolPointDetailBean_Table.pointLogId.eq(pointBean.getPointLogId()))
                            .async()
                            .execute();
                }
                try {
                    LMmanagerApplicaotion.dbUtils.delete(pointBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                index++;
                uploadEPatrol();
            }

            @Override
            public void onError(Call<SimpleResp<CheckPointBean>> call, String errorCode, String msg) {
                // EPatrolHelper gets the first chance to handle the server message; the generic
                // error toast appears only when it returns false.
                boolean flag = EPatrolHelper.handleCheckPointMessage(NewUploadService.this, msg, true);
                if (!flag) {
                    handleError(errorCode, msg);
                }
                index++;
                uploadEPatrol();
            }

            @Override
            public void onIntercepted(Call<SimpleResp<CheckPointBean>> call, BaseResp response) {
                if (isTokenExpired(response.getStatus())) {
                    onTokenExpired();
                } else {
                    index++;
                    uploadEPatrol();
                }
            }

            @Override
            public void onEnd(Call<SimpleResp<CheckPointBean>> call) {

            }
        });
    }

    private void uploadAllDeviceMaintData() {
        try {
            // Each row stores its feedback as a JSON string, parsed per row in uploadDeviceMaint
            // with the Gson created here.
            allDeviceMaintData = LMmanagerApplicaotion.dbUtils.findAll(MaintFedBackBean.class);
            maintService = RetrofitManager.createService(MaintService.class);
            gson = new Gson();
            uploadDeviceMaint();
        } catch (DbException e) {
            e.printStackTrace();
            onUploadError();
        }
    }

    private void uploadDeviceMaint() {
        final int total = allDeviceMaintData.size();
        if (index < total) {
            try {
                final MaintFedBackBean maintFedBackBean = allDeviceMaintData.get(index);
                // A malformed stored JSON string throws here and is caught below, which skips the
                // row.
                final MaintFedBackBean.MaintFedBackJsonBean maintFedBackJsonBean = gson.fromJson(maintFedBackBean.getMaintFedBackJson(), MaintFedBackBean.MaintFedBackJsonBean.class);
                showNotification(String.format(Locale.CHINA, "正在上传设备维保数据 %d / %d", index + 1, total), UploadStatus.ONGOING);
                final Map<String, String> params = maintFedBackJsonBean.addMaintFedBackParams();
                String imageBean = StringUtils.newString(maintFedBackJsonBean.getPath());
                // The path field is a JSON array of local photo paths, read with a TypeToken so
                // Gson yields a List of String.
                final List<String> photoList = gson.fromJson(imageBean, new TypeToken<List<String>>() {}.getType());
                if (!ListUtils.isListEmpty(photoList)) {
                    // Maintenance photos are compressed before upload, unlike the inspection and
                    // device patrol photos, which are uploaded as they are.
                    LMImageUploader.compressAndUpload(this, photoList, "device", new UploadListener() {
                        @Override
                        public void onSuccess(String result) {
                            params.put("imageUrls", result);
                            submitDeviceMaintFormData(maintFedBackBean, maintFedBackJsonBean, params);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            index++;
                            uploadDeviceMaint();
                            handleError(errorCode, errorMessage);
                        }
                    });
                } else {
                    submitDeviceMaintFormData(maintFedBackBean, maintFedBackJsonBean, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
                index++;
                uploadDeviceMaint();
            }
        } else {
            onUploadEnd();
        }
    }

    private void submitDeviceMaintFormData(final MaintFedBackBean maintFedBackBean, final MaintFedBackBean.MaintFedBackJsonBean maintFedBackJsonBean, Map<String, String> params) {
        Call<SimpleResp<Boolean>> call = maintService.maintFeedBack(params);
        AdvancedRetrofitHelper.enqueue(this, call, new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> response) {
                try {
                    LMmanagerApplicaotion.dbUtils.delete(maintFedBackBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sets maintStatus to 4 on the MaintBean whose maintID matches the feedback,
                // asynchronously. This runs even when the delete above failed.
                SQLite.update(MaintBean.class)
                        .set(MaintBean_Table.maintStatus.eq(4))
                        .where(MaintBean_Table.maintID.eq(maintFedBackJsonBean.getMaintID()))
                        .async()
                        .execute();
                index++;
                uploadDeviceMaint();
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String msg) {
                handleError(errorCode, msg);
                index++;
                uploadDeviceMaint();
            }

            @Override
            public void onIntercepted(Call<SimpleResp<Boolean>> call, BaseResp response) {
                if (isTokenExpired(response.getStatus())) {
                    onTokenExpired();
                } else {
                    index++;
                    uploadDeviceMaint();
                }
            }

            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {

            }
        });
    }

    private void uploadAllPanelData() {
        try {
            // Panel rows carry no photos, so this path has no image step.
            allPanelData = LMmanagerApplicaotion.dbUtils.findAll(PanelFedBackBean.class);
            panelService = RetrofitManager.createService(PanelService.class);
            gson = new Gson();
            uploadPanel();
        } catch (DbException e) {
            e.printStackTrace();
            onUploadError();
        }
    }

    /**
     * The meter ID is passed separately from the params built by addPanelFedBackParams. The catch
     * covers only JsonSyntaxException from parsing the stored JSON.
     */
    private void uploadPanel() {
        final int total = allPanelData.size();
        if (index < total) {
            try {
                final PanelFedBackBean panelFedBackBean = allPanelData.get(index);
                final PanelFedBackBean.PanelFedBackJsonBean panelItem = gson.fromJson(panelFedBackBean.getPanelFedBackJson(), PanelFedBackBean.PanelFedBackJsonBean.class);
                showNotification(String.format(Locale.CHINA, "正在上传仪表抄表数据 %d / %d", index + 1, total), UploadStatus.ONGOING);
                Map<String, Object> params = panelItem.addPanelFedBackParams();
                // The call is built per row from the parsed item, so a row whose JSON fails to
                // parse never reaches the network.
                Call<SimpleResp<PanelFedBackEntity.DataBean>> call = panelService.uploadMeterData(panelItem.getMeterID(), params);
                AdvancedRetrofitHelper.enqueue(this, call, new SimpleRetrofitCallback<SimpleResp<PanelFedBackEntity.DataBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<PanelFedBackEntity.DataBean>> call, SimpleResp<PanelFedBackEntity.DataBean> entity) {
                        try {
                            LMmanagerApplicaotion.dbUtils.delete(panelFedBackBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Marks the meter as status 3 with the executor and date returned by the
                        // server, when the response carries data. This reads getData() from the response.
                        if (entity.getData() != null) {
                            SQLite.update(PanelBean.class)
                                    .set(
                                            PanelBean_Table.meterStatus.eq(3),
                                            PanelBean_Table.executorName.eq(entity.getData().getExecutorName()),
                                            PanelBean_Table.executeDate.eq(entity.getData().getExecuteDate())
                                    )
                                    .where(PanelBean_Table.meterID.eq(panelItem.getMeterID()))
                                    .async()
                                    .execute();
                        }
                        index++;
                        uploadPanel();
                    }

                    @Override
                    public void onError(Call<SimpleResp<PanelFedBackEntity.DataBean>> call, String errorCode, String msg) {
                        handleError(errorCode, msg);
                        index++;
                        uploadPanel();
                    }

                    @Override
                    public void onIntercepted(Call<SimpleResp<PanelFedBackEntity.DataBean>> call, BaseResp response) {
                        if (isTokenExpired(response.getStatus())) {
                            onTokenExpired();
                        } else {
                            index++;
                            uploadPanel();
                        }
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<PanelFedBackEntity.DataBean>> call) {
                    }
                });
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                index++;
                uploadPanel();
            }
        } else {
            onUploadEnd();
        }
    }

    private void uploadAllDevicePatrolData() {
        try {
            // Each PatrolFedBackEntity stores a serialized PatrolFedbackBean, parsed per row in
            // uploadDevicePatrol.
            allDevicePatrolData = LMmanagerApplicaotion.dbUtils.findAll(PatrolFedBackEntity.class);
            patrolService = RetrofitManager.createService(PatrolService.class);
            gson = new Gson();
            uploadDevicePatrol();
        } catch (DbException e) {
            e.printStackTrace();
            onUploadError();
        }
    }

    private void uploadDevicePatrol() {
        final int total = allDevicePatrolData.size();
        if (index < total) {
            try {
                final PatrolFedBackEntity patrolFedBackEntity = allDevicePatrolData.get(index);
                final PatrolFedbackBean fedbackbean = gson.fromJson(patrolFedBackEntity.getPatrolFedBacBean(), PatrolFedbackBean.class);
                showNotification(String.format(Locale.CHINA, "正在上传设备管理数据 %d / %d", index + 1, total), UploadStatus.ONGOING);
                // The params map is captured by the image callback and gets imageUrls added before
                // submission when photos exist.
                final Map<String, String> params = fedbackbean.addPatrolFedbackParams();
                String imageBean = StringUtils.newString(fedbackbean.getPath());
                final List<String> photoList = gson.fromJson(imageBean, new TypeToken<List<String>>() {}.getType());
                if (!ListUtils.isListEmpty(photoList)) {
                    LMImageUploader.upload(photoList, "device", new UploadListener() {
                        @Override
                        public void onSuccess(String result) {
                            params.put("imageUrls", result);
                            submitDevicePatrolFormData(patrolFedBackEntity, fedbackbean, params);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            index++;
                            uploadDevicePatrol();
                            handleError(errorCode, errorMessage);
                        }
                    });
                } else {
                    submitDevicePatrolFormData(patrolFedBackEntity, fedbackbean, params);
                }

            } catch (Exception e) {
                e.printStackTrace();
                index++;
                uploadDevicePatrol();
            }
        } else {
            onUploadEnd();
        }
    }

    private void submitDevicePatrolFormData(final PatrolFedBackEntity patrolFedBackEntity, final PatrolFedbackBean fedbackbean, Map<String, String> params) {
        Call<SimpleResp<Boolean>> call = patrolService.patrolFeedback(params);
        AdvancedRetrofitHelper.enqueue(this, call, new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> response) {
                try {
                    LMmanagerApplicaotion.dbUtils.delete(patrolFedBackEntity);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Sets patrolStatus to 2, sort to "2" and lastFinishedTime to the feedback time on
                // the device with the same patrolID, asynchronously and after the delete attempt.
                SQLite.update(PatrolDeviceBean.class)
                        .set(PatrolDeviceBean_Table.patrolStatus.eq(2),
                                PatrolDeviceBean_Table.sort.eq(String.valueOf(2)),
                                PatrolDeviceBean_Table.lastFinishedTime.eq(fedbackbean.getTime())
                        )
                        .where(PatrolDeviceBean_Table.patrolID.eq(fedbackbean.getPatrolID()))
                        .async()
                        .execute();
                index++;
                uploadDevicePatrol();
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String msg) {
                handleError(errorCode, msg);
                index++;
                uploadDevicePatrol();
            }

            @Override
            public void onIntercepted(Call<SimpleResp<Boolean>> call, BaseResp response) {
                if (isTokenExpired(response.getStatus())) {
                    onTokenExpired();
                } else {
                    index++;
                    uploadDevicePatrol();
                }
            }

            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {

            }
        });
    }

    /**
     * A database read error here ends the run with the failure notification and broadcast.
     */
    private void uploadAllReportData() {
        try {
            allReportData = LMmanagerApplicaotion.dbUtils.findAll(ToUploadReportBean.class);
            // AddReportHelper performs the whole submission of each report, images included, so no
            // Retrofit service is created here.
            addReportHelper = AddReportHelper.create(this);
            uploadReport();
        } catch (DbException e) {
            e.printStackTrace();
            onUploadError();
        }
    }

    /**
     * There is no try/catch here; each report goes straight to the helper, and its listener
     * advances the chain.
     */
    private void uploadReport() {
        final int total = allReportData.size();
        if (index < total) {
            final ToUploadReportBean toUploadReportBean = allReportData.get(index);
            showNotification(String.format(Locale.CHINA, "正在上传报事管理数据 %d / %d", index + 1, total), UploadStatus.ONGOING);
            addReportHelper.addNewReport(toUploadReportBean, new AddReportHelper.AddNewReportListener() {
                @Override
                public void onSuccess() {
                    try {
                        LMmanagerApplicaotion.dbUtils.delete(toUploadReportBean);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    index++;
                    uploadReport();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    handleError(errorCode, errorMessage);
                    index++;
                    uploadReport();
                }

                @Override
                public void onIntercepted(BaseResp baseBean) {
                    // Compares "102" directly, the same test isTokenExpired applies.
                    if ("102".equals(baseBean.getStatus())) {
                        onTokenExpired();
                    } else {
                        index++;
                        uploadReport();
                    }
                }

                @Override
                public void onEnd() {

                }
            });
        } else {
            onUploadEnd();
        }
    }

    private void uploadAllIllegalParkingData() {
        try {
            allIllegalParkingData = LMmanagerApplicaotion.dbUtils.findAll(TypesEntity.class);
            illegalParkingService = RetrofitManager.createService(IllegalParkingService.class);
            uploadIllegalParking();
        } catch (DbException e) {
            e.printStackTrace();
            onUploadError();
        }
    }

    /**
     * Gathers up to four photo paths in order path1 to path4, skipping empty ones; with only path1
     * and path3 set, the list has two entries.
     */
    private void uploadIllegalParking() {
        final int total = allIllegalParkingData.size();
        if (index < total) {
            final TypesEntity entity = allIllegalParkingData.get(index);
            List<String> filePathList = new ArrayList();
            String path1 = entity.getPath1();
            if (!TextUtils.isEmpty(path1)) {
                filePathList.add(path1);
            }

            String path2 = entity.getPath2();
            if (!TextUtils.isEmpty(path2)) {
                filePathList.add(path2);
            }

            String path3 = entity.getPath3();
            if (!TextUtils.isEmpty(path3)) {
                filePathList.add(path3);
            }

            String path4 = entity.getPath4();
            if (!TextUtils.isEmpty(path4)) {
                filePathList.add(path4);
            }

            showNotification(String.format(Locale.CHINA, "正在上传车辆违停数据 %d / %d", index + 1, total), UploadStatus.ONGOING);

            // With no photos the form is submitted with an empty imageUrls, which
            // submitIllegalParkingFormData leaves out of the params.
            if (filePathList.size() != 0) {
                LMImageUploader.compressAndUpload(this, filePathList, "community", new UploadListener() {
                    @Override
                    public void onSuccess(String result) {
                        submitIllegalParkingFormData(entity, result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        index++;
                        uploadIllegalParking();
                        handleError(errorCode, errorMessage);
                    }
                });
            } else {
                submitIllegalParkingFormData(entity, "");
            }
        } else {
            onUploadEnd();
        }
    }

    /**
     * content and plateNumber are always put, even when null, while ownerId, communityId and
     * imageUrls are added only when non-empty.
     */
    private void submitIllegalParkingFormData(final TypesEntity entity, String imageUrls) {
        final Map<String, String> params = new HashMap<>();
        params.put("content", entity.getComment());
        params.put("plateNumber", entity.getPlateNumber());
        String ownerId = entity.getOwnerId();
        if (!TextUtils.isEmpty(ownerId)) {
            params.put("ownerId", ownerId);
        }
        String communityId = entity.getCommunityId();
        if (!TextUtils.isEmpty(communityId)) {
            params.put("communityId", communityId);
        }
        if (!TextUtils.isEmpty(imageUrls)) {
            params.put("imageUrls", imageUrls);
        }

        Call<BaseResp> uploadOffenceDataCall = illegalParkingService.uploadOffenceData(params);
        AdvancedRetrofitHelper.enqueue(this, uploadOffenceDataCall, new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp response) {
                try {
                    LMmanagerApplicaotion.dbUtils.delete(entity);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                index++;
                uploadIllegalParking();
            }

            @Override
            public void onError(Call<BaseResp> call, String errorCode, String msg) {
                handleError(errorCode, msg);
                index++;
                uploadIllegalParking();
            }

            @Override
            public void onIntercepted(Call<BaseResp> call, BaseResp response) {
                // An expired token stops the run and keeps this row queued; any other intercepted
                // status skips it.
                if (isTokenExpired(response.getStatus())) {
                    onTokenExpired();
                } else {
                    index++;
                    uploadIllegalParking();
                }
            }

            @Override
            public void onEnd(Call<BaseResp> call) {

            }
        });
    }


    private static final String TAG = "print-->";
    /**
     * Shows only the message as an error toast; errorCode is ignored.
     */
    private void handleError(String errorCode, String errorMessage) {
        CustomToast.showError(this, errorMessage);
    }

    /**
     * "102" is the one status this service treats as an expired token; null or any other value
     * returns false.
     */
    private boolean isTokenExpired(String status) {
        return "102".equals(status);
    }

    /**
     * Cancels the progress notification and stops without sending either broadcast, so listeners
     * hear of neither success nor failure.
     */
    private void onTokenExpired() {
        if (notificationManagerCompat != null) {
            notificationManagerCompat.cancel(2);
        }
        stop();
    }

    /**
     * Reached once every row has been tried, including rows that failed and were skipped, so the
     * success notification does not mean every row was accepted.
     */
    private void onUploadEnd() {
        showNotification("上传成功", UploadStatus.SUCCESSFUL);
        sendBroadcast(new Intent("com.wishare.butlerforbaju.broadcast.upload"));
        stop();
    }

    private void onUploadError() {
        showNotification("上传失败", UploadStatus.FAILED);
        sendBroadcast(new Intent("com.wishare.butlerforbaju.broadcast.upload.fail"));
        stop();
    }

    /**
     * The builder is created once on the "to_upload" channel; later calls change only the text,
     * ongoing and auto-cancel flags. Ongoing progress cannot be dismissed, while a final status is
     * dismissed when tapped.
     */
    private void showNotification(String message, int status) {
        if (notificationManagerCompat == null) {
            notificationManagerCompat = NotificationManagerCompat.from(this);
        }
        boolean ongoing = status == UploadStatus.ONGOING;
        if (notificationBuilder == null)
            notificationBuilder = new NotificationCompat.Builder(this, "to_upload")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.to_upload_title))
                    .setContentText(message)
                    .setOngoing(ongoing)
                    .setAutoCancel(!ongoing);
        else {

            notificationBuilder.setContentText(message)
                    .setOngoing(ongoing)
                    .setAutoCancel(!ongoing);
        }
        // Only final notifications get a tap action opening UploadListActivity; FLAG_NEW_TASK is
        // required to start an activity from a service context.
        if (!ongoing) {
            Intent resultIntent = new Intent(this, UploadListActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time and
            // updates it in place.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(resultPendingIntent);
        }
        // Always posts with id 2, so each call replaces the previous notification; onTokenExpired
        // and onTaskRemoved cancel that same id.
        notificationManagerCompat.notify(2, notificationBuilder.build());
    }

    /**
     * Every terminal path ends here: the application-wide upload flag is cleared before the
     * service stops itself.
     */
    private void stop() {
        LMmanagerApplicaotion.upLoadFlag = false;
        stopSelf();
    }

    /**
     * showNotification tests only for ONGOING; SUCCESSFUL and FAILED are both handled as a
     * finished run.
     */
    static final class UploadStatus {
        public static final int SUCCESSFUL = 1;
        public static final int FAILED = 2;
        public static final int ONGOING = 0;
    }

    /**
     * When the app's task is removed, only the notification is cancelled; the service itself is
     * not stopped here.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (notificationManagerCompat != null) {
            notificationManagerCompat.cancel(2);
        }
    }
}

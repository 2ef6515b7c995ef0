/*
 * Shows one pending inspection task loaded from the local database by its log id, lists its key
 * points, and lets the user report an issue on a point or complete the task. setContent reads the
 * log id and queries InspectionItemBean asynchronously, keeping the stored stage name in
 * originalDecorationPhase before calling setupViews. setupViews fills the fields and calls
 * setupKeyPoints, which builds the point rows off the main thread from getKeyPoints; getKeyPoints
 * also records selectedDecorationPhaseIdList. Choosing stages returns through onActivityResult,
 * which rewrites the stage name in memory and rebuilds the views. Completing the task first
 * recomputes and saves a LatestInspectionItem for the point, then reads it back to decide whether
 * the feedback screen may open; a successful feedback result finishes this screen with RESULT_OK.
 */
package com.braberel.manager.ui.inspection;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.core.util.RuntimePermissionHelper;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.bean.BLEBean;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.decoration.DecorationStateChoiceActivity;
import com.braberel.manager.ui.decoration.bean.AddDecorationReportBean;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.decoration.bean.DecorationStage;
import com.braberel.manager.ui.inspection.bean.AddInspectionReportBean;
import com.braberel.manager.ui.inspection.bean.DecorationContentBean;
import com.braberel.manager.ui.inspection.bean.DecorationContentBean_Table;
import com.braberel.manager.ui.inspection.bean.DecorationPhaseBean;
import com.braberel.manager.ui.inspection.bean.DecorationPhaseBean_Table;
import com.braberel.manager.ui.inspection.bean.InspectionContentBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean_Table;
import com.braberel.manager.ui.inspection.bean.LatestInspectionItem;
import com.braberel.manager.ui.inspection.bean.LatestInspectionItem_Table;
import com.braberel.manager.ui.inspection.utils.InspectionHelper;
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity;
import com.braberel.manager.uitls.BluetoothHelper;
import com.braberel.manager.uitls.BluetoothManager;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.wi.share.common.lang.Strings;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class ToInspectTaskDetailActivity extends InspectionDetailActivity {

  /**
   * Request codes that tell results apart in onActivityResult; the third is handed to the location
   * permission request in goFeedback.
   */
  private static final int REQUEST_CHOOSE_DECORATION_PHASE = 1;
  private static final int REQUEST_COMPLETE_TASK = 2;
  private static final int REQUEST_CODE_PERMISSION_SETTING = 3;

  /**
   * The caller gets RESULT_OK back under requestCode only after feedback for the task completes,
   * because onActivityResult sets it only then.
   */
  public static void startForResult(Context context, String title, String logId, int requestCode) {
    Intent intent = getStartIntent(context, title, logId);
    UIHelper.jumpForResult(context, intent, requestCode);
  }

  public static void startForResult(Fragment fragment, String title, String logId, int requestCode) {
    Intent intent = getStartIntent(fragment.getContext(), title, logId);
    UIHelper.jumpForResult(fragment, intent, requestCode);
  }

  public static void start(Context context, String title, String logId) {
    Intent intent = getStartIntent(context, title, logId);
    UIHelper.jump(context, intent);
  }

  /**
   * Both start paths put the same two extras; setContent finishes the screen at once when "logId"
   * is missing or empty.
   */
  private static Intent getStartIntent(Context context, String title, String logId) {
    Intent intent = new Intent(context, ToInspectTaskDetailActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("logId", logId);
    return intent;
  }

  /**
   * Key for loading the task; it is also copied into report beans and the feedback intent.
   */
  private String logId;
  /**
   * Stays null until the async query in setContent returns, and also when no row matches; goReport
   * and completeInspection expect it to be loaded.
   */
  private InspectionItemBean itemBean;
  /**
   * Created in setContent before the query starts, so getKeyPoints can parse contentJSON with it.
   */
  private Gson gson;
  /**
   * Stage name as stored, captured once at load; onActivityResult changes only itemBean's stage
   * name, so getKeyPoints compares the two to see which stages are new.
   */
  private String originalDecorationPhase;

  @Override
  protected void setContent() {
    Logger.e("########");
    gson = new Gson();

    logId = getIntent().getStringExtra("logId");
    if (TextUtils.isEmpty(logId)) {
      UIHelper.finish(this);
      return;
    }

    // The row is matched by inspectLogId; setupViews is called from the callback, so the views
    // stay empty until the query returns.
    SQLite.select().from(InspectionItemBean.class)
      .where(InspectionItemBean_Table.inspectLogId.eq(logId)).async()
      .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<InspectionItemBean>() {
        @Override
        public void onSingleQueryResult(QueryTransaction transaction, InspectionItemBean inspectionItemBean) {
          itemBean = inspectionItemBean;
          Logger.e(new Gson().toJson(inspectionItemBean));

          // With no matching row itemBean stays null and setupViews returns without filling
          // anything.
          if (itemBean != null) {
            originalDecorationPhase = itemBean.getStageName();
          }

          setupViews();
        }
      }).execute();
  }

  /**
   * Runs after loading and again after each stage choice, so every field and the key point list
   * are rebuilt each time from itemBean.
   */
  private void setupViews() {
    if (itemBean == null) {
      return;
    }

    String type = StringUtils.newString(itemBean.getInspectType());
    typeView.setText(InspectionHelper.getTypeText(type));

    // Held to one line so several stages joined with "+" do not grow the row.
    decorationPhaseView.setLines(1);
    decorationPhaseView.setText(StringUtils.newString(itemBean.getStageName()));

    dpArrowMark.setVisibility(View.VISIBLE);

    // The stage row is shown only for decoration tasks; getKeyPoints uses the same test to decide
    // how points are built.
    if (isDecoration(type)) {
      decorationPhaseLayout.setVisibility(View.VISIBLE);
    } else {
      decorationPhaseLayout.setVisibility(View.GONE);
    }

    // The plan end time is stored as "yyyy-MM-dd HH:mm:ss" and shown with month and day only.
    planTimeView.setText(DateUtils.formatDateTime(StringUtils.newString(itemBean.getPlanEndTime()), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
    // The interval is shown in hours, for example a timespan of "24" shows "24小时".
    intervalView.setText(String.format("%s小时", StringUtils.newString(itemBean.getTimespan())));


    setupKeyPoints();

    // With no executor name a placeholder is shown and the call icon hidden, so dialInspectMan
    // cannot be reached from the view.
    String exName = itemBean.getExecutorUserName();
    linear_play_people.setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(exName)) {
      plan_user.setText("暂无");
      plan_phone.setVisibility(View.GONE);
    } else {
      plan_user.setText(exName);
      plan_phone.setVisibility(View.VISIBLE);
    }

    // Same rule for the person in charge: no name hides the icon that leads to signClick.
    String chargerName = itemBean.getChargerUserName();
    if (TextUtils.isEmpty(chargerName)) {
      sign_user.setText("暂无");
      img_sign.setVisibility(View.GONE);
    }else {
      sign_user.setText(chargerName);
      img_sign.setVisibility(View.VISIBLE);
    }

    completeInspectionButton.setVisibility(View.VISIBLE);
  }


  /**
   * Dials the charger's mobile through DialogManager.sendCall, passing the number as both
   * arguments; it does nothing before the task loads or when the number is empty.
   */
  @OnClick(R.id.img_sign)
  public void signClick(){
    if (itemBean == null || TextUtils.isEmpty(itemBean.getChargerUserMobile())) {
      return;
    }

    String phone = StringUtils.newString(itemBean.getChargerUserMobile());
    if (!TextUtils.isEmpty(phone)) {
      DialogManager.sendCall(this, phone, phone);
    }
  }

  /**
   * Dials the executor's mobile the same way signClick dials the charger.
   */
  @OnClick(R.id.plan_phone)
  public void dialInspectMan() {
    if (itemBean == null || TextUtils.isEmpty(itemBean.getExecutorUserMobile())) {
      return;
    }

    String phone = StringUtils.newString(itemBean.getExecutorUserMobile());
    if (!TextUtils.isEmpty(phone)) {
      DialogManager.sendCall(this, phone, phone);
    }
  }


  /**
   * The container is cleared first so that rebuilding after a stage change does not append a
   * second copy of the rows.
   */
  private void setupKeyPoints() {
    contentContainer.removeAllViews();

    // getKeyPoints runs database queries one by one, so it is run on the io scheduler; rows are
    // inflated and attached back on the main thread.
    Disposable disposable = Single.fromCallable(new Callable<List<InspectionContentBean>>() {
      @Override
      public List<InspectionContentBean> call() throws Exception {
        return getKeyPoints();
      }
    })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<List<InspectionContentBean>>() {
        @Override
        public void accept(List<InspectionContentBean> keyPointList) throws Exception {
          if (keyPointList != null) {
            for (int i = 0; i < keyPointList.size(); i++) {
              View view = LayoutInflater.from(mContext).inflate(R.layout.normal_key_point_item, contentContainer, false);
              contentContainer.addView(view);


              final InspectionContentBean bean = keyPointList.get(i);
              TextView indexView = view.findViewById(R.id.key_point_index);
              // Indexes start at 1, so the third point shows "3、".
              indexView.setText(String.format(Locale.CHINA, "%d、", i + 1));

              TextView nameView = view.findViewById(R.id.key_point_name);
              nameView.setText(StringUtils.newString(bean.getContent()));

              // Each row captures its own bean, so a tap reports on that point's id and text.
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Logger.e("########");

                  goReport(bean.getContentId(), bean.getContent());
                }
              });
            }
          }
        }
      });
    // Kept in the shared compositeDisposable so the subscription can be disposed along with the
    // activity's others.
    compositeDisposable.add(disposable);
  }

  /**
   * Picks the bean by task type and the target by the stored "PermissionDtoUrl": a blank value
   * opens the native report screen, any other value opens that URL in SSWebView with the point's
   * ids as extras.
   */
  private void goReport(String contentId, String contentName) {
    BuriedPointUtils.onEvent("patrolmanager_detail_point_report");

    // Type "3" uses AddDecorationReportBean; since addCommonReportParams takes an
    // AddInspectionReportBean, the decoration bean must be a subtype of it.
    if (StringUtils.newString(itemBean.getInspectType()).equals("3")) {
      String permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");

      AddDecorationReportBean reportBean = new AddDecorationReportBean();
      addCommonReportParams(reportBean, contentId, contentName);
      if (Strings.isBlank(permissionDtoUrl)) {
        // Only the native decoration path adds the resident's id, phone, name and address to the
        // report.
        reportBean.setUserId(itemBean.getUserId());
        reportBean.setUserPhone(itemBean.getUserPhone());
        reportBean.setUserName(itemBean.getUsername());
        reportBean.setUserAddress(itemBean.getUserAddress());

        AddNewReportNewUIActivity.go(this, reportBean);
      } else {
        // The web page gets reportPageCode 4, the inspect point id as "parentId" and the content
        // id as "childId".
        Intent intent = new Intent(mContext, SSWebView.class);
        intent.putExtra("h5Url", permissionDtoUrl);

        String panelSerialNum = reportBean.getPointId();
        String name = reportBean.getPointName();
        intent.putExtra("deviceId", panelSerialNum);
        intent.putExtra("deviceName", name);
        intent.putExtra("reportPageCode", 4);
        intent.putExtra("address", reportBean.getAddress());
        intent.putExtra("parentId",itemBean.getInspectPointId());
        intent.putExtra("childId",contentId);
        UIHelper.jump(mContext, intent);
      }
    } else {
      Logger.e("报事");

      // Non-decoration reports carry only the common fields; the point content read below is used
      // only for logging.
      AddInspectionReportBean reportBean = new AddInspectionReportBean();
      addCommonReportParams(reportBean, contentId, contentName);

      Logger.e(new Gson().toJson(reportBean));
      List<InspectionContentBean> content = itemBean.getContent();
      Logger.e(new Gson().toJson(content));
      String permissionDtoUrl = SPStaticUtils.getString("PermissionDtoUrl", "");
      if (Strings.isBlank(permissionDtoUrl)) {
        AddNewReportNewUIActivity.go(this, reportBean);
      } else {
        Intent intent = new Intent(mContext, SSWebView.class);
        intent.putExtra("h5Url", permissionDtoUrl);

        String panelSerialNum = reportBean.getPointId();
        String name = reportBean.getPointName();
        intent.putExtra("deviceId", panelSerialNum);
        intent.putExtra("deviceName", name);
        intent.putExtra("reportPageCode", 4);
        intent.putExtra("address", reportBean.getAddress());
        intent.putExtra("parentId",itemBean.getInspectPointId());
        intent.putExtra("childId",contentId);
        UIHelper.jump(mContext, intent);
      }
    }
  }

  /**
   * Fills the fields both report kinds share: the log id, the key point as point id and name, and
   * the inspect site as address.
   */
  private void addCommonReportParams(AddInspectionReportBean reportBean, String contentId, String contentName) {
    reportBean.setInspectLogId(logId);
    reportBean.setPointId(contentId);
    reportBean.setPointName(contentName);
    reportBean.setAddress(itemBean.getInspectSite());
  }


  /**
   * Reads itemBean from a background thread; for decoration tasks it also sets
   * selectedDecorationPhaseIdList as a side effect.
   */
  private List<InspectionContentBean> getKeyPoints() {
    List<InspectionContentBean> resultList = new ArrayList<>();

    String contentJSON = itemBean.getContentJSON();
    Type type = new TypeToken<List<InspectionContentBean>>() {
    }.getType();
    // Gson returns null for a null or empty contentJSON, which is why each use of the parsed list
    // checks for null.
    List<InspectionContentBean> originalContentBeanList = gson.fromJson(contentJSON, type);

    String inspectType = StringUtils.newString(itemBean.getInspectType());
    if (isDecoration(inspectType)) {
      // Stage names are joined with "+"; the regex "[+]" splits on the literal plus, since a bare
      // "+" is a quantifier, so "A+B" gives ["A", "B"].
      String[] stages = StringUtils.newString(itemBean.getStageName()).split("[+]");
      // The stored contentJSON is one list for all the stages stored with the task, which
      // originalDecorationPhase joins. It is kept only while all of them are still picked.
      List<String> originalStages = Arrays.asList(StringUtils.newString(originalDecorationPhase).split("[+]"));
      // Example: stored "A+B" and picked "A+B+C" keep the original stages, so A and B share the
      // stored list and C loads its defaults; picking only "A" drops B, so A also loads its
      // defaults.
      boolean keepsOriginalStages = Arrays.asList(stages).containsAll(originalStages);
      ArrayList<String> phaseIdList = new ArrayList<>();

      for (String stage : stages) {
        // A stage name with no DecorationPhaseBean row is skipped, adding neither points nor an
        // id.
        DecorationPhaseBean phaseBean = SQLite.select().from(DecorationPhaseBean.class)
          .where(DecorationPhaseBean_Table.name.eq(stage))
          .querySingle();

        if (phaseBean != null) {
          String categoryId = phaseBean.getCategoryId();

          phaseIdList.add(categoryId);

          // A stored stage reuses the stored contentJSON, added once for all of them. Every other
          // stage loads its points from DecorationContentBean by category id, so a newly picked
          // stage shows its default points.
          if (keepsOriginalStages && originalStages.contains(stage)) {
            if (originalContentBeanList != null) {
              resultList.addAll(originalContentBeanList);
              // Set to null so the stored list is added once, even when several stored stages
              // match.
              originalContentBeanList = null;
            }
          } else {
            List<DecorationContentBean> contentBeanList = SQLite.select().from(DecorationContentBean.class)
              .where(DecorationContentBean_Table.categoryId.eq(categoryId))
              .queryList();
            resultList.addAll(contentBeanList);
          }
        }
      }
      // Holds the ids of the matched stages in split order; goSelectDecorationPhase preselects
      // them and goFeedback passes them on.
      selectedDecorationPhaseIdList = phaseIdList;
    } else {
      if (originalContentBeanList != null) {
        resultList.addAll(originalContentBeanList);
      }
    }

    return resultList;
  }

  /**
   * Null until getKeyPoints has run for a decoration task; goFeedback adds it to the intent only
   * when it is set.
   */
  private ArrayList<String> selectedDecorationPhaseIdList;

  /**
   * Loads every phase, wraps each in a DecorationStage keyed by category id, marks those whose id
   * is in selectedDecorationPhaseIdList, and opens the choice screen for
   * REQUEST_CHOOSE_DECORATION_PHASE.
   */
  @OnClick(R.id.decoration_phase)
  public void goSelectDecorationPhase() {
    SQLite.select().from(DecorationPhaseBean.class).async()
      .queryListResultCallback(new QueryTransaction.QueryResultListCallback<DecorationPhaseBean>() {
        @Override
        public void onListQueryResult(QueryTransaction transaction, List<DecorationPhaseBean> phaseList) {
          ArrayList<DecorationStage> allStageList = new ArrayList<>();
          ArrayList<DecorationStage> selectedStageList = new ArrayList<>();
          for (DecorationPhaseBean phaseBean : phaseList) {

            DecorationStage stage = new DecorationStage();
            stage.setStage(phaseBean.getName());
            String categoryId = phaseBean.getCategoryId();
            stage.setStageId(categoryId);
            allStageList.add(stage);

            if (selectedDecorationPhaseIdList != null &&
              selectedDecorationPhaseIdList.contains(categoryId)) {
              selectedStageList.add(stage);
            }
          }


          DecorationStateChoiceActivity.goForResult(mContext, false, selectedStageList, allStageList, REQUEST_CHOOSE_DECORATION_PHASE);
        }
      }).execute();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REQUEST_CHOOSE_DECORATION_PHASE) {
      if (resultCode == RESULT_OK) {
        //选中的阶段集合
        ArrayList<DecorationStage> stageList = data.getParcelableArrayListExtra("RESULT_SELECT_STAGE");
        List<String> stageNameList = new ArrayList<>();

        for (DecorationStage decorationStage : stageList) {
          stageNameList.add(decorationStage.getStage());
        }

        String decorationPhase = TextUtils.join("+", stageNameList);
        itemBean.setStageName(decorationPhase);

        // Rebuilding the views reruns getKeyPoints with the new stages, which refreshes both the
        // point list and the selected id list.
        setupViews();
      }

    } else if (requestCode == REQUEST_COMPLETE_TASK) {
      // Feedback finished, so the result is passed on to whoever started this screen and the
      // screen closes.
      if (resultCode == RESULT_OK) {
        setResult(RESULT_OK);

        UIHelper.finish(this);
      }
    }
  }


  /**
   * Returns the later of two "yyyy-MM-dd HH:mm:ss" strings; equal times, or either one failing to
   * parse, give back time1.
   */
  private String max(String time1, String time2) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    try {
      Date date1 = formatter.parse(time1);
      Date date2 = formatter.parse(time2);
      if (date2.after(date1)) {
        return time2;
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return time1;
  }

  /**
   * Scans every task of the point and keeps the latest completion time: status "2" uses the task's
   * real end time, and status "1" uses the completion time of a stored DecorationFeedBackBean when
   * one exists. With no tasks nothing is saved, and any earlier row is left unchanged.
   */
  private void findAndCacheLatestInspectionTimeFor(String inspectionPointId) throws DbException {
    List<InspectionItemBean> list = SQLite.select().from(InspectionItemBean.class)
      .where(InspectionItemBean_Table.inspectPointId.eq(inspectionPointId))
      .queryList();

    if (list.size() == 0) {
      return;
    }

    LatestInspectionItem latestInspectionItem = new LatestInspectionItem();
    latestInspectionItem.setInspectPointId(inspectionPointId);

    for (InspectionItemBean itemBean : list) {
      String inspectStatus = StringUtils.newString(itemBean.getInspectStatus());

      if (inspectStatus.equals("2")) {
        String time = latestInspectionItem.getTime();
        String realEndTime = itemBean.getRealEndTime();

        if (TextUtils.isEmpty(time)) {
          time = realEndTime;
          // The period comes from the task that first sets a time, not from the task with the
          // latest time.
          latestInspectionItem.setPeriod(StringUtils.toInt(itemBean.getTimespan()));
        } else {
          time = max(time, realEndTime);
        }

        latestInspectionItem.setTime(time);
      } else if (inspectStatus.equals("1")) {
        String inspectLogId = StringUtils.newString(itemBean.getInspectLogId());
        // Feedback records live in a separate store keyed by the inspect log id.
        DecorationFeedBackBean feedBackBean = LMmanagerApplicaotion.dbUtils.findById(DecorationFeedBackBean.class, inspectLogId);

        if (feedBackBean != null) {
          String time = latestInspectionItem.getTime();
          String completeTime = feedBackBean.getCompleteTime();

          if (TextUtils.isEmpty(time)) {
            time = completeTime;
            latestInspectionItem.setPeriod(StringUtils.toInt(itemBean.getTimespan()));
          } else {
            time = max(time, completeTime);
          }

          latestInspectionItem.setTime(time);
        }
      }
    }

    // The row is saved with the current community id and the latest time and period found above.
    latestInspectionItem.setCommunityId(LoginInfoManager.INSTANCE.getCurrentCommunityId());
    FlowManager.getModelAdapter(LatestInspectionItem.class).save(latestInspectionItem);
  }

  @OnClick(R.id.complete_inspection)
  public void completeInspection() {

    // A DbException while caching is only printed; the check below still reads whatever row is
    // stored for the point.
    String inspectPointId = itemBean.getInspectPointId();
    try {
      findAndCacheLatestInspectionTimeFor(inspectPointId);
    } catch (DbException e) {
      e.printStackTrace();
    }

    // Reads back the row just saved, so the check uses the freshly computed latest time.
    SQLite.select().from(LatestInspectionItem.class)
      .where(LatestInspectionItem_Table.inspectPointId.eq(inspectPointId))
      .async()
      .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<LatestInspectionItem>() {
        @Override
        public void onSingleQueryResult(QueryTransaction transaction, LatestInspectionItem latestInspectionItem) {
          Logger.e("### " + new Gson().toJson(latestInspectionItem));

          // Defaults to allowing feedback: with no row, or a next time of -1, the period check is
          // skipped.
          boolean afterPeriod = true;
          if (latestInspectionItem != null) {
            long nextTimeMillis = latestInspectionItem.getNextTimeMillis();
            if (nextTimeMillis != -1) {
              long now = Calendar.getInstance().getTimeInMillis();
              afterPeriod = now > nextTimeMillis;
            }
          }

          if (afterPeriod) {
            goFeedback();
          } else {
            // Completing before the next allowed time only shows a toast with the task's interval.
            CustomToast.makeToast(mContext, getString(R.string.hint_two_inspection_time_less_than_period, itemBean.getTimespan()));
          }

        }
      }).execute();
  }

  /**
   * Builds the feedback intent with the log id, the stage ids and the inspect method. Method "1"
   * needs coarse location: when granted it starts the Bluetooth check, and otherwise it requests
   * the permission and returns, with goFeedback run again through the callback.
   */
  private void goFeedback() {
    Intent intent = new Intent(this, InspectionFeedbackActivity.class);
    intent.putExtra("logId", logId);
    if (selectedDecorationPhaseIdList != null) {
      intent.putStringArrayListExtra("decorationPhaseIdList", selectedDecorationPhaseIdList);
    }

    String inspectMethod = StringUtils.newString(itemBean.getInspectMethod());
    if (inspectMethod.equals("1")) {
      //允许访问位置信息
      if (RuntimePermissionHelper.hasCoarseLocationPermission(this)) {
        boolean isOk = tryConnectingBluetoothAndBroadcastResult();
        if (!isOk) {
          // When major or minor cannot be parsed, no Bluetooth check is started and the feedback
          // screen gets feedbackType "3".
          intent.putExtra("feedbackType", "3");
        }
      } else {
        final ToInspectTaskDetailActivity activity = this;
        BluetoothHelper.requestCoarseLocationPermission(this, BluetoothHelper.ScanModule.INSPECTION,
          REQUEST_CODE_PERMISSION_SETTING, () -> activity.goFeedback());

        return;
      }
    }

    intent.putExtra("method", inspectMethod);
    // Started for REQUEST_COMPLETE_TASK, so an OK result from feedback finishes this screen too.
    UIHelper.jumpForResult(this, intent, REQUEST_COMPLETE_TASK);
  }

  /**
   * @return major/minor 能否解析（能解析时已尝试连接蓝牙并广播结果）
   */
  private boolean tryConnectingBluetoothAndBroadcastResult() {
    // The connection outcome is sent as a broadcast with a boolean "connected" extra, not returned
    // to the caller.
    final Intent intent = new Intent("com.braberel.manager.BLE");
    String major = StringUtils.newString(itemBean.getMajor());
    String minor = StringUtils.newString(itemBean.getMinor());

    int majorInt;
    int minorInt;

    // Both values must parse; if either throws, the method returns false before any Bluetooth work
    // starts.
    try {
      majorInt = Utils.getHexToInt(major);
      minorInt = Utils.getHexToInt(minor);
    } catch (NumberFormatException e) {
      return false;
    }

    String uuid = itemBean.getBluetoothUuid();
    BLEBean bleBean = new BLEBean(uuid, majorInt, minorInt);
    BluetoothHelper.openBLE(mContext, bleBean, new BluetoothManager.BLEConnectListener() {
      @Override
      public void connect() {
        intent.putExtra("connected", true);
        sendBroadcast(intent);
      }

      @Override
      public void notConnect() {
        intent.putExtra("connected", false);
        sendBroadcast(intent);
      }
    });

    // True means only that the connection attempt began; its outcome comes later by broadcast,
    // possibly after the feedback screen has opened.
    return true;
  }
}

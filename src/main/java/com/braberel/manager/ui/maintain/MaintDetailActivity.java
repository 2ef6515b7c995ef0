/*
 * Shows the details of one maintenance record. It is opened either with an id and title or with a
 * serialized MaintBean. init resolves the id and toolbar, then loadFromNet fetches the record; on
 * success the response is stored in data and updateUI fills the text views and a row of clickable
 * image thumbnails. The data field is shared by updateUI and the phone-call click handler and
 * stays null until a request succeeds. ButterKnife binding in onCreate must come before any use of
 * the bound view fields.
 */
package com.braberel.manager.ui.maintain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.facebook.fresco.sample.configs.ConfigConstants;
import com.facebook.fresco.sample.instrumentation.InstrumentedDraweeView;
import com.facebook.fresco.sample.instrumentation.PerfListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.model.entity.MaintDetailEntity;
import com.braberel.manager.ui.maintain.api.MaintService;
import com.braberel.manager.ui.maintain.bean.MaintBean;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.NewLineTextView;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;

import java.util.ArrayList;

import retrofit2.Call;

public class MaintDetailActivity extends BaseActivity {
    /**
     * Intent extra keys written by go/start and read back in init.
     */
    private static final String ARG_ID = "maintID";
    private static final String ARG_TITLE = "title";
    private static final String ARG_BEAN = "maintBean";
    @BindView(R.id.nt_maint_date)
    NormalTextItemLayout ntMaintDate;
    @BindView(com.wishare.butlerforbaju.R.id.tv1)
    TextView tv1;
    @BindView(R.id.img_tel)
    ImageView imgTel;
    @BindView(R.id.tv_mainter)
    NewLineTextView tvMainter;
    @BindView(R.id.nt_maint_company)
    NormalTextItemLayout ntMaintCompany;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.img_tel2)
    ImageView imgTel2;
    @BindView(R.id.tv_excutor)
    NewLineTextView tvExcutor;
    @BindView(R.id.nt_start_time)
    NormalTextItemLayout ntStartTime;
    @BindView(R.id.nt_finish_time)
    NormalTextItemLayout ntFinishTime;
    @BindView(R.id.image_layout)
    LinearLayout imageLayout;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Comes from the bean when one was passed, otherwise from the id extra.
     */
    private String maintID;//维保ID
    private LoadView loadView;
    /**
     * Set only in onSuccess and read by updateUI and onClick.
     */
    private MaintDetailEntity.DataBean data;
    private PerfListener mPerfListener;

    /**
     * This entry has no bean, so the toolbar gets no record-list action.
     */
    public static void go(Context context, String title, String ID) {
        Intent i = new Intent(context, MaintDetailActivity.class);
        i.putExtra(ARG_TITLE, title);
        i.putExtra(ARG_ID, ID);
        UIHelper.jump(context, i);
    }

    /**
     * Passing a bean also enables the toolbar's record-list action, which uses the bean's device
     * id.
     */
    public static void go(Context context, MaintBean maintBean) {
        Intent i = new Intent(context, MaintDetailActivity.class);
        i.putExtra(ARG_BEAN, maintBean);
        UIHelper.jump(context, i);
    }

    public static void start(Fragment fragment, MaintBean maintBean) {
        Intent i = new Intent(fragment.getContext(), MaintDetailActivity.class);
        i.putExtra(ARG_BEAN, maintBean);
        UIHelper.jump(fragment, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maint_detail);
        // Must run before init, since the later UI updates write to the bound fields.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        Toolbar toolbar = Toolbar.create(mContext);
        // The bean takes precedence. When it is absent, both the id and the title come from
        // separate extras.
        final MaintBean maintBean = (MaintBean) getIntent().getSerializableExtra(ARG_BEAN);
        if (null == maintBean) {
            maintID = getIntent().getStringExtra(ARG_ID);
            toolbar.setTitle(getIntent().getStringExtra(ARG_TITLE));
        } else {
            maintID = maintBean.getMaintID();
            toolbar.setTitle(maintBean.getName());
            toolbar.setRight("维保记录");
            toolbar.right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaintRecordActivity.go(mContext, maintBean.getDeviceID(), maintBean.getName());
                }
            });
        }
        toolbar.back();
        loadView = LoadView.create(mContext);
        // The load view's reload action repeats the same request with the same maintID.
        loadView.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                loadFromNet();
            }
        });
        loadFromNet();
    }

    private void loadFromNet() {
        // When offline this only shows a toast and returns before loadView.onLoad, so no loading
        // state is entered.
        if (!checkNetwork()) {
            CustomToast.netError(mContext);
            return;
        }
        MaintService service = RetrofitManager.createService(MaintService.class);
        loadView.onLoad();
        SimpleRetrofitCallback<SimpleResp<MaintDetailEntity.DataBean>> responseCallback = new SimpleRetrofitCallback<SimpleResp<MaintDetailEntity.DataBean>>() {
            @Override
            public void onEnd(Call<SimpleResp<MaintDetailEntity.DataBean>> call) {
                // Canceled calls leave the load view untouched.
                if (call.isCanceled())
                    return;
                loadView.onloadFinish();
            }

            @Override
            public void onSuccess(Call<SimpleResp<MaintDetailEntity.DataBean>> call, SimpleResp<MaintDetailEntity.DataBean> response) {
                // A response without data leaves data and the views unchanged.
                if (response.getData() == null) return;
                if (response.getData() == null) return;
                data = response.getData();
                updateUI();
            }

            @Override
            public void onError(Call<SimpleResp<MaintDetailEntity.DataBean>> call, String errorCode, String msg) {
                loadView.onNoDate("暂无相关信息", R.drawable.none);
                CustomToast.makeNetErrorToast(mContext, msg);
            }
        };

        advanceEnqueue(service.getMaintDetail(maintID), responseCallback);
    }

    private void updateUI() {
        if (data == null) return;
        // The content container is made visible only once data has arrived.
        ll.setVisibility(View.VISIBLE);
        ntMaintDate.setrText(data.getMaintDate());
        // Shows the charger as "name(mobile)".
        String chargeMan = String.format("%s(%s)", ContentUtils.getNewStr(data.getChargerUserName()), ContentUtils.getNewStr(data.getChargerUserMobile()));
        tvMainter.setText(chargeMan);
        ntMaintCompany.setrText(ContentUtils.getNewStr(data.getMaintCompany()));
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(data.getMaintContentChecked())) {
            // Checked items are separated by "&&" and numbered from 1. For "A&&B" the text is
            // "1、A", "2、B", then the supplement line, which shows "无" when the supplement is
            // empty.
            String[] checkedItems = data.getMaintContentChecked().split("&&");
            int n = 1;
            for (String s : checkedItems) {
                sb.append(String.format("%s、%s", n++, s)).append("\n");
            }
        }
        sb.append(String.format("本次补充内容:%s", TextUtils.isEmpty(data.getSupplement()) ? "无" : data.getSupplement()));
        tvContent.setText(sb.toString());

        String excutor = String.format("%s(%s)", ContentUtils.getNewStr(data.getExecutorName()), ContentUtils.getNewStr(data.getExecutorMobile()));
        tvExcutor.setText(excutor);
        ntStartTime.setrText(data.getStartTime());
        ntFinishTime.setrText(data.getFinishTime());
        tvRemark.setText(data.getRemarks());
        updatePicUi(data.getPicUrls());
    }

    private void updatePicUi(String picUrls) {
        // A fresh listener is created on every call, even when there are no pictures.
        mPerfListener = new PerfListener();
        // No URLs leaves imageLayout's children and visibility as they were.
        if (TextUtils.isEmpty(picUrls)) {
            return;
        }
        // URLs are comma-separated and each becomes one thumbnail.
        String[] imgs = picUrls.split(",");
        imageLayout.setVisibility(View.VISIBLE);
        final int PAD = 16;
        final int gap = 10;

        // Square thumbnails fill the screen width as four per row after 2×16dp padding and 3×10dp
        // gaps. At 1080px and density 3, that is (1080 - 186) / 4 = 223px each, using integer
        // division.
        final int w = (LMmanagerApplicaotion.displayWidth - Utils.dpToPx(mContext, 2 * PAD + (4 - 1) * gap)) / 4;
        final int h = w;
        // Clears old thumbnails so a repeated update does not duplicate them.
        imageLayout.removeAllViews();
        final ArrayList<ImageBean> entities = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            ImageBean imageBean = new ImageBean();
            imageBean.setName(imgs[i]);
            entities.add(imageBean);
            InstrumentedDraweeView draweeView = new InstrumentedDraweeView(mContext);
            draweeView.setHierarchy(ConfigConstants.getGenericDraweeHierarchy(mContext));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            // Only thumbnails after the first get a left gap.
            if (i != 0) {
                params.setMargins(Utils.dpToPx(mContext, gap), 0, 0, 0);
            }
            imageLayout.addView(draweeView, params);
            draweeView.initInstrumentation(imgs[i], mPerfListener);
            ImageRequest request = ConfigConstants.getImageRequest(draweeView, imgs[i]);
            draweeView.setController(ConfigConstants.getDraweeController(request, draweeView));
            // The index tag tells the click handler which picture in the shared entities list to
            // open first.
            draweeView.setTag(i);
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    Intent intent = new Intent(mContext, DisplayActivity.class);
                    // The viewer receives every image name plus the clicked position.
                    intent.putExtra("imgs", entities);
                    intent.putExtra("position", position);
                    UIHelper.jump(mContext, intent);
                }
            });
        }
    }

    @Override
    @OnClick({R.id.img_tel, R.id.img_tel2, R.id.tv_mainter, R.id.tv_excutor})
    public void onClick(View v) {
        // The icon and the name text for each person dial the same number.
        switch (v.getId()) {
            case R.id.img_tel:
            case R.id.tv_mainter:
                DialogManager.sendCall(mContext, data.getChargerUserMobile(), getString(R.string.send_call_str));
                break;
            case R.id.img_tel2:
            case R.id.tv_excutor:
                DialogManager.sendCall(mContext, data.getExecutorMobile(), getString(R.string.send_call_str));
                break;
        }
    }
}

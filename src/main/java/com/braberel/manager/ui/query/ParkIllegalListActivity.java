/*
 * Lists the offence albums recorded for one plate number in one community, and lets the user add a
 * new offence with the camera or add a handling result to an existing album. `start` packs the
 * plate, owner id, community id and visitor flag into the intent, and `init` reads them back.
 * `init` then builds the toolbar and binds the shared `entities` list to the adapter before
 * `setData` fetches the list from the server. `onActivityResult` calls `setData` again after the
 * camera screen (request 2) or the handling-result screen (request 350), so the list is re-fetched
 * and replaced. `PLAdapter` draws each album as a row with a strip of square thumbnails sized by
 * `getWidth`.
 */
package com.braberel.manager.ui.query;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.facebook.fresco.sample.configs.ConfigConstants;
import com.facebook.fresco.sample.instrumentation.InstrumentedDraweeView;
import com.facebook.fresco.sample.instrumentation.PerfListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.ui.query.api.IllegalParkingService;
import com.braberel.manager.ui.query.bean.OffenceAlbumBean;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

@ContentView(R.layout.layout_park_illegal_list)
public class ParkIllegalListActivity extends BaseActivity {
    /**
     * Extra keys shared by `start`, which writes them, and by `init` and `onClick`, which read
     * them from the same intent.
     */
    private static final String EXTRA_PLATE_NUM = "plateNum";
    private static final String EXTRA_OWNER_ID = "ownerId";
    private static final String EXTRA_COMMUNITY_ID = "communityId";
    private static final String EXTRA_IS_VISITOR = "isVisitor";
    @ViewInject(R.id.park_list)
    ListView park_list;
    /**
     * Plate number from the intent; it is the toolbar title and a query parameter, and an empty
     * value closes the screen.
     */
    String carNum;
    /**
     * The same list instance is handed to the adapter, so mutating it and then calling
     * `notifyDataSetChanged` is how rows change.
     */
    List<OffenceAlbumBean> entities;
    PLAdapter adapter;
    LoadView load;
    private String communityId;
    private Dialog loadingDialog;
    private PerfListener mPerfListener;

    public static void start(Context context, String plateNumber, String ownerId, String communityId, boolean isVisitor) {
        Intent intent = new Intent(context, ParkIllegalListActivity.class);
        intent.putExtra(EXTRA_PLATE_NUM, plateNumber);
        intent.putExtra(EXTRA_OWNER_ID, ownerId);
        intent.putExtra(EXTRA_COMMUNITY_ID, communityId);
        intent.putExtra(EXTRA_IS_VISITOR, isVisitor);
        UIHelper.jump(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mContext = this;
        ViewUtils.inject(this);
        carNum = getIntent().getStringExtra(EXTRA_PLATE_NUM);
        Toolbar tool = Toolbar.create(this);
        tool.back();
        tool.setTitle(carNum);
        tool.setRightImg(R.drawable.camare_icon);
        // Routes taps on the toolbar camera button to this activity's `onClick`.
        tool.tool_right_img_btn.setOnClickListener(this);
        communityId = getIntent().getStringExtra(EXTRA_COMMUNITY_ID);
        load = LoadView.create(this);
        entities = new ArrayList<>();
        adapter = new PLAdapter(entities);
        mPerfListener = new PerfListener();
        adapter.setmPerfListener(mPerfListener);
        park_list.setAdapter(adapter);
        // Checked after the adapter is attached, so an empty plate finishes the activity before
        // any request is sent.
        if (TextUtils.isEmpty(carNum)) {
            finish();
            return;
        }
        setData();
        // Retry path offered by the load view after an error; it repeats the same fetch.
        load.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                setData();
                if (entities.size() > 0) {
                    load.onloadFinish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The indicator depends on whether rows are already shown: an empty list uses the full-screen
     * load view, and a filled list keeps its rows and shows a "refreshing" dialog instead.
     */
    private void setData() {
        if (entities != null && entities.size() == 0) {
            load.onLoad();
        } else {
            if (loadingDialog == null) {
                // The dialog is created on the first refresh and reused on later ones.
                loadingDialog = DialogManager.showDialog(mContext, "刷新中");
            } else {
                loadingDialog.show();
            }
        }
        AdvancedRetrofitHelper.enqueue(
                this,
                RetrofitManager.createService(IllegalParkingService.class)
                        .fetchOffenceAlbumList(communityId, carNum),
                new SimpleRetrofitCallback<SimpleListResp<OffenceAlbumBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleListResp<OffenceAlbumBean>> call, SimpleListResp<OffenceAlbumBean> resp) {
                        // On a first load, only the load view is hidden; on a refresh, the old
                        // rows are cleared first so the new data does not duplicate them.
                        if (entities != null && entities.size() == 0) {
                            load.onloadFinish();
                        } else {
                            entities.clear();
                            adapter.notifyDataSetChanged();
                        }

                        List<OffenceAlbumBean> data = resp.getData();
                        if (data != null && data.size() > 0) {
                            entities.addAll(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty or missing result shows the load view's empty message,
                            // built around the plate number.
                            load.onPark("车牌号为  " + carNum + " 的车辆");
                        }
                    }

                    @Override
                    public void onError(Call<SimpleListResp<OffenceAlbumBean>> call, String errorCode, String msg) {
                        load.onError();
                    }

                    @Override
                    public void onEnd(Call<SimpleListResp<OffenceAlbumBean>> call) {
                        // The dialog exists only if some refresh has happened, so first-load-only
                        // screens skip the dismiss.
                        if (loadingDialog != null) {
                            DialogManager.dismiss(loadingDialog);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.wishare.butlerforbaju.R.id.tool_right_img_btn) {
            MobclickAgent.onEvent(this, "CarManage_AddOffence");
            // The visitor flag picks the camera entry point, and only the visitor path passes the
            // owner id; both use request code 2, which `onActivityResult` turns into a reload.
            boolean isVisitor = getIntent().getBooleanExtra(EXTRA_IS_VISITOR, false);
            if (isVisitor) {
                String ownerId = getIntent().getStringExtra(EXTRA_OWNER_ID);
                IllegalParkCameraActivity.startForResult(this, carNum, ownerId, communityId, 2);
            } else {
                IllegalParkCameraActivity.goForResult(this, carNum, communityId, 2);
            }
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data intent triggers no reload, whatever the request code.
        if (data != null) {

            if (requestCode == 2) {
                setData();
            }

            if (requestCode == 350 && data != null) {
                // Request 350 comes from a row's add button, and the list reloads only when that
                // screen reports `isRefresh` as true.
                boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                if (isRefresh) {
                    setData();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is routed through UIHelper.finish. Returning false without
        // calling super leaves every key unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(this);
        }
        return false;
    }

    /**
     * Adapter over the activity's `entities` list; it reads positions directly from that list and
     * does not copy it.
     */
    class PLAdapter extends BaseAdapter {
        List<OffenceAlbumBean> data;

        public PerfListener getmPerfListener() {
            return mPerfListener;
        }

        public void setmPerfListener(PerfListener mPerfListener) {
            this.mPerfListener = mPerfListener;
        }

        /**
         * Passed to every thumbnail's instrumentation in `getView`.
         */
        private PerfListener mPerfListener;
        /**
         * Side length of each square thumbnail in pixels; 0 means not yet computed.
         */
        private int width;
        int dpMargin;

        public PLAdapter(List<OffenceAlbumBean> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle, and its child views are
            // cached in a `ViewHolder` tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_park_list_item, null);
                holder.car_num_text = view.findViewById(R.id.car_num_text);
                holder.car_time_text = view.findViewById(R.id.car_time_text);
                holder.memo_desc = view.findViewById(R.id.memo_desc);
                holder.img_group = view.findViewById(R.id.img_group);
                holder.handle_result_text = view.findViewById(R.id.handle_result_text);
                holder.add_btn = view.findViewById(R.id.add_btn);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final OffenceAlbumBean dataEntity = data.get(i);
            // The width is computed once, on the first row drawn; that call also sets `dpMargin`,
            // which the thumbnail loop below needs.
            if (width == 0) {
                width = getWidth();
            }
            holder.car_num_text.setText(dataEntity.getPlateNumber());
            holder.car_time_text.setText(dataEntity.getCreateAt());
            // An empty comment shows a grey placeholder text instead.
            if (TextUtils.isEmpty(dataEntity.getComment())) {
                holder.memo_desc.setText("无备注");
                holder.memo_desc.setTextColor(mContext.getResources().getColor(R.color.color_gray));
            } else {
                holder.memo_desc.setText(dataEntity.getComment());
                holder.memo_desc.setTextColor(mContext.getResources().getColor(R.color.app_black));
            }
            // An album that has a handling result shows it and hides the add button; otherwise it
            // shows a grey prompt and the button.
            if (!TextUtils.isEmpty(dataEntity.getHandleResult())) {
                holder.handle_result_text.setTextColor(getResources().getColor(
                        R.color.app_black));
                holder.handle_result_text.setText("处理结果：" + dataEntity.getHandleResult());
                holder.add_btn.setVisibility(View.GONE);
            } else {
                holder.add_btn.setVisibility(View.VISIBLE);
                holder.handle_result_text.setTextColor(getResources().getColor(
                        R.color.color_gray));
                holder.handle_result_text.setText("点击添加违停处理结果。");
            }
            // Recycled rows still hold the previous album's thumbnails, so they are removed before
            // the new ones are added.
            holder.img_group.removeAllViews();
            final List<String> images = dataEntity.getImages();
            if (images != null && images.size() > 0) {
                // Gathers every image URL of this row, so that tapping any thumbnail opens
                // `DisplayActivity` with the row's whole image list.
                final ArrayList<ImageBean> imgEntities = new ArrayList();
                for (int j = 0; j < images.size(); j++) {
                    ImageBean imageBean = new ImageBean();
                    InstrumentedDraweeView draweeView = new InstrumentedDraweeView(mContext);
                    draweeView.setHierarchy(ConfigConstants.getGenericDraweeHierarchy(mContext));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    // The left margin goes only between thumbnails, never before the first one.
                    if (j != 0) {
                        params.setMargins(dpMargin, 0, 0, 0);
                    }
                    holder.img_group.addView(draweeView, params);
                    final String url = StringUtils.newString(images.get(j));
                    imageBean.setName(url);
                    imgEntities.add(imageBean);
                    // mPerfListener 是从adapter传入进来
                    draweeView.initInstrumentation(url, mPerfListener);
                    ImageRequest imageRequest = ConfigConstants.getImageRequest(draweeView, url);
                    draweeView.setController(ConfigConstants.getDraweeController(imageRequest, draweeView));
                    // The tag stores the thumbnail's index, which the click handler passes as the
                    // starting `position`.
                    draweeView.setTag(j);
                    draweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int pos = (int) view.getTag();
                            Intent intent = new Intent(mContext, DisplayActivity.class);
                            intent.putExtra("imgs", imgEntities);
                            intent.putExtra("position", pos);
                            UIHelper.jump(mContext, intent);
                        }
                    });
                }
            }
            holder.add_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 350 ties this launch to the refresh branch in
                    // `onActivityResult`.
                    UIHelper.jumpForResult(mContext, new Intent().setClass(mContext, AddHandleResultActivity.class).putExtra("albumId", dataEntity.getAlbumId()), 350);
                }
            });
            return view;
        }

        class ViewHolder {
            TextView car_num_text, car_time_text;
            TextView memo_desc;
            LinearLayout img_group;
            TextView handle_result_text;
            Button add_btn;

        }

        /**
         * Fits four squares across the screen, after two large margins and three 10dp gaps. For
         * example, a display width of 1080, a `margin_large` of 16px (32 in total) and 10dp = 30px
         * give (1080 - 32 - 90) / 4 = 239, using integer division.
         */
        public int getWidth() {
            int margin = getResources().getDimensionPixelSize(R.dimen.margin_large) * 2;
            dpMargin = Utils.dpToPx(mContext, 10);
            width = (LMmanagerApplicaotion.displayWidth - margin - 3 * dpMargin) / 4;
            return width;
        }
    }
}

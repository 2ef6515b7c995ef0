/*
 * Hosts two shared-parking list fragments, one for all orders and one for overdue orders, under a
 * segmented tab bar. Each tab title shows that fragment's record count. Both fragments are added
 * once and then switched with show/hide, and each reports its total back through the Listener
 * callbacks, which rebuild the tab titles. When OCR is enabled, the title bar's right button
 * starts a plate scan. The result image is compressed, Base64-encoded and sent to the check-in
 * service, and a recognised plate opens the detail screen once the user confirms it.
 */
package com.braberel.manager.ui.sharedparking;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.flyco.tablayout.androidx.SegmentTabLayout;
import com.flyco.tablayout.androidx.listener.OnTabSelectListener;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.checkin.api.CheckInService;
import com.braberel.manager.uitls.BASE64;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.OCRUtils;
import com.braberel.manager.uitls.UIHelper;
import com.wishare.butlerforbaju.R;

import java.io.File;
import java.util.Locale;

import retrofit2.Call;

import uama.com.image.compress.ImageCompressFactory;

public class SharedParkingActivity extends BaseTitleLoadViewActivity implements OnTabSelectListener, SharedParkingAllFragment.Listener, SharedParkingOverdueFragment.Listener {

    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;

    /**
     * Base titles; updateTabTitles appends the counts.
     */
    String[] titles = new String[]{"全部", "逾期停放"};

    SharedParkingAllFragment allFragment;
    SharedParkingOverdueFragment overdueFragment;
    /**
     * Both totals start at 0, so the tabs read "(0)" until each fragment reports.
     */
    int allTotal = 0;
    int overdueTotal = 0;
    /**
     * Request code passed to the scanner and matched again in onActivityResult.
     */
    private static final int REQUEST_SCAN_PLATE = 1;

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.activity_shared_parking;
    }

    @Override
    protected String getTitleString() {
        return "共享停车";
    }

    @Override
    public int getBarRightResId() {
        // The scan icon appears only when OCR is enabled; otherwise the superclass's default right
        // button is used.
        if (LMManagerSharePref.ocrIsOpen(this)) {
            return com.braberel.manager.R.drawable.code_icon;
        } else {
            return super.getBarRightResId();
        }
    }

    @Override
    protected void barRightOnclick() {
        OCRUtils.scanPlate(this, REQUEST_SCAN_PLATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results for other request codes are ignored.
        if(requestCode == REQUEST_SCAN_PLATE && resultCode == RESULT_OK) {
            try {
                // The loading view is hidden by onEnd once the request finishes, or by the catch
                // block if compressing or encoding throws first.
                showLoading();
                File compressImg = ImageCompressFactory.getNewFile(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
                String base64Url = BASE64.encodeBase64File(compressImg.getAbsolutePath());
                advanceEnqueue(RetrofitManager.createService(CheckInService.class).getVisitationByCar("3", base64Url), new SimpleRetrofitCallback<SimpleResp<String>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> resp) {
                        super.onSuccess(call, resp);
                        String plateNumber = resp.getData();
                        // A null or empty plate shows a failure toast. A non-empty plate opens a
                        // confirm dialog, and confirming starts the detail screen with the plate
                        // as the "plateNumber" extra.
                        if(plateNumber != null && plateNumber.length() > 0) {
                            if (!TextUtils.isEmpty(plateNumber)) {
                                DialogManager.showBuider(mContext, "请确认车牌号", plateNumber, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, SharedParkingDetailActivity.class);
                                        intent.putExtra("plateNumber", plateNumber);
                                        UIHelper.jump(mContext, intent);
                                    }
                                });
                            }
                        } else {
                            CustomToast.makeToast(SharedParkingActivity.this, "车牌识别失败");
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<String>> call, BaseResp baseResp) {
                        super.onError(call, baseResp);
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<String>> call) {
                        super.onEnd(call);
                        misLoading();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                misLoading();
            }
        }
    }

    @Override
    protected void setContent() {
        // Titles are set before the listener is attached, so the tab bar starts with data reading
        // (0) and (0).
        updateTabTitles();
        tabLayout.setOnTabSelectListener(this);
        allFragment = SharedParkingAllFragment.newInstance();
        overdueFragment = SharedParkingOverdueFragment.newInstance();
        // Both fragments share one container, with the overdue one hidden. Switching tabs only
        // toggles visibility, so each fragment keeps its loaded list.
        getSupportFragmentManager().beginTransaction()
                .add(com.braberel.manager.R.id.fragment_container, allFragment)
                .add(com.braberel.manager.R.id.fragment_container, overdueFragment)
                .show(allFragment).hide(overdueFragment)
                .commit();
    }

    /**
     * The fragments load their own data, so the activity-level refresh has nothing to do.
     */
    @Override
    protected void refresh() {
        // do nothing
    }

    @Override
    public void onTabSelect(int position) {
        // Position 0 shows all orders; any other position shows the overdue list.
        if (position == 0) {
            showAllParking();
        } else {
            showOverdueParking();
        }
    }

    private void showAllParking() {
        getSupportFragmentManager().beginTransaction().show(allFragment).hide(overdueFragment).commit();
    }

    private void showOverdueParking() {
        getSupportFragmentManager().beginTransaction().show(overdueFragment).hide(allFragment).commit();
    }

    @Override
    public void onTabReselect(int position) {
        // do nothing
    }

    @OnClick(R.id.search_bar)
    public void search() {
        UIHelper.jump(this, SharedParkingSearchActivity.class);
    }

    @Override
    public void onOverdueTotalGet(int total) {
        overdueTotal = total;
        updateTabTitles();
    }

    @Override
    public void onAllTotalGet(int total) {
        allTotal = total;
        updateTabTitles();
    }

    private void updateTabTitles() {
        // A fixed locale keeps the %d digits consistent. For example, allTotal 12 and overdueTotal
        // 3 give the titles "全部(12)" and "逾期停放(3)".
        String[] newTitles = new String[]{String.format(Locale.CHINA, "%s(%d)", titles[0], allTotal), String.format(Locale.CHINA, "%s(%d)", titles[1], overdueTotal)};
        tabLayout.setTabData(newTitles);
    }
}

/*
 * Shows the business pending for a scanned user in five sections: event sign-ins, parcels,
 * deposits, item outings and item borrowing. Each section is built from a list in a parcelable
 * bean passed in the launch intent. setupViews rebuilds every section from that bean, and tapping
 * a row opens a detail screen for result, passing the bean's user token. When a screen returns OK,
 * onActivityResult removes the handled entry from the matching list in that same bean and calls
 * setupViews(true). setupViews(true) finishes this screen once all five lists are empty. The bean
 * is the only state shared between rebuilds, and the result handlers change it in place.
 */
package com.braberel.manager.ui.universalqrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.ui.eventcheckin.EventCheckInDetailActivity;
import com.braberel.manager.ui.express.ExpUngetListActivity;
import com.braberel.manager.ui.express.ExpressDetailsActivity;
import com.braberel.manager.ui.itemborrowing.ItemBorrowingLendActivity;
import com.braberel.manager.ui.itemborrowing.ItemBorrowingReturnActivity;
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectBean;
import com.braberel.manager.ui.itemout.ItemOutDetailForScanActivity1;
import com.braberel.manager.ui.save.SaveDetailActivity;
import com.braberel.manager.ui.universalqrcode.bean.UQActivityBean;
import com.braberel.manager.ui.universalqrcode.bean.UQBusinessBean;
import com.braberel.manager.ui.universalqrcode.bean.UQDepositBean;
import com.braberel.manager.ui.universalqrcode.bean.UQItemBorrowingBean;
import com.braberel.manager.ui.universalqrcode.bean.UQItemOutBean;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UniversalQRCodeBusinessActivity extends BaseTitleLoadViewActivity {

    /**
     * Intent key under which start stores the bean and setContent reads it back.
     */
    private static final String EXTRA_DATA = "data";

    /**
     * Builds the launch intent carrying the bean. A null bean makes setContent fall through to the
     * empty view.
     */
    public static void start(Context context, UQBusinessBean data) {
        Intent intent = new Intent(context, UniversalQRCodeBusinessActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        UIHelper.jump(context, intent);
    }

    /**
     * Codes that let onActivityResult tell which detail screen returned. They must stay distinct.
     * The return and confirm-lending codes share one handler because both report an order id.
     */
    private static final int REQUEST_CODE_ACTIVITY = 0x01;
    private static final int REQUEST_CODE_SINGLE_EXPRESS = 0x02;
    private static final int REQUEST_CODE_MULTIPLE_EXPRESS = 0x03;
    private static final int REQUEST_CODE_DEPOSIT = 0x04;
    private static final int REQUEST_CODE_ITEM_BORROWING_RETURN = 0x05;
    private static final int REQUEST_CODE_ITEM_BORROWING_CONFIRM_LENDING = 0x06;
    private static final int REQUEST_CODE_ITEM_THINGS_OUT = 0x07;
    /**
     * Root container. showEmptyView adds the empty view on top of its existing children.
     */
    @BindView(R.id.root_layout)
    FrameLayout rootLayout;
    @BindView(R.id.sign_layout)
    LinearLayout signLayout;
    @BindView(R.id.sign_list_layout)
    LinearLayout signListLayout;
    @BindView(R.id.express_layout)
    LinearLayout expressLayout;
    @BindView(R.id.deposit_layout)
    LinearLayout depositLayout;
    @BindView(R.id.deposit_list_layout)
    LinearLayout depositListLayout;
    @BindView(R.id.itemout_layout)
    LinearLayout itemoutLayout;
    @BindView(R.id.itemout_list_layout)
    LinearLayout itemoutListLayout;
    @BindView(R.id.item_borrowing_layout)
    LinearLayout itemBorrowingLayout;
    @BindView(R.id.item_borrowing_list_layout)
    LinearLayout itemBorrowingListLayout;
    /**
     * Read once from the intent. After that it is mutated in place by the result handlers, and
     * each change is followed by a rebuild.
     */
    private UQBusinessBean businessBean;

    private LayoutInflater inflater;

    @Override
    protected int getLayoutResId() {
        return R.layout.universal_qrcode_business_activity;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.business_list);
    }

    @Override
    protected void setContent() {
        // getParcelableExtra yields null when the extra is absent. setupViews treats that the same
        // as having no business.
        businessBean = getIntent().getParcelableExtra(EXTRA_DATA);
        inflater = LayoutInflater.from(this);
        // false so that an empty first load shows the empty view instead of closing the screen.
        setupViews(false);
    }

    /**
     * Rebuilds all five sections from businessBean. afterOperation is true only on calls from
     * result handlers. In that case having nothing left finishes the activity instead of showing
     * the empty view.
     */
    private void setupViews(boolean afterOperation) {
        if (businessBean == null) {
            onNoData(afterOperation);
            return;
        } else {
            List<UQActivityBean> activityList = businessBean.getActivityList();
            List<UserExpressBean> expressList = businessBean.getExpressList();
            List<UQDepositBean> depositList = businessBean.getDepositList();
            List<UQItemOutBean> goodsOutList = businessBean.getGoodsOutList();
            List<UQItemBorrowingBean> itemBorrowingList = businessBean.getGoodsList();

            // A null list and an empty list count the same, so either one hides its section.
            boolean hasActivityData = (activityList != null && activityList.size() != 0);
            boolean hasExpressData = (expressList != null && expressList.size() != 0);
            boolean hasDepositData = (depositList != null && depositList.size() != 0);
            boolean hasItemOutData = (goodsOutList != null && goodsOutList.size() != 0);
            boolean hasItemBorrowingData = (itemBorrowingList != null && itemBorrowingList.size() != 0);

            // Only when all five lists are empty. For example, after the last deposit is removed
            // while the other four lists are already empty, a refresh closes the screen.
            if (!(hasActivityData || hasExpressData || hasDepositData || hasItemOutData || hasItemBorrowingData)) {
                onNoData(afterOperation);
                return;
            }

            if (hasActivityData) {
                // Clears rows from any earlier build, so a refresh does not duplicate them.
                signListLayout.removeAllViews();
                for (final UQActivityBean activityBean : activityList) {
                    View view = inflater.inflate(R.layout.uq_business_activity_item, signListLayout, false);
                    TextView nameView = view.findViewById(R.id.activity_name);
                    nameView.setText(StringUtils.newString(activityBean.getActivityName()));
                    TextView timeView = view.findViewById(R.id.activity_time);
                    timeView.setText(String.format("%s ~ %s", StringUtils.newString(activityBean.getInTimeTag()), StringUtils.newString(activityBean.getEndTimeTag())));
                    signListLayout.addView(view);
                    // The listener captures the bean object itself. Its join code is what
                    // onSignResultOK later matches to remove it.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onActivityClick(activityBean);
                        }
                    });
                }
                signLayout.setVisibility(View.VISIBLE);
            } else {
                // A hidden section keeps whatever rows it held. They are replaced only if its list
                // becomes non-empty again.
                signLayout.setVisibility(View.GONE);
            }

            if (hasExpressData) {
                // The section keeps its first child and holds at most one summary view at index 1.
                // The old summary is removed before a new one is added, so refreshes do not stack
                // them.
                if (expressLayout.getChildCount() == 2) {
                    expressLayout.removeViewAt(1);
                }
                final int size = expressList.size();
                final View view;
                // One parcel shows its own firm, number, place and time and opens its details. Two
                // or more show only a count. For example, three parcels give a count of 3, and the
                // tap opens the list screen.
                if (size == 1) {
                    view = inflater.inflate(R.layout.uq_business_single_express_layout, expressLayout, false);
                    UserExpressBean userExpressBean = expressList.get(0);
                    TextView expressNoView = view.findViewById(R.id.express_no);
                    expressNoView.setText(String.format("%s：%s", StringUtils.newString(userExpressBean.getExpFirm()), StringUtils.newString(userExpressBean.getExpNo())));
                    TextView expressPlaceView = view.findViewById(R.id.express_place);
                    expressPlaceView.setText(getString(R.string.store_place, StringUtils.newString(userExpressBean.getExpMemo())));
                    TextView expressTimeView = view.findViewById(R.id.express_time);
                    expressTimeView.setText(StringUtils.newString(userExpressBean.getExpCheckedInTime()));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onSingleExpressClick(userExpressBean);
                        }
                    });
                } else {
                    view = inflater.inflate(R.layout.uq_business_multiple_express_layout, expressLayout, false);
                    TextView infoView = view.findViewById(R.id.info);
                    // Locale.CHINA fixes how the count digits are formatted regardless of the
                    // device locale.
                    infoView.setText(String.format(Locale.CHINA, "待领取快递：%d个", size));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the bean's own list. onMultipleExpressClick copies it into an
                            // ArrayList before handing it on.
                            onMultipleExpressClick(expressList);
                        }
                    });
                }
                expressLayout.addView(view);
                expressLayout.setVisibility(View.VISIBLE);
            } else {
                expressLayout.setVisibility(View.GONE);
            }

            if (hasDepositData) {
                // Same reset as the sign-in rows, for the deposit rows.
                depositListLayout.removeAllViews();
                for (final UQDepositBean depositBean : depositList) {
                    View view = inflater.inflate(R.layout.uq_business_deposit_item, depositListLayout, false);
                    TextView depositRemarkView = view.findViewById(R.id.deposit_remark);
                    depositRemarkView.setText(StringUtils.newString(depositBean.getRemark()));
                    TextView depositPlaceView = view.findViewById(R.id.deposit_place);
                    depositPlaceView.setText(getString(R.string.store_place, StringUtils.newString(depositBean.getAddress())));
                    TextView depositTimeView = view.findViewById(R.id.deposit_time);
                    depositTimeView.setText(StringUtils.newString(depositBean.getIntime()));
                    depositListLayout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDepositClick(depositBean);
                        }
                    });
                }
                depositLayout.setVisibility(View.VISIBLE);
            } else {
                depositLayout.setVisibility(View.GONE);
            }

            if (hasItemOutData) {
                itemoutListLayout.removeAllViews();
                for (final UQItemOutBean itemOutBean : goodsOutList) {

                    View view = inflater.inflate(R.layout.uq_bussiness_itemout, itemoutListLayout, false);
                    TextView contentView = view.findViewById(R.id.uq_itemout_content);
                    contentView.setText(itemOutBean.getGoods());
                    // planOutTime is expected to be a pair joined by "~", and each half is
                    // prefixed with the plan date. For example, date D with "09:00~18:00" displays
                    // "D 09:00~D 18:00".
                    String outTimeStart = itemOutBean.getPlanOutDate() + " " + itemOutBean.getPlanOutTime().split("~")[0];
                    String outTimeEnd = itemOutBean.getPlanOutDate() + " " + itemOutBean.getPlanOutTime().split("~")[1];
                    TextView itemoutTime = view.findViewById(R.id.uq_itemout_time);
                    itemoutTime.setText(outTimeStart + "~" + outTimeEnd);
                    itemoutListLayout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends the row's pass code. onThingsOutOK later matches that same
                            // code in the returned data to drop this entry.
                            ItemOutDetailForScanActivity1.startForResult(UniversalQRCodeBusinessActivity.this.mContext, itemOutBean.getPassCode(), businessBean.getUserToken(), REQUEST_CODE_ITEM_THINGS_OUT);
                        }
                    });
                }
                itemoutLayout.setVisibility(View.VISIBLE);
            } else {
                itemoutLayout.setVisibility(View.GONE);
            }

            if (hasItemBorrowingData) {
                itemBorrowingListLayout.removeAllViews();
                for (final UQItemBorrowingBean itemBorrowingBean : itemBorrowingList) {
                    // Status "0" means waiting to be lent and "1" means waiting to be returned.
                    // Rows with any other status are skipped, so this section can be visible with
                    // no rows in it.
                    String lendStatus = StringUtils.newString(itemBorrowingBean.getLendStatus());

                    boolean isToReturn = lendStatus.equals("1");
                    boolean isToLend = lendStatus.equals("0");

                    if (!isToLend && !isToReturn) {
                        continue;
                    }
                    View view = inflater.inflate(R.layout.uq_business_item_borrowing_item, itemBorrowingListLayout, false);

                    TextView titleView = view.findViewById(R.id.objectsTitle);
                    if (isToReturn) {
                        titleView.setText(R.string.item_borrowing_to_return_objects_colon);
                    } else {
                        titleView.setText(R.string.item_borrowing_to_lend_objects_colon);
                    }

                    final TextView objectsView = view.findViewById(R.id.objectsView);
                    // fromIterable runs with no scheduler, so the whole chain and the subscribe
                    // callback finish synchronously before the row is added. A null goods list
                    // becomes an empty one and yields empty text. For returns, only objects with a
                    // positive outstanding count are kept. Each object is rendered as name, "X",
                    // then the outstanding count; for example, "Umbrella" with "2" becomes
                    // "UmbrellaX2".
                    Observable.fromIterable(itemBorrowingBean.getOrderGoodsList() != null ? itemBorrowingBean.getOrderGoodsList() : new ArrayList<UQItemBorrowingBean.UQItemBorrowingObjectBean>())
                            .filter(new Predicate<UQItemBorrowingBean.UQItemBorrowingObjectBean>() {
                                @Override
                                public boolean test(UQItemBorrowingBean.UQItemBorrowingObjectBean uqItemBorrowingObjectBean) throws Exception {
                                    if (isToReturn) {
                                        int noReturnNum = StringUtils.toInt(uqItemBorrowingObjectBean.getNoReturnNum());
                                        return noReturnNum > 0;
                                    }
                                    return true;
                                }
                            })
                            .map(new Function<UQItemBorrowingBean.UQItemBorrowingObjectBean, String>() {
                                @Override
                                public String apply(UQItemBorrowingBean.UQItemBorrowingObjectBean objectBean) throws Exception {
                                    return String.format("%sX%s", StringUtils.newString(objectBean.getGoodsName()), StringUtils.newString(objectBean.getNoReturnNum()));
                                }
                            }).toList().subscribe(new Consumer<List<String>>() {
                        @Override
                        public void accept(List<String> textList) throws Exception {
                            objectsView.setText(TextUtils.join("\n", textList));
                        }
                    });

                    // The lend time only exists once an item has been lent out, so it is shown for
                    // returns only.
                    Group lendTimeGroup = view.findViewById(R.id.lendTimeGroup);
                    if (isToReturn) {
                        lendTimeGroup.setVisibility(View.VISIBLE);
                        TextView lendTimeView = view.findViewById(R.id.lendTimeView);
                        lendTimeView.setText(StringUtils.newString(itemBorrowingBean.getLendOutTime()));
                    } else {
                        lendTimeGroup.setVisibility(View.GONE);
                    }

                    TextView planReturnTimeView = view.findViewById(R.id.planReturnTimeView);
                    planReturnTimeView.setText(StringUtils.newString(itemBorrowingBean.getPlanReturnTime()));

                    // Comparing from the literal side keeps a null flag from throwing and treats
                    // it as not overdue.
                    boolean isOverTime = "1".equals(itemBorrowingBean.getIsTimeOut());
                    Group overTimeGroup = view.findViewById(R.id.overTimeGroup);
                    if (isOverTime) {
                        overTimeGroup.setVisibility(View.VISIBLE);
                        TextView overTimeView = view.findViewById(R.id.overTimeView);
                        overTimeView.setText(StringUtils.newString(itemBorrowingBean.getTimeOutString()));
                    } else {
                        overTimeGroup.setVisibility(View.GONE);
                    }

                    itemBorrowingListLayout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemBorrowingClick(itemBorrowingBean);
                        }
                    });
                }
                itemBorrowingLayout.setVisibility(View.VISIBLE);
            } else {
                itemBorrowingLayout.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Routes by the same status values the rows use. For lending, each goods entry is copied into
     * an ItemBorrowingObjectBean with an empty third field and its outstanding count parsed to an
     * int, and the order details are passed to the lend screen. For returns, only the order id is
     * sent. Any other status does nothing.
     */
    private void onItemBorrowingClick(UQItemBorrowingBean item) {
        String lendStatus = StringUtils.newString(item.getLendStatus());
        if (lendStatus.equals("0")) {
            ArrayList<ItemBorrowingObjectBean> objects = new ArrayList<>();
            List<UQItemBorrowingBean.UQItemBorrowingObjectBean> orderGoodsList = item.getOrderGoodsList();
            if (orderGoodsList != null && orderGoodsList.size() != 0) {
                for (UQItemBorrowingBean.UQItemBorrowingObjectBean object : orderGoodsList) {
                    objects.add(new ItemBorrowingObjectBean(object.getGoodsId(), object.getGoodsName(), "", object.getLendNum(), StringUtils.toInt(object.getNoReturnNum())));
                }
            }
            ItemBorrowingLendActivity.startForResult(this, businessBean.getUserToken(),
                    StringUtils.newString(item.getOrderId()), StringUtils.newString(item.getLendUserName()),
                    StringUtils.newString(item.getLendUserRoomAddress()), objects, StringUtils.newString(item.getPlanReturnTime()),
                    REQUEST_CODE_ITEM_BORROWING_CONFIRM_LENDING);
        } else if (lendStatus.equals("1")) {
            ItemBorrowingReturnActivity.startForResult(this, StringUtils.newString(item.getOrderId()), REQUEST_CODE_ITEM_BORROWING_RETURN);
        }
    }

    /**
     * After an operation, an empty result closes the screen. On first load, it shows the empty
     * view.
     */
    private void onNoData(boolean afterOperation) {
        if (afterOperation) {
            UIHelper.finish(this);
        } else {
            showEmptyView();
        }
    }

    /**
     * The empty view is added over rootLayout's existing children. The sections are left as they
     * are, and they are all hidden whenever this path is reached on first load with a non-null
     * bean.
     */
    private void showEmptyView() {
        View emptyView = EmptyViewHelper.createEmptyView(this, rootLayout, R.drawable.none, R.string.no_business_can_be_written_off);
        rootLayout.addView(emptyView);
    }

    private void onActivityClick(UQActivityBean activityBean) {
        EventCheckInDetailActivity.startForResult(mContext, activityBean.getJoinCode(), businessBean.getUserToken(), REQUEST_CODE_ACTIVITY);
    }

    private void onSingleExpressClick(UserExpressBean userExpressBean) {
        ExpressDetailsActivity.startForResult(this, userExpressBean, "1", businessBean.getUserToken(), false, REQUEST_CODE_SINGLE_EXPRESS);
    }

    private void onMultipleExpressClick(List<UserExpressBean> expressList) {
        ExpUngetListActivity.startForResult(mContext, new ArrayList<>(expressList), "1", businessBean.getUserToken(), REQUEST_CODE_MULTIPLE_EXPRESS);
    }

    private void onDepositClick(UQDepositBean depositBean) {
        SaveDetailActivity.startForResult(mContext, depositBean.getId(), businessBean.getUserToken(), REQUEST_CODE_DEPOSIT);
    }

    /**
     * Only RESULT_OK changes anything. A cancelled or failed detail screen leaves the lists and
     * rows untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ACTIVITY:
                    onSignResultOK(data);
                    break;
                case REQUEST_CODE_SINGLE_EXPRESS:
                    // The single-parcel view only appears when the list holds exactly one entry,
                    // so clearing the whole list removes just that parcel. The list is non-null
                    // here because that row was built from it.
                    businessBean.getExpressList().clear();
                    setupViews(true);
                    break;
                case REQUEST_CODE_MULTIPLE_EXPRESS:
                    onMultipleExpressResultOK(data);
                    break;
                case REQUEST_CODE_DEPOSIT:
                    onDepositResultOK(data);
                    break;
                case REQUEST_CODE_ITEM_BORROWING_RETURN:
                case REQUEST_CODE_ITEM_BORROWING_CONFIRM_LENDING:
                    onBorrowResultOK(data);
                    break;
                case REQUEST_CODE_ITEM_THINGS_OUT:
                    onThingsOutOK(data);
                    break;
            }
        }
    }

    /**
     * Removes the first outing whose pass code equals the returned "passCode", then rebuilds. If
     * nothing matches, no rebuild happens.
     */
    private void onThingsOutOK(Intent data) {
        // 物品携带外出
        if (data != null) {
            String passCode = data.getStringExtra("passCode");
            List<UQItemOutBean> dataList = businessBean.getGoodsOutList();
            if (dataList != null) {
                for (UQItemOutBean bean : dataList) {
                    if (bean.getPassCode().equals(passCode)) {
                        // The loop breaks immediately after removing. Iterating on after a removal
                        // inside a for-each would raise ConcurrentModificationException on
                        // standard lists.
                        dataList.remove(bean);
                        setupViews(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Both borrowing screens report the handled order as "orderId". The matching order is dropped
     * whether it was lent or returned, and the rest are rebuilt.
     */
    private void onBorrowResultOK(Intent data) {
        if (data != null) {
            String orderId = data.getStringExtra("orderId");
            List<UQItemBorrowingBean> dataList = businessBean.getGoodsList();
            if (dataList != null) {
                for (UQItemBorrowingBean bean : dataList) {
                    if (bean.getOrderId().equals(orderId)) {
                        dataList.remove(bean);
                        setupViews(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Matches the returned "code" against each activity's join code, the same value that was sent
     * to the check-in screen.
     */
    private void onSignResultOK(Intent data) {
        if (data != null) {
            String code = data.getStringExtra("code");
            List<UQActivityBean> activityList = businessBean.getActivityList();
            if (activityList != null) {
                for (UQActivityBean activityBean : activityList) {
                    if (activityBean.getJoinCode().equals(code)) {
                        activityList.remove(activityBean);
                        setupViews(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Matches the returned "id" against each deposit id. With no list, or no match, nothing is
     * rebuilt.
     */
    private void onDepositResultOK(Intent data) {
        if (data != null) {
            String id = data.getStringExtra("id");
            List<UQDepositBean> depositList = businessBean.getDepositList();
            if (depositList == null) {
                return;
            }
            for (UQDepositBean depositBean : depositList) {
                if (depositBean.getId().equals(id)) {
                    depositList.remove(depositBean);
                    setupViews(true);
                    break;
                }
            }
        }
    }

    /**
     * With no result data, every parcel is treated as handled and cleared. Otherwise, each
     * returned id removes at most one matching parcel. For example, ids "a" and "b" removed from
     * three parcels leave one, and the rebuild then shows it in the single-parcel layout.
     */
    private void onMultipleExpressResultOK(Intent data) {
        List<UserExpressBean> expressList = businessBean.getExpressList();
        if (expressList == null) {
            return;
        }
        if (data == null) {
            expressList.clear();
            setupViews(true);
        } else {
            ArrayList<String> ids = data.getStringArrayListExtra("ids");
            if (ids != null) {
                // An empty id list still triggers a rebuild below. Only a missing "ids" extra
                // skips it.
                if (ids.size() != 0) {
                    for (String s : ids) {
                        for (UserExpressBean userExpressBean : expressList) {
                            if (userExpressBean.getExpId().equals(s)) {
                                expressList.remove(userExpressBean);
                                // Leaving the inner loop right after the removal avoids
                                // ConcurrentModificationException. The outer loop then starts a
                                // fresh iterator for the next id.
                                break;
                            }
                        }
                    }
                }
                setupViews(true);
            }
        }
    }
}

/*
 * Lets the user pick up to MAX_LABEL labels from a full list, from a filtered search list, or by
 * creating a new one, and hands the picked list back to the caller. Three AllLabelAdapter
 * instances share one flexbox setup. The all and search adapters report taps through
 * onChangeChooseLabel, and the chosen adapter reports deletions through onRemoveLabel. The
 * starting choices arrive in the "labelBeanList" extra, and LabelPresenter answers through the
 * LabelView callbacks such as setAllLabel, addLabelView and showAddExitDialog. Choose flags are
 * kept in step across the lists by matching label names ignoring case, and leaving the screen
 * writes the chosen list back under the same extra key with RESULT_OK.
 */
package com.braberel.manager.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.snackbar.Snackbar;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.AllLabelAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.model.bean.LabelBean;
import com.braberel.manager.ui.user.presenter.LabelPresenter;
import com.braberel.manager.ui.user.view.LabelView;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OwnerLabelActivity extends BaseTitleLoadViewActivity implements LabelView, AllLabelAdapter.InDeleteChooseLabel, AllLabelAdapter.InChangeLabelChoose {
    /**
     * Cap on chosen labels, enforced in onChangeChooseLabel and addLabelView and shown as the
     * denominator of the header count.
     */
    private static final int MAX_LABEL = 5;
    @BindView(R.id.tx_label_choose)
    TextView txLabelChoose;
    @BindView(R.id.recycler_view_label_choose)
    RecyclerView recyclerViewLabelChoose;
    @BindView(R.id.tx_please_choose_label)
    TextView txPleaseChooseLabel;
    @BindView(R.id.recycler_view_all_label)
    RecyclerView recyclerViewAllLabel;
    @BindView(R.id.edit_label)
    EditText edit_label;
    @BindView(R.id.linear_choose_label)
    LinearLayout linear_choose_label;
    @BindView(R.id.tx_search)
    TextView txSearch;
    @BindView(R.id.recycler_view_search_label)
    RecyclerView recycler_view_search_label;
    @BindView(R.id.owner_label_layout)
    LinearLayout ownerLabelLayout;

    /**
     * The all and search adapters get this as their second constructor argument (choose listener),
     * and the chosen adapter gets it as its first (delete listener). allLabelAdapter is replaced
     * in addLabelView, so read the field each time rather than caching it.
     */
    private AllLabelAdapter allLabelAdapter, searchLabelAdapter, chooseLabelAdapter;
    private AlertDialog createLabelDialog;
    private LabelPresenter labelPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.owner_label_activity;
    }

    @Override
    protected String getTitleString() {
        return "标签选择";
    }

    @Override
    protected void setContent() {
        // The keyboard's search action runs the same search as the button and consumes the event;
        // other actions fall through to default handling.
        edit_label.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch();
                    return true;
                }
                return false;
            }
        });
        recyclerViewAllLabel.setLayoutManager(createFlexboxLayoutManager());
        allLabelAdapter = new AllLabelAdapter(null, this);
        recyclerViewAllLabel.setAdapter(allLabelAdapter);
        recycler_view_search_label.setLayoutManager(createFlexboxLayoutManager());
        searchLabelAdapter = new AllLabelAdapter(null, this);
        recycler_view_search_label.setAdapter(searchLabelAdapter);
        recyclerViewLabelChoose.setLayoutManager(createFlexboxLayoutManager());
        chooseLabelAdapter = new AllLabelAdapter(this, null);
        recyclerViewLabelChoose.setAdapter(chooseLabelAdapter);
        // Unchecked cast of the caller's extra, which may be absent; setChooseLabelDeleteEnable
        // turns an empty input into a new empty list.
        List<LabelBean> chooseLabelList = (List<LabelBean>) getIntent().getSerializableExtra("labelBeanList");
        chooseLabelAdapter.setNewData(setChooseLabelDeleteEnable(chooseLabelList));
        updateChooseLabelLayout();
        // Loading is shown before the presenter starts, and the presenter ends it through
        // cancelProgress.
        showLoading();
        labelPresenter = new LabelPresenter(this);
        labelPresenter.getAllLabel(chooseLabelList);
        // Drag must be set up after recyclerViewAllLabel has its layout manager and adapter,
        // because the callback reorders allLabelAdapter's data.
        setDargThing();
        showSnackBar(ownerLabelLayout, "本功能仅限内部使用，以便更好地为业主提供服务，不得向任何人提供标签内容。同时，请注意使用中性或褒义的词语。", Snackbar.LENGTH_LONG);
    }
    /**
     * Marks each incoming label chosen and deletable in place, so the caller's own objects are
     * changed. An empty input gives a new ArrayList, so later code that appends to the chosen
     * adapter has a list to work on.
     */
    private List<LabelBean> setChooseLabelDeleteEnable(List<LabelBean> chooseLabelList) {
        if (ListUtils.isListEmpty(chooseLabelList)) {
            return new ArrayList<>();
        }
        for (LabelBean chooseLabel : chooseLabelList) {
            chooseLabel.setChoose(true);
            chooseLabel.setCanDelete(true);
        }
        return chooseLabelList;
    }

    /**
     * 创建流式布局管理器
     * @return FlexboxLayoutManager
     */
    private FlexboxLayoutManager createFlexboxLayoutManager() {
        // Wrapping row layout: labels flow left to right from the start edge and break onto new
        // lines when a row is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        return flexboxLayoutManager;
    }

    /**
     * 设置拖拽效果
     */
    private void setDargThing() {
        // Drag is allowed in all four directions and swipe directions are 0. The helper is
        // attached only to the all-labels list, so chosen and search lists cannot be reordered.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Reorders the backing data and notifies the adapter on every drag step, using the
                // adapter positions of the dragged and target holders.
                OwnerLabelActivity.this.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                allLabelAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            }
            @Override
            public boolean isLongPressDragEnabled() {
                return super.isLongPressDragEnabled();
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        });
        touchHelper.attachToRecyclerView(recyclerViewAllLabel);
    }


    /**
     * Moves the item one slot at a time, so everything between the two positions shifts by one
     * instead of the two ends trading places. Example: on [A,B,C,D], moving 1 to 3 swaps (1,2)
     * then (2,3), giving [A,C,D,B]. notifyItemMoved then animates that single move.
     */
    private void onItemMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(allLabelAdapter.getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(allLabelAdapter.getData(), i, i - 1);
            }
        }
        allLabelAdapter.notifyItemMoved(fromPosition, toPosition);

    }


    @Override
    public String getBarRightText() {
        return "新增标签";
    }

    @Override
    protected void barRightOnclick() {
        // The dialog is built once and reused. Its text field is cleared only on a successful
        // save, so cancelled text stays for the next open.
        if (createLabelDialog == null) {
            createLabelDialog();
        }
        createLabelDialog.show();
        Window window = createLabelDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // Size is applied after show(): 44dp high and the application's stored display width.
            p.height = Utils.dpToPx(this, 44);
            p.width = LMmanagerApplicaotion.displayWidth;
            window.setAttributes(p);
        }
    }

    /**
     * On save, an empty trimmed name shows a toast and keeps the dialog open. Otherwise it clears
     * the field, dismisses the dialog, shows loading and passes the trimmed name to the presenter.
     */
    private void createLabelDialog() {
        final View labelView = LayoutInflater.from(this).inflate(R.layout.owner_label_dialog, null);
        final EditText editText = labelView.findViewById(R.id.edit_label_name);
        labelView.findViewById(R.id.tx_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String labelStr = editText.getText().toString().trim();
                if (TextUtils.isEmpty(labelStr)) {
                    CustomToast.makeToast(mContext, "请填写标签");
                    return;
                }
                editText.setText("");
                createLabelDialog.dismiss();
                showLoading();
                labelPresenter.onCreateLabel(labelStr);
            }
        });
        createLabelDialog = new AlertDialog.Builder(this, R.style.DialogOwnLabelStyle)
                .setView(labelView)
                .create();
        Window window = createLabelDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The keyboard opens with the dialog, and the window pans rather than resizes so the
            // bottom-anchored input stays visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Any dismissal, by save or otherwise, closes the keyboard.
        createLabelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OwnerLabelActivity.this.closeKeyboard();
            }
        });
    }

    @OnClick(R.id.tx_search)
    public void onSearchClick() {
        // The button text works as the mode flag. onSearch sets it to the cancel text, so any text
        // other than the idle one means a tap cancels the search.
        String str = txSearch.getText().toString();
        if ("搜索".equalsIgnoreCase(str)) {
            onSearch();
        } else {
            txSearch.setText("搜索");
            edit_label.setText("");
            closeKeyboard();
            // Emptying the search data matters: onChangeChooseLabel and onRemoveLabel treat an
            // empty search list as not searching.
            searchLabelAdapter.setNewData(null);
            recycler_view_search_label.setVisibility(View.GONE);
            recyclerViewAllLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the all list for the search list and fills it from the raw, untrimmed query.
     */
    private void onSearch() {
        txSearch.setText("取消");
        closeKeyboard();
        recycler_view_search_label.setVisibility(View.VISIBLE);
        recyclerViewAllLabel.setVisibility(View.GONE);
        String str = edit_label.getText().toString();
        searchLabelAdapter.setNewData(getSearchLabel(str));
        searchLabelAdapter.notifyDataSetChanged();
    }

    /**
     * When the all list is empty, that same list object is returned. An empty query gives no
     * results rather than everything. Matching is a case-sensitive substring test on each name
     * after StringUtils.newString; "ab" matches "Cab" but not "AB". Hits are the all list's own
     * objects, so flags set on them show in both lists.
     */
    private List<LabelBean> getSearchLabel(String str) {
        if (ListUtils.isListEmpty(allLabelAdapter.getData())) {
            return allLabelAdapter.getData();
        }
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        List<LabelBean> labelBeans = new ArrayList<>();
        for (LabelBean labelBean : allLabelAdapter.getData()) {
            if (StringUtils.newString(labelBean.getLabelName()).contains(str)) {
                labelBeans.add(labelBean);
            }
        }
        return labelBeans;
    }


    @Override
    public void onRemoveLabel(LabelBean labelBean) {
        updateChooseLabelLayout();
        int position = getLabelPosition(labelBean, allLabelAdapter.getData());
        if (position == -1) {
            return;
        }
        allLabelAdapter.getData().get(position).setChoose(false);
        allLabelAdapter.notifyDataSetChanged();
        if (ListUtils.isListEmpty(searchLabelAdapter.getData())) {
            return;
        }
        position = getLabelPosition(labelBean, searchLabelAdapter.getData());
        if (position == -1) {
            return;
        }
        searchLabelAdapter.getData().get(position).setChoose(false);
        searchLabelAdapter.notifyDataSetChanged();

    }

    @Override
    public void onChangeChooseLabel(LabelBean labelBean) {
        // Taps on labels already chosen do nothing; removal happens only from the chosen list.
        if (labelBean.isChoose()) {
            return;
        }
        // Example: with 5 chosen, 5 >= 5 blocks a sixth and shows a toast.
        if (chooseLabelAdapter.getData().size() >= MAX_LABEL) {
            CustomToast.makeToast(this, "您已超过选择上限");
            return;
        }
        labelBean.setChoose(true);
        // Empty search data means the tap came from the all list, so refreshing it is enough.
        // Otherwise the same-named all-list entry is flagged too, and both lists are refreshed.
        if (ListUtils.isListEmpty(searchLabelAdapter.getData())) {
            allLabelAdapter.notifyDataSetChanged();
        } else {
            searchLabelAdapter.notifyDataSetChanged();
            int position = getLabelPosition(labelBean, allLabelAdapter.getData());
            if (position != -1) {
                allLabelAdapter.getData().get(position).setChoose(true);
                allLabelAdapter.notifyDataSetChanged();
            }
        }
        List<LabelBean> labelBeans = new ArrayList<>();
        // The chosen list gets a copy from copyDeleteLabel, not the tapped object.
        labelBeans.add(labelBean.copyDeleteLabel());
        chooseLabelAdapter.addData(labelBeans);
        chooseLabelAdapter.notifyDataSetChanged();
        updateChooseLabelLayout();
    }

    /**
     * Returns the index of the first entry whose name matches ignoring case. A null bean, an empty
     * list or no match gives -1. Example: "vip" against [a, b, VIP] gives 2.
     */
    private int getLabelPosition(LabelBean labelBean, List<LabelBean> labelBeanList) {
        if (labelBean == null || ListUtils.isListEmpty(labelBeanList)) {
            return -1;
        }
        for (LabelBean labelBean1 : labelBeanList) {
            if (labelBean.getLabelName().equalsIgnoreCase(labelBean1.getLabelName())) {
                return labelBeanList.indexOf(labelBean1);
            }
        }
        return -1;
    }

    /**
     * Hides the chosen section when nothing is chosen and writes the count over the cap, so 3
     * chosen shows 3/5.
     */
    private void updateChooseLabelLayout() {
        int chooseLabelSize = chooseLabelAdapter.getData().size();
        linear_choose_label.setVisibility(chooseLabelSize == 0 ? View.GONE : View.VISIBLE);
        txLabelChoose.setText(String.format("已选标签（%s/%s）", chooseLabelSize, MAX_LABEL));
    }

    @Override
    public void setAllLabel(List<LabelBean> labelBeanList) {
        // A null or empty result leaves the current list in place.
        if (!ListUtils.isListEmpty(labelBeanList)) {
            allLabelAdapter.setNewData(labelBeanList);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        CustomToast.makeToast(this, msg);
    }

    /**
     * Below the cap, a copy of the new label goes to the front of the chosen list and the label is
     * marked chosen. At the cap, it is only added unchosen.
     */
    @Override
    public void addLabelView(LabelBean labelBean) {
        LabelBean searchLabelBean = new LabelBean(labelBean.getLabelName(), labelBean.getLabelId(), false);
        if (chooseLabelAdapter.getData().size() < MAX_LABEL) {
            LabelBean copyLabel = labelBean.copyDeleteLabel();
            chooseLabelAdapter.add(0, copyLabel);
            labelBean.setChoose(true);
            searchLabelBean.setChoose(true);
        }
        List<LabelBean> labelBeanList = new ArrayList<>();
        // A new list is built with the new label first, and a fresh adapter replaces the old one.
        // The drag helper keeps working because onItemMoved reads the allLabelAdapter field.
        labelBeanList.addAll(allLabelAdapter.getData());
        labelBeanList.add(0, labelBean);
        allLabelAdapter = new AllLabelAdapter(null, this);
        recyclerViewAllLabel.setAdapter(allLabelAdapter);
        allLabelAdapter.setNewData(labelBeanList);
        // While searching, the query is re-run against the new all list so a matching new label
        // appears in the results.
        if (recycler_view_search_label.getVisibility() == View.VISIBLE) {
            String str = edit_label.getText().toString();
            searchLabelAdapter.setNewData(getSearchLabel(str));
        }
        updateChooseLabelLayout();
    }

    @Override
    public void showAddExitDialog(List<String> stringList, final String labelStr) {
        // Lists the similar names and asks whether to add anyway. "Yes" shows loading and sends
        // the original text to addLabel; "no" only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(String.format("已存在相似标签 %s,是否继续新增？", StringUtils.getSubStrByList(stringList, null, -1)))
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        showLoading();
                        labelPresenter.addLabel(labelStr);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    public void cancelProgress() {
        misLoading();
    }

    @Override
    protected boolean barLeftBack() {
        return false;
    }

    @Override
    protected void barLeftOnClick() {
        // Returns the chosen list under the key setContent reads, so the caller can pass it
        // straight back next time. The cast needs the adapter's list to be Serializable at
        // runtime.
        Intent intent = new Intent();
        intent.putExtra("labelBeanList", (Serializable) chooseLabelAdapter.getData());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path, so choices are returned rather than dropped.
        barLeftOnClick();
    }
}

/*
 * Shows the door entries kept in LMManagerSharePref as a vertical list with dividers, one row per
 * entry showing its door name. setContent creates the LoadView, builds the adapter over the stored
 * list, and then calls setEmptyData. setEmptyData switches the screen between a no-data message
 * with the hint hidden and a finished list with the hint shown.
 */
package com.braberel.manager.ui.ble;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.ble.bean.BleDoorInfo;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.widget.LoadView;
import com.wishare.butlerforbaju.R;

public class BlePowerActivity extends BaseTitleLoadViewActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tx_hint)
    TextView txHint;
    LoadView loadView;
    BaseQuickAdapter<BleDoorInfo> baseQuickAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ble_power_list;
    }

    @Override
    protected String getTitleString() {
        return "我的权限";
    }

    @Override
    protected void setContent() {
        // The LoadView must exist before setEmptyData runs at the end of this method, because
        // setEmptyData calls it in both branches.
        loadView = LoadView.create(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter gets the list as it is read at this point; the rows are filled by convert,
        // which only sets the door name.
        baseQuickAdapter = new BaseQuickAdapter<BleDoorInfo>(R.layout.ble_power_item, LMManagerSharePref.getBleDoorInfoList()) {
            @Override
            protected void convert(BaseViewHolder holder, BleDoorInfo item) {
                holder.setText(R.id.tx_community, item.getDoorName());

            }
        };

        recyclerView.setAdapter(baseQuickAdapter);
        setEmptyData();
    }

    private void setEmptyData() {
        // Reads the stored list again instead of asking the adapter, and decides which state to
        // show. The no-data state hides the hint text, and the loaded state shows it.
        if (ListUtils.isListEmpty(LMManagerSharePref.getBleDoorInfoList())) {
            loadView.onNoDate("暂无可开单元门，请联系管理员添加", R.drawable.none_jicun);
            txHint.setVisibility(View.GONE);
        } else {
            loadView.onloadFinish();
            txHint.setVisibility(View.VISIBLE);
        }
    }
}

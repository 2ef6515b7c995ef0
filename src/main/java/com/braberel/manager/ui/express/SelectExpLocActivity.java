/*
 * Lets the user pick a parcel's storage location from a comma-separated list kept in shared
 * preferences, with a check icon on the current choice. The intent's "def" extra gives the
 * initially checked index and "expId" the parcel. A tap moves the check and calls insertOrUpdate:
 * without expId the choice is returned as the result at once, with expId it is first sent to the
 * server through modifyLocation and returned only after success. Either way the result carries the
 * value as "data" and its index as "def".
 */
package com.braberel.manager.ui.express;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.express.api.ExpService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;

import retrofit2.Call;

@ContentView(R.layout.layout_select_host)
public class SelectExpLocActivity extends BaseActivity {

    @ViewInject(R.id.room_list)
    private ListView room_list;
    HostAdapter adapter;
    String users[];

    /**
     * Index of the checked row; getView compares each position to it and it is returned as "def".
     */
    private int checked = 0;
    private String expId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setData();
    }

    private void setData() {
        ViewUtils.inject(this);
        mContext = this;
        Toolbar mToolbar = Toolbar.create(this);
        mToolbar.back();
        mToolbar.isShowLeft(true);
        mToolbar.setTitle("存放位置");
        // Entries are split on commas, so an empty preference string gives one blank row and a
        // string of only commas gives no rows.
        users = LMManagerSharePref.getExpLoc(mContext).split(",");
        if (getIntent() != null) {
            expId = getIntent().getStringExtra("expId");
            checked = getIntent().getIntExtra("def", 0);
            // The adapter is created only in this branch, and the click listener below relies on
            // it.
            adapter = new HostAdapter();
            room_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The length check covers the comma-only case, where the split leaves an empty
                // array.
                if (users != null && users.length > 0) {
                    checked = position;
                    adapter.notifyDataSetChanged();
                    insertOrUpdate(users[position]);
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through UIHelper.finish; super is not called, so no key gets the default
        // handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(this);
        }
        return false;
    }

    class HostAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.length;
        }

        @Override
        public Object getItem(int position) {
            return users[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the row view and its holder when one is passed in; the first-letter label is
         * always hidden and the check icon shows only on the row at checked.
         */
        @Override
        public View getView(final int i, View v, ViewGroup viewGroup) {
            ViewHolder holder;
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_sel_room_item, null);
                holder = new ViewHolder();
                holder.first_pin = v.findViewById(R.id.fist_pin); //首字母
                holder.ischeck = v.findViewById(R.id.ischeck);
                holder.name_comm = v.findViewById(R.id.name_comm);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.first_pin.setVisibility(View.GONE);
            holder.name_comm.setText(users[i]);
            if (checked == i) {
                holder.ischeck.setVisibility(View.VISIBLE);
            } else {
                holder.ischeck.setVisibility(View.GONE);
            }

            return v;
        }

        class ViewHolder {
            TextView first_pin;
            ImageView ischeck;
            TextView name_comm;
        }
    }

    private void insertOrUpdate(String value) {
        // With a null or empty expId nothing is sent to the server; the choice is just returned to
        // the caller.
        if (TextUtils.isEmpty(expId)) {
            Intent data = new Intent();
            data.putExtra("data", value);
            data.putExtra("def", checked);
            setResult(RESULT_OK, data);
            UIHelper.finish(this);
        } else {
            // The dialog stays up for the whole call and is dismissed in onEnd only when the call
            // was not canceled.
            final Dialog dialog = DialogManager.showDialog(mContext,
                    "请稍后");
            AdvancedRetrofitHelper.enqueue(this,
                    RetrofitManager.createService(ExpService.class).modifyLocation(expId, value),
                    new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
                        @Override
                        public void onEnd(Call<SimpleResp<Boolean>> call) {
                            if (!call.isCanceled()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> result) {
                            // Same result as the local path, so callers read "data" and "def" the
                            // same way in both cases.
                            Intent data = new Intent();
                            data.putExtra("data", value);
                            data.putExtra("def", checked);
                            setResult(RESULT_OK, data);
                            UIHelper.finish(SelectExpLocActivity.this);
                        }

                        @Override
                        public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String msg) {
                            // On failure the screen stays open with a toast, while checked already
                            // points at the tapped row.
                            CustomToast.makeNetErrorToast(mContext, msg, "存放位置修改失败");
                        }
                    });
        }
    }
}

/*
 * Shows the pending parcels for one recipient, lets the user sign for a single parcel or for all
 * of them through Utils.expAccepting, and reports the outcome to the calling screen as an activity
 * result. The list arrives as a serializable extra and is shared by the header, the adapter and
 * both click handlers. Signing one row adds its id to signedIdList, re-sets RESULT_OK with the
 * cumulative "ids" extra and removes that bean from the shared list. Signing all finishes at once
 * with RESULT_OK and no data. The header reads the first bean, so the caller must pass a non-empty
 * list.
 */
package com.braberel.manager.ui.express;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.adapter.LBaseAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.model.entity.SignExpEntity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentView(R.layout.layout_unget_list)
public class ExpUngetListActivity extends BaseActivity {
    /**
     * Extra keys written by startForResult and read back in init; the two sides must use the same
     * constants.
     */
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_STYLE = "getStyle";
    private static final String EXTRA_USER_TOKEN = "userToken";
    @ViewInject(R.id.exp_show_name)
    TextView exp_show_name;
    @ViewInject(R.id.exp_show_address)
    TextView exp_show_address;
    @ViewInject(R.id.signed_all)
    TextView signed_all;
    @ViewInject(com.wishare.butlerforbaju.R.id.exp_list)
    ListView exp_list;

    ArrayList<UserExpressBean> beans;
    String getStyle;
    private String userToken;
    private ArrayList<String> signedIdList;

    /**
     * The list goes in as a Serializable extra (ArrayList is serializable), which is why init
     * casts getSerializableExtra back to ArrayList<UserExpressBean>. requestCode is passed through
     * so the caller can match the result.
     */
    public static void startForResult(Context context, ArrayList<UserExpressBean> userExpressBeans, String getStyle, String userToken, int requestCode) {
        Intent intent = new Intent(context, ExpUngetListActivity.class);
        intent.putExtra(EXTRA_DATA, userExpressBeans);
        intent.putExtra(EXTRA_STYLE, getStyle);
        intent.putExtra(EXTRA_USER_TOKEN, userToken);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        // Fills the @ViewInject fields; the views are touched only after this call.
        ViewUtils.inject(this);

        Toolbar tool = Toolbar.create(this);
        tool.setTitle("查询结果");
        tool.back();

        mContext = this;
        // Requires a non-empty list from startForResult, because the header below reads element 0.
        beans = (ArrayList<UserExpressBean>) getIntent().getSerializableExtra(EXTRA_DATA);
        getStyle = getIntent().getStringExtra(EXTRA_STYLE);
        userToken = getIntent().getStringExtra(EXTRA_USER_TOKEN);
        signedIdList = new ArrayList<>();

        exp_show_name.setText(beans.get(0).getUserName());
        // Wraps the address in full-width parentheses, for example "（Building 3）".
        exp_show_address.setText(String.format("（%s）", beans.get(0).getUserAddress()));
        adapter = new UnGetAdapter();
        // The adapter holds this same beans list, so a bean removed in a row callback disappears
        // after notifyDataSetChanged.
        adapter.setContext(mContext).setT(beans);
        exp_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        signed_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "ExpressAllPickup");

                // With nothing left to sign, the screen finishes with RESULT_OK and sends no
                // request.
                if (beans.size() <= 0) {
                    finishWithAllSigned();
                    return;
                }

                // The first bean's name and phone stand for the whole batch in the request.
                UserExpressBean b = beans.get(0);

                // Empty ids are skipped: beans with ids "a", "" and "c" send ["a", "c"].
                List<String> expIds = new ArrayList<>();
                for (UserExpressBean expItem : beans) {
                    if (!TextUtils.isEmpty(expItem.getExpId())) {
                        expIds.add(expItem.getExpId());
                    }
                }
                Utils.expAccepting(mContext, expIds, b.getUserName(), b.getUserPhone(), getStyle, userToken, new Utils.ExpExistResult() {
                    @Override
                    public void onResult(String exist) {
                        try {
                            SignExpEntity e = new Gson().fromJson(exist, SignExpEntity.class);
                            // Only the status string "100" counts as success. Otherwise the server
                            // message is shown when present. A parse failure is only printed, and
                            // the screen stays open.
                            if ("100".equals(e.getStatus())) {
                                CustomToast.makeToast(mContext, "签收成功");
                                finishWithAllSigned();
                            } else if (!TextUtils.isEmpty(e.getMsg())) {
                                CustomToast.makeToast(mContext, e.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResult(boolean exist) {

                    }
                });
            }
        });
    }

    /**
     * Sets a plain RESULT_OK with no data intent, so this path carries no "ids" extra.
     */
    private void finishWithAllSigned() {
        setResult(Activity.RESULT_OK);
        UIHelper.finish(this);
    }

    /**
     * Replaces the result each time with the cumulative id list and does not finish. After two
     * rows are signed, "ids" holds both ids when the user leaves.
     */
    private void setResultWithSignedIds() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("ids", signedIdList);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Kept as a field so row callbacks can refresh the list after removing a bean.
     */
    UnGetAdapter adapter;

    /**
     * Binds each parcel row and wires its sign button, reusing views through a ViewHolder stored
     * in the row's tag.
     */
    class UnGetAdapter extends LBaseAdapter<List<UserExpressBean>> {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder h;
            // Inflates and looks up child views only for a new row. A recycled row takes its
            // holder from the tag.
            if (convertView == null) {
                h = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.exp_list_item, null);
                h.exp_no_firm = convertView.findViewById(R.id.exp_no_firm);
                h.exp_time = convertView.findViewById(R.id.exp_time);
                h.exp_name_tel_address = convertView.findViewById(R.id.exp_name_tel_address);
                h.exp_state = convertView.findViewById(R.id.exp_state);
                h.exp_memo = convertView.findViewById(R.id.exp_memo);
                h.it = convertView.findViewById(R.id.it);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }
            // getT() is the beans list set in init, so positions match the shared list.
            UserExpressBean b = getT().get(position);
            h.exp_no_firm.setText(String.format("%s(%s)", b.getExpNo(), b.getExpFirm()));
            h.exp_time.setText(b.getExpCheckedInTime());
            h.exp_name_tel_address.setText(b.getUserPhone());
            h.exp_memo.setText(b.getExpMemo());
            // Every row gets the same label and background, since every listed parcel is unsigned.
            h.exp_state.setText("签收");
            h.exp_state.setBackgroundResource(R.drawable.state_got);
            // The listener is replaced on every bind so it captures the position currently shown
            // by this row.
            h.exp_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调用接口，请求成功后，删除当前快递
                    final UserExpressBean person = beans.get(position);

                    // Sends a one-element id list. Unlike sign-all, the id is not checked for
                    // emptiness.
                    Utils.expAccepting(mContext, Collections.singletonList(person.getExpId()), person.getUserName(), person.getUserPhone(), getStyle, userToken, new Utils.ExpExistResult() {
                        @Override
                        public void onResult(String exist) {
                            try {
                                SignExpEntity e = new Gson().fromJson(exist, SignExpEntity.class);
                                if ("100".equals(e.getStatus())) {
                                    // The id is recorded and the result updated before the
                                    // removal, so the caller receives it even if the bean is no
                                    // longer in the list.
                                    signedIdList.add(person.getExpId());
                                    setResultWithSignedIds();


                                    // The list may have shrunk while the request was pending. The
                                    // signed entry is removed by itself, not by its old position.
                                    if (beans != null && beans.remove(person)) {
                                        // The refresh and the success toast happen only when the
                                        // bean was actually removed.
                                        adapter.notifyDataSetChanged();
                                        CustomToast.makeToast(mContext, "签收成功");
                                    }
                                } else if (!TextUtils.isEmpty(e.getMsg())) {
                                    CustomToast.makeToast(mContext, e.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResult(boolean exist) {

                        }
                    });
                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views so that recycled rows skip findViewById.
         */
        class ViewHolder {
            LinearLayout it;
            TextView exp_no_firm;
            TextView exp_time;
            TextView exp_name_tel_address;
            TextView exp_state;
            TextView exp_memo;
        }
    }
}

/*
 * Shows a read-only help screen. The "type" extra from the launching intent picks a pair of
 * string-array resources, titles and contents, which are paired by index into a list. An inner
 * adapter renders that list, each row as a green title followed by its text. The list is then
 * sized to fit all its rows, and tapping the "know" label closes the screen.
 */
package com.braberel.manager.ui.leader;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class AddExplainActivity extends BaseActivity {

    @ViewInject(R.id.lst_msg)
    private ListView lst_msg;
    @ViewInject(R.id.tx_know)
    private TextView tx_know;
    private MyAdapter myAdapter;
    private List<LeaderBean> mList;
    private String[] titles;
    private String[] contents;

    @ViewInject(R.id.tx_title)
    private TextView tx_title;

    private Intent in;
    // Selects which set of explanation titles and contents is shown
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_explain);
        // Must come before initDate, because initDate uses lst_msg and tx_know, which are only
        // assigned by this injection.
        ViewUtils.inject(this);

        initDate();
    }

    private void initDate() {
        in = getIntent();
        type = in.getStringExtra("type");

        // A type that matches no case leaves titles null, so the method stops at the null check
        // below: no list is built and no click handler is set.
        switch (type) {
            case "real":
                titles = getResources().getStringArray(R.array.real_time_date_title);
                contents = getResources().getStringArray(R.array.real_time_date_content);
                break;
            case "statistics":
                titles = getResources().getStringArray(R.array.add_explain_title);
                contents = getResources().getStringArray(R.array.add_explain_content);
                break;
            case "app":
                titles = getResources().getStringArray(R.array.app_user_title);
                contents = getResources().getStringArray(R.array.app_user_content);
                break;
            case "order":
                titles = getResources().getStringArray(R.array.order_title);
                contents = getResources().getStringArray(R.array.order_content);
                break;
            case "visitor":
                titles = getResources().getStringArray(R.array.visit_title);
                contents = getResources().getStringArray(R.array.visit_content);
                break;
            case "express":
                titles = getResources().getStringArray(R.array.express_title);
                contents = getResources().getStringArray(R.array.express_content);
                break;
            case "car":
                titles = getResources().getStringArray(R.array.car_title);
                contents = getResources().getStringArray(R.array.car_content);
                break;

        }

        if (titles == null)
            return;
        mList = new ArrayList<>();

        // Rows are paired by index, so each contents array must be at least as long as its titles
        // array; for example, 3 titles with 3 contents give rows 0 to 2.
        int len = titles.length;
        for (int i = 0; i < len; i++) {
            mList.add(new LeaderBean(titles[i], contents[i]));
        }

        myAdapter = new MyAdapter();
        lst_msg.setAdapter(myAdapter);
        Utils.setListViewHeightBasedOnChildren(lst_msg, myAdapter);

        // Only tx_know gets the activity as its listener, so onClick needs no view id check and
        // simply closes the screen.
        tx_know.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Shared by every getView call and overwritten on each one, so it only ever holds the most
     * recently bound row.
     */
    private LeaderBean leaderBean;

    /**
     * Reads straight from mList, which is filled in full before this adapter is created and
     * attached.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A new row view is inflated only when there is no recycled one; the tag keeps the
            // holder, so findViewById runs once per row view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(AddExplainActivity.this).inflate(R.layout.item_explain, null);
                viewHolder.tx_item = convertView.findViewById(R.id.tx_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            leaderBean = mList.get(position);

            // The title is wrapped in a green font tag and the content follows with no separator,
            // so title "A" and content "B" give "<font color='#00af07'>A</font>B"; Html.fromHtml
            // also renders any markup inside the resource strings.
            String newMessageInfo = "<font color='#00af07'>" + leaderBean.getTitle()
                    + "</font>" + leaderBean.getContent();
            viewHolder.tx_item.setText(Html.fromHtml(newMessageInfo));
            return convertView;
        }

        private class ViewHolder {
            TextView tx_item;
        }
    }

    /**
     * Holds one title/content pair; this code uses only the two-argument constructor and the
     * getters.
     */
    private class LeaderBean {
        private String title;
        private String content;

        public LeaderBean() {
        }

        public LeaderBean(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

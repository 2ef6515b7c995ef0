/*
 * Lets the user choose a visit reason from the goals string array and returns it to the caller.
 * The "position" extra (default 0) sets the highlighted row. Tapping a row highlights it, returns
 * its text as "goal" and its index as "position" with RESULT_OK, and closes the screen.
 */
package com.braberel.manager.ui.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braberel.manager.R;
import com.braberel.manager.adapter.VisitGoalAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

// 事由
@ContentView(R.layout.layout_visit_goal)
public class VisitGoalActivity extends BaseActivity {

    private VisitGoalAdapter adapter;
    private List<String> data;
    /**
     * Index of the highlighted row, taken from the "position" extra.
     */
    private int select;

    @ViewInject(R.id.visit_list_goal)
    private ListView visit_list_goal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Injection must happen before setDate uses visit_list_goal.
        ViewUtils.inject(this);
        mContext = this;
        setDate();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes without calling setResult, so the caller gets the default cancelled
        // result; the key still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setDate() {
        Toolbar tool = Toolbar.create(this);
        tool.back();
        tool.isShowLeft(true);
        tool.setTitle(R.string.visit_goal);
        select = getIntent().getIntExtra("position", 0);
        data = new ArrayList<String>();
        String[] arr = getResources().getStringArray(R.array.goals);
        for (int i = 0; i < arr.length; i++) {
            data.add(arr[i]);
        }
        adapter = new VisitGoalAdapter();
        adapter.setSelect(select);
        adapter.setContext(mContext).setT(data);
        visit_list_goal.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        visit_list_goal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelect(position);
                adapter.notifyDataSetChanged();
                Intent i = new Intent();
                // The index matches the goals array, so the caller can send it back as "position"
                // to highlight the same row next time.
                i.putExtra("goal", data.get(position));
                i.putExtra("position", position);
                setResult(RESULT_OK, i);
                UIHelper.finish(VisitGoalActivity.this);
            }
        });

    }

}

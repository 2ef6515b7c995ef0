/*
 * Lists the processing time choices from the report_time_arrays string array and marks the one at
 * the incoming "position" extra as selected. A tap returns that row's index to the caller.
 * getAdapter creates the adapter and its click handler, and initViewsAndEvents then fills it, so
 * it depends on getAdapter having already assigned processingTimeAdapter. The result uses the same
 * "position" key as the input, so a caller can pass the last answer straight back in.
 */
package com.braberel.manager.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braberel.manager.R;
import com.braberel.manager.ui.report.bean.ProcessingTimeDto;
import com.wi.share.common.ui.activity.BaseListActivity;
import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;
import com.wi.share.common.ui.adapter.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProcessingTimeActivity extends BaseListActivity {

    private int position;
    private ArrayList<ProcessingTimeDto> timeDtoArrayList;
    private ProcessingTimeAdapter processingTimeAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_processing_time;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Defaults to -1 when the extra is missing. That matches no index, so no row starts
        // selected.
        position = extras.getInt("position", -1);

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
        setTitle("处理时间");

        List<String> dealTimeList = Arrays.asList(getResources().getStringArray(R.array.report_time_arrays));
        timeDtoArrayList = new ArrayList<>();
        for (int i = 0; i < dealTimeList.size(); i++) {
            ProcessingTimeDto timeDto = new ProcessingTimeDto();
            timeDto.setName(dealTimeList.get(i));
            // Every entry gets an explicit flag, so at most the one entry at position is selected.
            if (position == i) {
                timeDto.setSelect(true);
            } else {
                timeDto.setSelect(false);
            }
            timeDtoArrayList.add(timeDto);
        }
        processingTimeAdapter.setData(timeDtoArrayList);
    }

    @Override
    protected BaseRecyclerAdapter<ProcessingTimeDto, ProcessingTimeAdapter.ProcessingTimeHolder> getAdapter() {
        processingTimeAdapter = new ProcessingTimeAdapter(mContext);
        processingTimeAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Returns the tapped row index whatever the current selection is, then closes at
                // once, so there is no separate confirm step. The parameter here shadows the field
                // position.
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        return processingTimeAdapter;
    }


}

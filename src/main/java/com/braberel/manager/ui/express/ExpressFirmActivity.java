/*
 * Lists courier companies read from the bundled express_data.json asset and returns the chosen
 * one's name and code to the caller. The "always" list comes first, then the full company list,
 * and that one combined list feeds the adapter, the click handler and the side index built by
 * getKey. Tapping a row sets RESULT_OK with the extras "result" and PARAMS_FIRM_CODE and finishes.
 */
package com.braberel.manager.ui.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.adapter.ExpressFirmListAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.model.bean.ExpressBean;
import com.braberel.manager.model.entity.ExpressEntity;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.SortWidget;
import com.braberel.manager.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExpressFirmActivity extends BaseActivity {

    private ListView list;
    public static final String PARAMS_FIRM_CODE = "PARAMS_FIRM_CODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_express);
        Toolbar toolbar = Toolbar.create(this);
        toolbar.back();
        toolbar.setTitle("选择快递公司");

        list = findViewById(R.id.express_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.putExtra("result", all.get(position).getName());
                i.putExtra("PARAMS_FIRM_CODE", all.get(position).getNumber());
                setResult(RESULT_OK, i);
                UIHelper.finish(ExpressFirmActivity.this);
            }
        });


        s = SortWidget.create(this);
        alphaIndexer = new HashMap<>();

        setupData();

    }


    SortWidget s;
    List<ExpressBean> all = new ArrayList<>();
    /**
     * Maps each first-letter key to a list position; getKey fills it and SortWidget uses it to
     * jump the list.
     */
    HashMap<String, Integer> alphaIndexer;

    /**
     * Both lists parsed from the asset must be non-null, because addAll throws on a null
     * collection.
     */
    private void setupData() {

        String expData = Utils.getFromAssets(this, "express_data.json");
        Gson gson = new Gson();
        ExpressEntity expressEntity = gson.fromJson(expData, ExpressEntity.class);
        List<ExpressBean> off = expressEntity.getAlwaysList();
        List<ExpressBean> normal = expressEntity.getCompanyList();

        all.addAll(off);
        all.addAll(normal);

        ExpressFirmListAdapter adapter = new ExpressFirmListAdapter();
        adapter.setContext(this).setT(all);
        list.setAdapter(adapter);
        s.setIndexes(getKey(all).toArray(), list, alphaIndexer);
    }

    /**
     * Produces two things. alphaIndexer stores position i whenever item i's letter differs from
     * the previous item's; for letters A,A,B,A it ends with A→3, since the later run overwrites
     * the earlier, and B→2. The returned keys are the distinct upper-cased short pins, sorted,
     * with "热" moved or added to the front. A null or empty list returns an empty list without
     * "热".
     */
    private List<String> getKey(List<ExpressBean> soure) {
        List<String> rtResult = new ArrayList<String>();


        Set<String> set = new HashSet<>();
        if (soure != null && soure.size() > 0) {

            for (int i = 0; i < soure.size(); i++) {
                String currentStr = Utils.getAlpha(soure.get(i).getShortPin());

                String previewStr = (i - 1) >= 0 ? Utils
                        .getAlpha(soure.get(i - 1).getShortPin()) : "";
                if (!previewStr.equals(currentStr)) {
                    alphaIndexer.put(currentStr, i);
                }
                String jianPin = soure.get(i).getShortPin();
                if (!TextUtils.isEmpty(jianPin)) {
                    set.add(jianPin.toUpperCase());
                }
            }

            rtResult.addAll(set);
            Collections.sort(rtResult);
            rtResult.remove("热");
            rtResult.add(0, "热");
        }
        return rtResult;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen with no result set; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(this);
        }
        return false;
    }

}

/*
 * Only inflates its layout; it reads no intent extras and sets no result.
 */
package com.braberel.manager.ui.owners.view.management.verification;

import android.os.Bundle;

import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.R;

/**
 * 住户验证搜索：内容全部来自布局里的 VerificationSearchFragment
 */
public class VerificationSearchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owners_verification_search_activity);
    }
}

/*
 * Activity base class with a fixed startup sequence in onCreate. It passes intent extras to
 * getBundleExtras, sets the layout from getContentViewLayoutID, then calls initViewsAndEvents.
 * Both setContentView overloads bind ButterKnife afterwards, so bound fields are ready in
 * initViewsAndEvents and after any later layout change. The binding is released in onDestroy. The
 * readyGo helpers start other activities with optional extras.
 */
package com.wi.share.common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：读取 extras、设置布局（同时绑定 ButterKnife 视图）、初始化视图
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Extras are read before the layout is set, so getContentViewLayoutID and
        // initViewsAndEvents can depend on them. Without extras, getBundleExtras is not called.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        int layoutId = getContentViewLayoutID();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViewsAndEvents(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Unbinding the previous binding first leaves only one active binding, tied to the current
        // layout.
        if (unbinder != null) unbinder.unbind();
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (unbinder != null) unbinder.unbind();
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The binding's view references are released before super tears the activity down, and the
        // field is cleared so a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /** 页面布局，0 表示子类自己设置 */
    protected abstract int getContentViewLayoutID();

    protected void getBundleExtras(Bundle extras) {
    }

    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        // finish runs right after startActivity, so this page leaves the back stack once the new
        // one starts.
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}

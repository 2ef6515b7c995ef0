/*
 * Base fragment with a fixed setup order. onAttach keeps the host activity. onCreate hands the
 * arguments, or an empty bundle, to initBundle. onCreateView inflates getLayoutId. onViewCreated
 * binds ButterKnife and then calls initViewsAndEvents and initData. Subscriptions made through
 * BaseObserver are collected in subs and cleared when the view is destroyed, together with the
 * loading dialog and the view bindings.
 */
package com.wi.share.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.wi.share.common.dialogs.Dialogs;
import com.wi.share.common.util.Toasts;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment 基类：读取参数、加载布局并绑定 ButterKnife 视图，再依次调用 initViewsAndEvents、initData
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    /**
     * onDestroyView calls clear rather than dispose, so the container disposes what it holds but
     * still accepts subscriptions for a recreated view.
     */
    protected CompositeDisposable subs = new CompositeDisposable();
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity and throws otherwise.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBundle never receives null.
        initBundle(getArguments() == null ? new Bundle() : getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so the bound view fields are ready inside initViewsAndEvents and
        // initData.
        unbinder = ButterKnife.bind(this, view);
        initViewsAndEvents(view, savedInstanceState);
        initData();
    }

    protected void initBundle(Bundle bundle) {
    }

    protected abstract int getLayoutId();

    protected abstract void initViewsAndEvents(View contentView, Bundle savedInstanceState);

    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed and running subscriptions are disposed before the views are
        // unbound, so no late callback works on released views.
        showLoading(false);
        subs.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showLoading(boolean active) {
        if (active) {
            // The dialog is shown only while the fragment is attached to an activity.
            if (mActivity != null) Dialogs.showProgressDialog(mActivity, "请求中...", false);
        } else {
            Dialogs.dismiss();
        }
    }

    public void showMsg(String msg) {
        if (mActivity != null) Toasts.show(mActivity, msg);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 各种结果都会关闭加载框，出错时提示错误信息
     */
    public class BaseObserver<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
            // Each subscription is registered in subs so that onDestroyView disposes it.
            subs.add(d);
        }

        @Override
        public void onNext(T t) {
            // Each emitted item closes the loading dialog. A subclass that overrides this should
            // call super to keep that behaviour.
            showLoading(false);
        }

        @Override
        public void onError(Throwable e) {
            showLoading(false);
            showMsg(e.getMessage());
            // String.valueOf turns a missing message into the text "null", so the logger always
            // gets a string.
            Logger.e(String.valueOf(e.getMessage()));
        }

        @Override
        public void onComplete() {
            showLoading(false);
        }
    }
}

/*
 * Base fragment: onCreateView inflates getLayoutResId() and binds views. onViewCreated then sets
 * mContext, the loading dialog and compositeDisposable, calls setContent and, if refreshOnStart
 * returns true, refresh. onDestroyView undoes this per view: it hides and drops the dialog,
 * releases Retrofit resources for this fragment and disposes subscriptions.
 */
package com.braberel.manager.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitCallback;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.core.di.ApplicationComponent;
import com.braberel.manager.widget.LoadingDialog;
import com.orhanobut.logger.Logger;

import dagger.Lazy;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import retrofit2.Call;

public abstract class BaseFragment extends Fragment {
	protected CompositeDisposable compositeDisposable;
	protected View rootView;
	public Context mContext;
	private LoadingDialog loadingDialog;

	@Inject
    protected Lazy<ViewModelProvider.Factory> viewModelFactory;

	protected abstract int getLayoutResId();

	protected abstract void setContent();

	public ApplicationComponent getAppComponent() {
		return LMmanagerApplicaotion.getAppComponent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This local variable shadows the field, which is assigned from it two statements later.
		View rootView = inflater.inflate(getLayoutResId(), container, false);
		// Binding happens before setContent, so annotated view fields are ready when subclasses
		// fill the screen.
		ButterKnife.bind(this, rootView);
		this.rootView = rootView;
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mContext is set here rather than on attach, so it is null until the view exists;
		// advanceEnqueue depends on it.
		mContext = getContext();
		loadingDialog = LoadingDialog.create(mContext);
		compositeDisposable = new CompositeDisposable();
		// setContent runs before refresh, so views are prepared before any data is loaded.
		setContent();
		if (refreshOnStart()) {
			refresh();
		}
	}

	protected void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	protected void misLoading() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides any dialog still showing before dropping the reference.
		misLoading();
		loadingDialog = null;
		AdvancedRetrofitHelper.releaseResourcesFor(this);
		// A fresh disposable is created on the next onViewCreated, so subscriptions do not outlive
		// the view that created them.
		if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
			compositeDisposable.dispose();
		}
	}

	protected <T extends BaseResp> void advanceEnqueue(Call<T> call, AdvancedRetrofitCallback<T> callback) {
		AdvancedRetrofitHelper.enqueue(mContext, call, callback);
	}

	protected boolean refreshOnStart() {
		return true;
	}

	protected void refresh() {
	}

	/**
	 * No-op observer that only logs the error message; it is an inner class, so each instance
	 * refers to this fragment.
	 */
	public class BaseObserver<T> implements Observer<T> {
		@Override
		public void onSubscribe(Disposable d) {
		}

		@Override
		public void onNext(T t) {
		}

		@Override
		public void onError(Throwable e) {
			Logger.e(e.getMessage());
		}

		@Override
		public void onComplete() {
		}
	}
}

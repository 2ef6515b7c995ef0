/*
 * Drives the label screen: it creates labels after a server-side duplicate check, adds labels
 * directly, and loads the full label list with the user's current choices marked. Each request
 * goes through AdvancedRetrofitHelper's transformer with the view as key, and results reach the
 * view on the Android main thread. The view's progress indicator is cancelled once a stream
 * terminates, whether it completed, failed or had its item filtered out. Errors reach the view as
 * a message through ErrorConsumer.
 */
package com.braberel.manager.ui.user.presenter;

import android.text.TextUtils;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.model.bean.LabelBean;
import com.braberel.manager.ui.user.api.OwnerService;
import com.braberel.manager.ui.user.repository.LabelRepository;
import com.braberel.manager.ui.user.view.LabelView;
import com.braberel.manager.uitls.ListUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * <p>
 * 标签业务处理
 */
public class LabelPresenter {

    private LabelView labelView;
    private OwnerService ownerService;

    /**
     * Own repository instance; it builds its own OwnerService, separate from the one held here.
     */
    private LabelRepository labelRepository = new LabelRepository();

    public LabelPresenter(LabelView labelView) {
        this.labelView = labelView;
        this.ownerService = RetrofitManager.createService(OwnerService.class);
    }

    /**
     * 创建标签
     *
     * @param labelStr 要创建的标签
     */
    public void onCreateLabel(final String labelStr) {
        // The existence check comes first; the actual add request is only sent when the server
        // returns no matching labels.
        ownerService.isLabelExists(labelStr)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(labelView))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<SimpleListResp<String>>() {
                    @Override
                    public boolean test(SimpleListResp<String> labelBeanSimpleListResp) throws Exception {
                        // Existing matches stop the chain here, so progress is cancelled at once
                        // and the view is given the matches together with the typed label.
                        if (!ListUtils.isListEmpty(labelBeanSimpleListResp.getData())) {
                            labelView.cancelProgress();
                            labelView.showAddExitDialog(labelBeanSimpleListResp.getData(), labelStr);
                        }
                        // Returning false drops the item, so concatMap never runs and the stream
                        // just completes; true lets the add request go ahead.
                        return ListUtils.isListEmpty(labelBeanSimpleListResp.getData());
                    }
                })
                .concatMap(new Function<SimpleListResp<String>, ObservableSource<SimpleResp<LabelBean>>>() {
                    @Override
                    public ObservableSource<SimpleResp<LabelBean>> apply(SimpleListResp<String> labelBeanSimpleListResp) throws Exception {
                        return ownerService.addLabel(labelStr);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        labelView.cancelProgress();
                    }
                })
                .subscribe(new Consumer<SimpleResp<LabelBean>>() {
                    @Override
                    public void accept(SimpleResp<LabelBean> labelBeanSimpleResp) throws Exception {
                        labelView.addLabelView(labelBeanSimpleResp.getData());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        labelView.showErrorMsg(baseResp.getMsg());
                    }
                });
    }

    /**
     * 添加标签
     *
     * @param labelStr 要添加的标签
     */
    public void addLabel(String labelStr) {
        // Unlike onCreateLabel, sends the add request without first checking whether the label
        // exists.
        ownerService.addLabel(labelStr)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(labelView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        labelView.cancelProgress();
                    }
                })
                .subscribe(new Consumer<SimpleResp<LabelBean>>() {
                    @Override
                    public void accept(SimpleResp<LabelBean> labelBeanSimpleResp) throws Exception {
                        labelView.addLabelView(labelBeanSimpleResp.getData());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        labelView.showErrorMsg(baseResp.getMsg());
                    }
                });
    }

    /**
     * 获取全部标签
     *
     * @param chooseLabelList 选中的标签列表
     */
    public void getAllLabel(final List<LabelBean> chooseLabelList) {
        // The repository already drops responses with null data, so the map below only sees a
        // present list.
        labelRepository.getAllLabel(labelView)
                .map(new Function<SimpleListResp<LabelBean>, List<LabelBean>>() {
                    @Override
                    public List<LabelBean> apply(SimpleListResp<LabelBean> labelBeanSimpleListResp) throws Exception {
                        // The returned list is the server list itself, with matching entries
                        // flagged by resetAllChooseData.
                        return resetAllChooseData(chooseLabelList, labelBeanSimpleListResp.getData());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        labelView.cancelProgress();
                    }
                })
                .subscribe(new Consumer<List<LabelBean>>() {
                    @Override
                    public void accept(List<LabelBean> labelBeanList) throws Exception {
                        labelView.setAllLabel(labelBeanList);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        labelView.showErrorMsg(baseResp.getMsg());
                    }
                });
    }


    /**
     * 重置全部标签列表
     *
     * @param chooseLabelList 选中的标签列表
     * @param allLabelList    全部标签列表
     * @return List<LabelBean>，已标记选中状态的全部标签列表
     */
    private List<LabelBean> resetAllChooseData(List<LabelBean> chooseLabelList, List<LabelBean> allLabelList) {
        // Nothing to mark when either list is empty, so the server list is returned untouched.
        if (ListUtils.isListEmpty(chooseLabelList) || ListUtils.isListEmpty(allLabelList)) {
            return allLabelList;
        }
        for (LabelBean chooseLabel : chooseLabelList) {
            for (LabelBean allLabelBean : allLabelList) {
                // Matching is by labelId ignoring case, and null or id-less chosen entries are
                // skipped; for chosen id "a1" against server ids "A1" and "b2", only "A1" is
                // flagged. Flags are only ever set to true, never cleared, and the server objects
                // are changed in place.
                if (chooseLabel != null && !TextUtils.isEmpty(chooseLabel.getLabelId())
                        && chooseLabel.getLabelId().equalsIgnoreCase(allLabelBean.getLabelId())) {
                    allLabelBean.setChoose(true);
                }
            }
        }
        return allLabelList;
    }
}

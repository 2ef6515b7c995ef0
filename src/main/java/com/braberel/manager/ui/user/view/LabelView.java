/*
 * Callbacks a label screen implements: the full label list, one added label, an existing-name
 * prompt, an error text, and ending progress.
 */
package com.braberel.manager.ui.user.view;

import com.braberel.manager.model.bean.LabelBean;

import java.util.List;

public interface LabelView {
    void setAllLabel(List<LabelBean> labelBeanList);

    void addLabelView(LabelBean labelBean);

    void showAddExitDialog(List<String> stringList, String labelStr);

    void showErrorMsg(String msg);

    void cancelProgress();
}

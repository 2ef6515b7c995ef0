/*
 * Shows the document sections of a decoration application, one row per category. Each row has a
 * title, a picture-count text and a nested four-column grid of thumbnails.
 * setNewData(DecorationApplyImgBean) splits one bean into five fixed rows, and convert titles each
 * row and builds its grid with DecorationImageAdapter. Tapping a row's right side opens the edit
 * screen for that section for a result, using REQUEST_REFRESH so the launching screen can reload
 * when it returns.
 */
package com.braberel.manager.adapter.recyclerAdapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.DecorationApplyImgBean;
import com.braberel.manager.model.bean.DecorationDetailApplicationInfoBean;
import com.braberel.manager.ui.decoration.DecorationDetailApplicationEditActivity;
import com.braberel.manager.uitls.GridSpaceItemDecoration;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.ValueConstant;
import com.braberel.manager.view.NormalTextItemLayout;

import java.util.ArrayList;
import java.util.List;

public class DecorationDetailApplicationInfoAdapter extends BaseQuickAdapter<DecorationDetailApplicationInfoBean> {

    /**
     * Request code passed to the edit screen, so the result of that screen can be matched to this
     * request.
     */
    public static final int REQUEST_REFRESH = 0x15BB;
    /**
     * Identifier of the application being shown; it is forwarded to the edit screen with the
     * tapped section.
     */
    private final String id;
    private final Context mContext;
    /**
     * A single decoration instance is shared by every nested grid, with its gap taken from
     * margin_xsmall for four columns.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    public DecorationDetailApplicationInfoAdapter(Context context, String id, int layoutResId) {
        super(layoutResId, null);
        mContext = context;
        this.id = id;
        int max = context.getResources().getDimensionPixelOffset(R.dimen.margin_xsmall);
        itemDecoration = new GridSpaceItemDecoration(max, 4, false);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, DecorationDetailApplicationInfoBean item) {
        NormalTextItemLayout ntItem = viewHolder.getView(R.id.nt_title);
        // The title is looked up from titleId, one of the keys "1" to "5" set in setNewData; the
        // right text shows picSize.
        ntItem.setlText(ValueConstant.DecorationImgType.getTypeValue(item.getTitleId()));
        ntItem.setrText(item.getPicSize());
        ntItem.setRlRightOnClick(new OnTitleItemClick(item));
        initItemAdapter(viewHolder, item);
    }

    private void initItemAdapter(BaseViewHolder viewHolder, DecorationDetailApplicationInfoBean item) {
        RecyclerView rvItem = viewHolder.getView(R.id.rv_img);
        // A new four-column manager is set on each bind. Vertical scrolling is turned off so the
        // grid does not scroll on its own and the outer list does the scrolling.
        rvItem.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        DecorationImageAdapter imageAdapter = new DecorationImageAdapter(mContext, rvItem, item.getUrls());
        // Removing the decoration before adding it stops a recycled grid from holding the shared
        // decoration twice, which would double the spacing.
        rvItem.removeItemDecoration(itemDecoration);
        rvItem.addItemDecoration(itemDecoration);
        rvItem.setAdapter(imageAdapter);
        // A section without images hides its grid but keeps the title row and its edit tap.
        if (ListUtils.isListEmpty(item.getUrls())) {
            rvItem.setVisibility(View.GONE);
        } else {
            rvItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-null bean always yields five rows in fixed order with keys "1" to "5", and an empty
     * image list becomes null. A null bean clears the list. The call below goes to the List
     * overload inherited from the base class.
     */
    public void setNewData(DecorationApplyImgBean bean) {
        List<DecorationDetailApplicationInfoBean> list = new ArrayList<>();
        if (bean != null) {
            list.add(new DecorationDetailApplicationInfoBean("1", ListUtils.isListEmpty(bean.getConstructionLicenseImgs()) ? null : bean.getConstructionLicenseImgs()));
            list.add(new DecorationDetailApplicationInfoBean("2", ListUtils.isListEmpty(bean.getApplicationImgs()) ? null : bean.getApplicationImgs()));
            list.add(new DecorationDetailApplicationInfoBean("3", ListUtils.isListEmpty(bean.getManagementAgreementImgs()) ? null : bean.getManagementAgreementImgs()));
            list.add(new DecorationDetailApplicationInfoBean("4", ListUtils.isListEmpty(bean.getUndertakingImgs()) ? null : bean.getUndertakingImgs()));
            list.add(new DecorationDetailApplicationInfoBean("5", ListUtils.isListEmpty(bean.getDrawingImgs()) ? null : bean.getDrawingImgs()));
        }
        this.setNewData(list);
    }

    private class OnTitleItemClick implements View.OnClickListener {
        private final DecorationDetailApplicationInfoBean bean;

        public OnTitleItemClick(DecorationDetailApplicationInfoBean itemBean) {
            bean = itemBean;
        }

        @Override
        public void onClick(View v) {
            // Passes the application id and the tapped section's bean so the edit screen opens on
            // that section.
            DecorationDetailApplicationEditActivity.goForResult(mContext, id, bean, REQUEST_REFRESH);
        }
    }

}

/*
 * Binds the edit activity's views for ButterKnife: the constructor finds each required view by id,
 * casts it into the activity's field, and wires the two mode labels to onchangeModeClick and the
 * commit label to onClick through debounced listeners. unbind reverses this by clearing the fields
 * and detaching the listeners, and it throws if it is called a second time.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class DecorationDetailConstructEditActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private DecorationDetailConstructEditActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners after the activity's
     * fields have been cleared.
     */
    private View tvByCompanyView;
    private View tvBySelfView;
    private View tvCommitView;

    public DecorationDetailConstructEditActivity_ViewBinding(DecorationDetailConstructEditActivity target) {
        // Binds against the window's decor view, so any view in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public DecorationDetailConstructEditActivity_ViewBinding(final DecorationDetailConstructEditActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The description string appears in the exception thrown when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tv_by_company, "field 'tvByCompany' and method 'onchangeModeClick'");
        target.tvByCompany = Utils.castView(view, R.id.tv_by_company, "field 'tvByCompany'", TextView.class);
        tvByCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onchangeModeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_by_self, "field 'tvBySelf' and method 'onchangeModeClick'");
        target.tvBySelf = Utils.castView(view, R.id.tv_by_self, "field 'tvBySelf'", TextView.class);
        tvBySelfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onchangeModeClick(p0);
            }
        });
        target.rvLicenseUpload = Utils.findRequiredViewAsType(source, R.id.rv_license_upload, "field 'rvLicenseUpload'", RecyclerView.class);
        target.rvCertificateUpload = Utils.findRequiredViewAsType(source, R.id.rv_certificate_upload, "field 'rvCertificateUpload'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        // The commit handler takes no argument, so the clicked view is dropped here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.llCompanyDetail = Utils.findRequiredViewAsType(source, R.id.ll_company_detail, "field 'llCompanyDetail'", LinearLayout.class);
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    }

    @Override
    public void unbind() {
        DecorationDetailConstructEditActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvByCompany = null;
        target.tvBySelf = null;
        target.rvLicenseUpload = null;
        target.rvCertificateUpload = null;
        target.tvCommit = null;
        target.llCompanyDetail = null;
        target.etCompanyName = null;

        tvByCompanyView.setOnClickListener(null);
        tvByCompanyView = null;
        tvBySelfView.setOnClickListener(null);
        tvBySelfView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;

        // The base binding is released last, after this class has cleared its own fields.
        super.unbind();
    }
}

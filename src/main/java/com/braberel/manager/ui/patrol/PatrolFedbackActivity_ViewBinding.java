/*
 * Connects the feedback screen's views to its activity. The constructor looks up the panel, the
 * memo input, the four images and the two commit buttons inside a root view, and assigns each one
 * to the activity's field. Both buttons send their taps to the same onClick, which receives the
 * tapped view to tell them apart. unbind may run only once after binding; it clears every field
 * and then removes both listeners.
 */
package com.braberel.manager.ui.patrol;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class PatrolFedbackActivity_ViewBinding implements Unbinder {
    private PatrolFedbackActivity target;

    /**
     * These references let unbind remove each listener after the activity's commitNow and
     * commitLatter fields are already null.
     */
    private View commitNowView;
    private View commitLatterView;

    public PatrolFedbackActivity_ViewBinding(PatrolFedbackActivity target) {
        // The window's decor view is the search root, so the activity's content view must be set
        // before this runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public PatrolFedbackActivity_ViewBinding(final PatrolFedbackActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view is not the given class, so
        // layout and field types must agree.
        target.llPanel = Utils.findRequiredViewAsType(source, R.id.ll_panel, "field 'llPanel'", LinearLayout.class);
        target.memoEdit = Utils.findRequiredViewAsType(source, R.id.memo_edit, "field 'memoEdit'", EditText.class);
        target.camareImg1 = Utils.findRequiredViewAsType(source, R.id.camare_img1, "field 'camareImg1'", ImageView.class);
        target.camareImg2 = Utils.findRequiredViewAsType(source, R.id.camare_img2, "field 'camareImg2'", ImageView.class);
        target.camareImg3 = Utils.findRequiredViewAsType(source, R.id.camare_img3, "field 'camareImg3'", ImageView.class);
        target.camareImg4 = Utils.findRequiredViewAsType(source, R.id.camare_img4, "field 'camareImg4'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.commit_now, "field 'commitNow' and method 'onClick'");
        target.commitNow = Utils.castView(view, R.id.commit_now, "field 'commitNow'", TextView.class);
        commitNowView = view;
        // The debouncing listener ignores a second rapid tap, so a quick double tap on a commit
        // button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.commit_latter, "field 'commitLatter' and method 'onClick'");
        target.commitLatter = Utils.castView(view, R.id.commit_latter, "field 'commitLatter'", TextView.class);
        commitLatterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PatrolFedbackActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llPanel = null;
        target.memoEdit = null;
        target.camareImg1 = null;
        target.camareImg2 = null;
        target.camareImg3 = null;
        target.camareImg4 = null;
        target.commitNow = null;
        target.commitLatter = null;

        // Listeners are removed through the stored views because the activity's matching fields
        // were cleared just above.
        commitNowView.setOnClickListener(null);
        commitNowView = null;
        commitLatterView.setOnClickListener(null);
        commitLatterView = null;
    }
}

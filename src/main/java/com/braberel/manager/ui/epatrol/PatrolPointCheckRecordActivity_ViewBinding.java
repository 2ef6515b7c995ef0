/*
 * Connects the views of PatrolPointCheckRecordActivity to its fields and the filter button to
 * filter(), and undoes both in unbind. The constructor finds each required view in the source
 * view, stores it on the target, and keeps the button so its listener can be removed later. unbind
 * may run only once.
 */
package com.braberel.manager.ui.epatrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class PatrolPointCheckRecordActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private PatrolPointCheckRecordActivity target;

  private View buttonFilterView;

  public PatrolPointCheckRecordActivity_ViewBinding(PatrolPointCheckRecordActivity target) {
    // Uses the window's decor view as the root in which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public PatrolPointCheckRecordActivity_ViewBinding(PatrolPointCheckRecordActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    target.iv_arrow_down = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'iv_arrow_down'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, com.wishare.butlerforbaju.R.id.button_filter, "method 'filter'");
    buttonFilterView = view;
    // Taps go through a debouncing listener before they reach filter().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  @Override
  public void unbind() {
    PatrolPointCheckRecordActivity target = this.target;
    // A second call to unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.iv_arrow_down = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    buttonFilterView.setOnClickListener(null);
    buttonFilterView = null;

    // Clears the fields declared in the parent binding after this class has cleared its own.
    super.unbind();
  }
}

/*
 * Binds the search screen's views to fields of a SearchReportActivity with ButterKnife and sends
 * clicks on the cancel button to its cancel method. The constructor looks up every view once and
 * attaches the listener. unbind later nulls those fields and detaches the listener, and it may run
 * only once per binding.
 */
package com.braberel.manager.ui.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class SearchReportActivity_ViewBinding implements Unbinder {
  private SearchReportActivity target;

  private View buttonCancelView;

  /**
   * Searches the whole window from its decor view, so the activity's content view must already be
   * set when this runs.
   */
  public SearchReportActivity_ViewBinding(SearchReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchReportActivity_ViewBinding(SearchReportActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error. The first three ids come from the imported R class and the
    // last two from com.braberel.manager.R.
    target.searchInputView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInputView'", EditText.class);
    target.clearSearchInputView = Utils.findRequiredViewAsType(source, R.id.clear_search_input, "field 'clearSearchInputView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_cancel, "method 'cancel'");
    // The button is kept only so that unbind can remove its listener again.
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    SearchReportActivity target = this.target;
    // A second call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInputView = null;
    target.clearSearchInputView = null;
    target.recyclerView = null;
    target.rootLayout = null;

    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
  }
}

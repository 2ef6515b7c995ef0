/*
 * Binds the search screen's views to the fields of its activity. The constructors look up six
 * views by resource id under a source view and store each one in the matching field of the target.
 * `unbind` sets those fields back to null. `Utils.findRequiredViewAsType` fails with a message
 * that names the field if a view is missing or has another type.
 */
package com.braberel.manager.ui.leaderacccount;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class LeaderActiveSearchActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private LeaderActiveSearchActivity target;

  public LeaderActiveSearchActivity_ViewBinding(LeaderActiveSearchActivity target) {
    // Uses the window's decor view as the source, so every lookup searches the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public LeaderActiveSearchActivity_ViewBinding(LeaderActiveSearchActivity target, View source) {
    // The base binding fills its own fields before this class fills the subclass fields.
    super(target, source);

    this.target = target;

    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.cancle_btn, "field 'cancleBtn'", TextView.class);
    target.clearSearchInput = Utils.findRequiredViewAsType(source, R.id.clear_search_input, "field 'clearSearchInput'", ImageView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.searchListLayout = Utils.findRequiredViewAsType(source, R.id.search_list_layout, "field 'searchListLayout'", RelativeLayout.class);
    target.searchParent = Utils.findRequiredViewAsType(source, R.id.search_parent, "field 'searchParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeaderActiveSearchActivity target = this.target;
    // `this.target` is cleared on the first call, so a second `unbind` throws here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancleBtn = null;
    target.clearSearchInput = null;
    target.searchInput = null;
    target.recycler_view = null;
    target.searchListLayout = null;
    target.searchParent = null;

    // The base class's fields are released last, the reverse of the order used in the constructor.
    super.unbind();
  }
}

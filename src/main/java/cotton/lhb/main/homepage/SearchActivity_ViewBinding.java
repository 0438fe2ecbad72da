/*
 * Binds the nine annotated view fields of SearchActivity by id from a root view and clears them
 * again on unbind.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are looked up across the whole activity
   * layout.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type; the quoted field name is
    // used in the error raised when the view is missing or of another type.
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", ListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.ll_hishot = Utils.findRequiredViewAsType(source, R.id.ll_hishot, "field 'll_hishot'", LinearLayout.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.ll_hot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'll_hot'", LinearLayout.class);
    target.ll_history_list = Utils.findRequiredViewAsType(source, R.id.ll_history_list, "field 'll_history_list'", LinearLayout.class);
    target.ll_hot_list = Utils.findRequiredViewAsType(source, R.id.ll_hot_list, "field 'll_hot_list'", LinearLayout.class);
  }

  /**
   * Can run once per instance: the target is cleared first, so a second call throws
   * IllegalStateException. The fields are then nulled so the activity no longer holds its views
   * through them.
   */
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search = null;
    target.tv_type = null;
    target.lv_search = null;
    target.searchView = null;
    target.ll_hishot = null;
    target.ll_history = null;
    target.ll_hot = null;
    target.ll_history_list = null;
    target.ll_hot_list = null;
  }
}

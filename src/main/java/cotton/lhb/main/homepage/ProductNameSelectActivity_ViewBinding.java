/*
 * Fills the activity's five view fields by looking up their ids under a source view and checking
 * each view's type. A missing view or a view of the wrong type makes the lookup throw. unbind sets
 * the same fields back to null and forgets the activity.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class ProductNameSelectActivity_ViewBinding implements Unbinder {
  private ProductNameSelectActivity target;

  public ProductNameSelectActivity_ViewBinding(ProductNameSelectActivity target) {
    // The window's decor view is the root of everything setContentView inflated, so all five ids
    // are searched from there.
    this(target, target.getWindow().getDecorView());
  }

  public ProductNameSelectActivity_ViewBinding(ProductNameSelectActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
    target.ll_common_name = Utils.findRequiredViewAsType(source, R.id.ll_common_name, "field 'll_common_name'", LinearLayout.class);
    target.ll_common_name_list = Utils.findRequiredViewAsType(source, R.id.ll_common_name_list, "field 'll_common_name_list'", LinearLayout.class);
    target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", ListView.class);
    target.lv_category = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'lv_category'", ListView.class);
  }

  @Override
  public void unbind() {
    ProductNameSelectActivity target = this.target;
    // Clearing target before nulling the fields makes unbind work only once; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.ll_common_name = null;
    target.ll_common_name_list = null;
    target.lv_search = null;
    target.lv_category = null;
  }
}

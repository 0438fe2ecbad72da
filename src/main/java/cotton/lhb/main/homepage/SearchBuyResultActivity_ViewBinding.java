/*
 * Looks up the buy search-results screen's views in a layout and stores each one in a field of the
 * activity, then nulls those same fields on unbind. The views are bound once, in the constructor.
 * After that, unbind may be called only once. Every field assigned in the constructor has a
 * matching null assignment in unbind, so a new view needs a line in both places.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class SearchBuyResultActivity_ViewBinding implements Unbinder {
  /**
   * Remembers the activity that was filled in, so unbind clears the same instance. It is null once
   * unbind has run, and that is what the second-call check tests.
   */
  private SearchBuyResultActivity target;

  public SearchBuyResultActivity_ViewBinding(SearchBuyResultActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs. If it is not, the first required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  public SearchBuyResultActivity_ViewBinding(SearchBuyResultActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is not under
    // source. It also fails if the view found is not the given class. Removing or retyping one of
    // these views in the layout therefore breaks construction instead of leaving a null field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_area_select = Utils.findRequiredViewAsType(source, R.id.rl_area_select, "field 'rl_area_select'", RelativeLayout.class);
    target.rl_product_select = Utils.findRequiredViewAsType(source, R.id.rl_product_select, "field 'rl_product_select'", RelativeLayout.class);
    target.rl_spec_select = Utils.findRequiredViewAsType(source, R.id.rl_spec_select, "field 'rl_spec_select'", RelativeLayout.class);
    target.tv_area_select = Utils.findRequiredViewAsType(source, R.id.tv_area_select, "field 'tv_area_select'", TextView.class);
    target.tv_product_select = Utils.findRequiredViewAsType(source, R.id.tv_product_select, "field 'tv_product_select'", TextView.class);
    target.tv_spec_select = Utils.findRequiredViewAsType(source, R.id.tv_spec_select, "field 'tv_spec_select'", TextView.class);
    // This view must be a CustomListView in the layout. The five lists bound further down only
    // need to be ListView.
    target.lv_buy = Utils.findRequiredViewAsType(source, R.id.lv_buy, "field 'lv_buy'", CustomListView.class);
    target.rl_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);

    target.ll_search_area = Utils.findRequiredViewAsType(source, R.id.ll_search_area, "field 'll_search_area'", LinearLayout.class);
    target.ll_search_type = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'll_search_type'", LinearLayout.class);
    target.tv_category_all = Utils.findRequiredViewAsType(source, R.id.tv_category_all, "field 'tv_category_all'", TextView.class);
    target.tv_product_all = Utils.findRequiredViewAsType(source, R.id.tv_product_all, "field 'tv_product_all'", TextView.class);
    target.iv_fb = Utils.findRequiredViewAsType(source, R.id.iv_fb, "field 'iv_fb'", ImageView.class);

    target.lv_province = Utils.findRequiredViewAsType(source, R.id.lv_province, "field 'lv_province'", ListView.class);

    target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);

    target.lv_district = Utils.findRequiredViewAsType(source, R.id.lv_district, "field 'lv_district'", ListView.class);

    target.lv_category = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'lv_category'", ListView.class);

    target.lv_product = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lv_product'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchBuyResultActivity target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so any later call hits the check above.
    this.target = null;

    target.iv_back = null;
    target.rl_area_select = null;
    target.rl_product_select = null;
    target.rl_spec_select = null;
    target.tv_area_select = null;
    target.tv_product_select = null;
    target.tv_spec_select = null;
    target.lv_buy = null;
    target.rl_more = null;
    target.ll_search_area = null;
    target.ll_search_type = null;
    target.tv_category_all = null;
    target.tv_product_all = null;
    target.iv_fb = null;
    target.lv_province = null;
    target.lv_city = null;
    target.lv_district = null;
    target.lv_category = null;
    target.lv_product = null;
  }
}

/*
 * Binds every view the sell search-results screen uses, found by id under one root view, into
 * fields of its activity, and releases them again on unbind. The constructor either takes a root
 * or falls back to the window's decor view. Each lookup is required, so the layout must hold every
 * id below with a compatible type. Unbind nulls all the fields assigned in the constructor and may
 * run only once.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

/**
 * 查询出售 界面
 */
public class SearchSellResultActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null after unbind. Unbind reads it to know which instance to clear and
   * to refuse a second call.
   */
  private SearchSellResultActivity target;

  public SearchSellResultActivity_ViewBinding(SearchSellResultActivity target) {
    // The decor view only holds these ids after the activity's content view has been set, so this
    // constructor must be called after that point.
    this(target, target.getWindow().getDecorView());
  }

  public SearchSellResultActivity_ViewBinding(SearchSellResultActivity target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException whose message carries the quoted field
    // description, and a view of the wrong class fails the cast. Construction therefore stops at
    // the first bad entry, and later fields stay unassigned.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_area_select = Utils.findRequiredViewAsType(source, R.id.rl_area_select, "field 'rl_area_select'", RelativeLayout.class);
    target.rl_product_select = Utils.findRequiredViewAsType(source, R.id.rl_product_select, "field 'rl_product_select'", RelativeLayout.class);
    target.rl_spec_select = Utils.findRequiredViewAsType(source, R.id.rl_spec_select, "field 'rl_spec_select'", RelativeLayout.class);
    target.tv_area_select = Utils.findRequiredViewAsType(source, R.id.tv_area_select, "field 'tv_area_select'", TextView.class);
    target.tv_product_select = Utils.findRequiredViewAsType(source, R.id.tv_product_select, "field 'tv_product_select'", TextView.class);
    target.tv_spec_select = Utils.findRequiredViewAsType(source, R.id.tv_spec_select, "field 'tv_spec_select'", TextView.class);
    // This list must be a CustomListView in the layout, whereas the five lists bound below are
    // plain ListView.
    target.lv_sell = Utils.findRequiredViewAsType(source, R.id.lv_sell, "field 'lv_sell'", CustomListView.class);
    target.rl_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);

    target.ll_search_gy_main = Utils.findRequiredViewAsType(source, R.id.ll_search_gy_main, "field 'll_search_gy_main'", LinearLayout.class);
    target.ll_search_area = Utils.findRequiredViewAsType(source, R.id.ll_search_area, "field 'll_search_area'", LinearLayout.class);
    target.ll_search_type = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'll_search_type'", LinearLayout.class);
    target.tv_category_all = Utils.findRequiredViewAsType(source, R.id.tv_category_all, "field 'tv_category_all'", TextView.class);
    target.tv_product_all = Utils.findRequiredViewAsType(source, R.id.tv_product_all, "field 'tv_product_all'", TextView.class);
    target.iv_fb = Utils.findRequiredViewAsType(source, R.id.iv_fb, "field 'iv_fb'", ImageView.class);

    // The five province text views are bound one by one by id, so the layout must contain all five
    // even if some are hidden.
    target.tv_province1 = Utils.findRequiredViewAsType(source, R.id.tv_province1, "field 'tv_province1'", TextView.class);
    target.tv_province2 = Utils.findRequiredViewAsType(source, R.id.tv_province2, "field 'tv_province2'", TextView.class);
    target.tv_province3 = Utils.findRequiredViewAsType(source, R.id.tv_province3, "field 'tv_province3'", TextView.class);
    target.tv_province4 = Utils.findRequiredViewAsType(source, R.id.tv_province4, "field 'tv_province4'", TextView.class);
    target.tv_province5 = Utils.findRequiredViewAsType(source, R.id.tv_province5, "field 'tv_province5'", TextView.class);

    target.lv_province = Utils.findRequiredViewAsType(source, R.id.lv_province, "field 'lv_province'", ListView.class);
    target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
    target.lv_district = Utils.findRequiredViewAsType(source, R.id.lv_district, "field 'lv_district'", ListView.class);
    target.lv_category = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'lv_category'", ListView.class);
    target.lv_product = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lv_product'", ListView.class);

    // The lookup uses the id searchview, while the field is named searchView. Renaming the field
    // does not touch the layout id, and changing the id needs only this line.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);

    target.ll_main_area = Utils.findRequiredViewAsType(source, R.id.ll_main_area, "field 'll_main_area'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchSellResultActivity target = this.target;
    // Calling unbind twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so a later call is caught by the check above even though the
    // views are cleared afterwards.
    this.target = null;

    target.iv_back = null;
    target.rl_area_select = null;
    target.rl_product_select = null;
    target.rl_spec_select = null;
    target.tv_area_select = null;
    target.tv_product_select = null;
    target.tv_spec_select = null;
    target.lv_sell = null;
    target.rl_more = null;
    target.ll_search_gy_main = null;
    target.ll_search_area = null;
    target.ll_search_type = null;
    target.tv_category_all = null;
    target.tv_product_all = null;
    target.iv_fb = null;
    target.tv_province1 = null;
    target.tv_province2 = null;
    target.tv_province3 = null;
    target.tv_province4 = null;
    target.tv_province5 = null;
    target.lv_province = null;
    target.lv_city = null;
    target.lv_district = null;
    target.lv_category = null;
    target.lv_product = null;
    target.searchView = null;
    // This is the last of the fields set in the constructor. A view added there must also be
    // nulled here, or the activity keeps it after unbind.
    target.ll_main_area = null;
  }
}

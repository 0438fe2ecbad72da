/*
 * Connects a ShopInfoActivity to its layout. The two-argument constructor finds each view by id
 * under a root view and writes it straight into the activity's matching field; the one-argument
 * form passes the window's decor view as that root. unbind then sets all those fields to null and
 * forgets the activity. Because the fields are assigned directly, they cannot be private in
 * ShopInfoActivity, and each id looked up here must exist in the layout in use.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.MyGridView;

public class ShopInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private ShopInfoActivity target;

  public ShopInfoActivity_ViewBinding(ShopInfoActivity target) {
    // The decor view only holds the activity's views after its content view is set, so this must
    // come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ShopInfoActivity_ViewBinding(ShopInfoActivity target, View source) {
    // Kept first so unbind can reach the same activity whose fields are filled below.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, so a layout change that drops or retypes a view fails here and not at first
    // use.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_attention = Utils.findRequiredViewAsType(source, R.id.rl_attention, "field 'rl_attention'", RelativeLayout.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.rl_callphone = Utils.findRequiredViewAsType(source, R.id.rl_callphone, "field 'rl_callphone'", RelativeLayout.class);
    target.rl_gyxx = Utils.findRequiredViewAsType(source, R.id.rl_gyxx, "field 'rl_gyxx'", RelativeLayout.class);
    target.rl_slzs = Utils.findRequiredViewAsType(source, R.id.rl_slzs, "field 'rl_slzs'", RelativeLayout.class);
    target.tv_gyxx = Utils.findRequiredViewAsType(source, R.id.tv_gyxx, "field 'tv_gyxx'", TextView.class);
    // findRequiredView is used with no class, so view_gyxx and view_slzs are held as plain View
    // fields.
    target.view_gyxx = Utils.findRequiredView(source, R.id.view_gyxx, "field 'view_gyxx'");
    target.tv_slzs = Utils.findRequiredViewAsType(source, R.id.tv_slzs, "field 'tv_slzs'", TextView.class);
    target.view_slzs = Utils.findRequiredView(source, R.id.view_slzs, "field 'view_slzs'");
    target.ll_gyxx_zk_list = Utils.findRequiredViewAsType(source, R.id.ll_gyxx_zk_list, "field 'll_gyxx_zk_list'", LinearLayout.class);
    target.ll_gyxx_ss = Utils.findRequiredViewAsType(source, R.id.ll_gyxx_ss, "field 'll_gyxx_ss'", LinearLayout.class);
    // The four rl_ss_name and tv_ss_name pairs are bound one by one to ids numbered 1 to 4; adding
    // a fifth needs a new field, id and line in both the constructor and unbind.
    target.rl_ss_name1 = Utils.findRequiredViewAsType(source, R.id.rl_ss_name1, "field 'rl_ss_name1'", RelativeLayout.class);
    target.rl_ss_name2 = Utils.findRequiredViewAsType(source, R.id.rl_ss_name2, "field 'rl_ss_name2'", RelativeLayout.class);
    target.rl_ss_name3 = Utils.findRequiredViewAsType(source, R.id.rl_ss_name3, "field 'rl_ss_name3'", RelativeLayout.class);
    target.rl_ss_name4 = Utils.findRequiredViewAsType(source, R.id.rl_ss_name4, "field 'rl_ss_name4'", RelativeLayout.class);
    target.tv_ss_name1 = Utils.findRequiredViewAsType(source, R.id.tv_ss_name1, "field 'tv_ss_name1'", TextView.class);
    target.tv_ss_name2 = Utils.findRequiredViewAsType(source, R.id.tv_ss_name2, "field 'tv_ss_name2'", TextView.class);
    target.tv_ss_name3 = Utils.findRequiredViewAsType(source, R.id.tv_ss_name3, "field 'tv_ss_name3'", TextView.class);
    target.tv_ss_name4 = Utils.findRequiredViewAsType(source, R.id.tv_ss_name4, "field 'tv_ss_name4'", TextView.class);
    target.rl_arrowup = Utils.findRequiredViewAsType(source, R.id.rl_arrowup, "field 'rl_arrowup'", RelativeLayout.class);
    target.ll_gyxx_detail_list = Utils.findRequiredViewAsType(source, R.id.ll_gyxx_detail_list, "field 'll_gyxx_detail_list'", LinearLayout.class);
    target.ll_shop_gyxx = Utils.findRequiredViewAsType(source, R.id.ll_shop_gyxx, "field 'll_shop_gyxx'", LinearLayout.class);
    target.ll_shop_slzs = Utils.findRequiredViewAsType(source, R.id.ll_shop_slzs, "field 'll_shop_slzs'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.btn_editshop = Utils.findRequiredViewAsType(source, R.id.btn_editshop, "field 'btn_editshop'", Button.class);
    target.iv_userlogo = Utils.findRequiredViewAsType(source, R.id.iv_userlogo, "field 'iv_userlogo'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_major = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tv_major'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_browsenum = Utils.findRequiredViewAsType(source, R.id.tv_browsenum, "field 'tv_browsenum'", TextView.class);
    target.tv_attentionnum = Utils.findRequiredViewAsType(source, R.id.tv_attentionnum, "field 'tv_attentionnum'", TextView.class);
    target.tv_contactnum = Utils.findRequiredViewAsType(source, R.id.tv_contactnum, "field 'tv_contactnum'", TextView.class);
    target.tv_manageday = Utils.findRequiredViewAsType(source, R.id.tv_manageday, "field 'tv_manageday'", TextView.class);
    target.tv_strength = Utils.findRequiredViewAsType(source, R.id.tv_strength, "field 'tv_strength'", TextView.class);
    // gv_pic is typed as the app's own MyGridView, so the view with this id in the layout must be
    // that class.
    target.gv_pic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gv_pic'", MyGridView.class);
    // Two separate rl_nodata views are bound; each takes its own id and field.
    target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
    target.rl_nodata_sl = Utils.findRequiredViewAsType(source, R.id.rl_nodata_sl, "field 'rl_nodata_sl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShopInfoActivity target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its link before clearing fields, so it no longer refers to the activity
    // after this returns.
    this.target = null;

    // Each field set in the constructor is cleared here, so the activity keeps no view references
    // after unbind; a field added above must also be cleared in this list.
    target.iv_back = null;
    target.rl_attention = null;
    target.tv_attention = null;
    target.rl_callphone = null;
    target.rl_gyxx = null;
    target.rl_slzs = null;
    target.tv_gyxx = null;
    target.view_gyxx = null;
    target.tv_slzs = null;
    target.view_slzs = null;
    target.ll_gyxx_zk_list = null;
    target.ll_gyxx_ss = null;
    target.rl_ss_name1 = null;
    target.rl_ss_name2 = null;
    target.rl_ss_name3 = null;
    target.rl_ss_name4 = null;
    target.tv_ss_name1 = null;
    target.tv_ss_name2 = null;
    target.tv_ss_name3 = null;
    target.tv_ss_name4 = null;
    target.rl_arrowup = null;
    target.ll_gyxx_detail_list = null;
    target.ll_shop_gyxx = null;
    target.ll_shop_slzs = null;
    target.ll_bottom = null;
    target.btn_editshop = null;
    target.iv_userlogo = null;
    target.tv_username = null;
    target.tv_major = null;
    target.tv_area = null;
    target.tv_browsenum = null;
    target.tv_attentionnum = null;
    target.tv_contactnum = null;
    target.tv_manageday = null;
    target.tv_strength = null;
    target.gv_pic = null;
    target.rl_nodata = null;
    target.rl_nodata_sl = null;
  }
}

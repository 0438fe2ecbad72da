/*
 * Binds the fourteen category TextViews of a BuyTypeSelectActivity to its fields and releases them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches the given root. Each id is resolved with Utils.findRequiredViewAsType, which throws if
 * a view is absent or is not a TextView. unbind drops the activity reference first, then nulls
 * every field it set.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class BuyTypeSelectActivity_ViewBinding implements Unbinder {
  private BuyTypeSelectActivity target;

  /**
   * Uses the decor view as the root, so the activity's layout must already be set.
   */
  public BuyTypeSelectActivity_ViewBinding(BuyTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from the layout aborts binding with an exception, so the layout must contain
   * every label listed below.
   */
  public BuyTypeSelectActivity_ViewBinding(BuyTypeSelectActivity target, View source) {
    this.target = target;

    // The quoted field names appear only in the error message raised when a lookup fails.
    target.tv_miaomu_qg = Utils.findRequiredViewAsType(source, R.id.tv_miaomu_qg, "field 'tv_miaomu_qg'", TextView.class);
    target.tv_penjing_qg = Utils.findRequiredViewAsType(source, R.id.tv_penjing_qg, "field 'tv_penjing_qg'", TextView.class);
    target.tv_zaoxinshu_qg = Utils.findRequiredViewAsType(source, R.id.tv_zaoxinshu_qg, "field 'tv_zaoxinshu_qg'", TextView.class);
    target.tv_shuishenzhiwu_qg = Utils.findRequiredViewAsType(source, R.id.tv_shuishenzhiwu_qg, "field 'tv_shuishenzhiwu_qg'", TextView.class);
    target.tv_caopicaozhong_qg = Utils.findRequiredViewAsType(source, R.id.tv_caopicaozhong_qg, "field 'tv_caopicaozhong_qg'", TextView.class);
    target.tv_caohuacaozhong_qg = Utils.findRequiredViewAsType(source, R.id.tv_caohuacaozhong_qg, "field 'tv_caohuacaozhong_qg'", TextView.class);
    target.tv_shicai_qg = Utils.findRequiredViewAsType(source, R.id.tv_shicai_qg, "field 'tv_shicai_qg'", TextView.class);
    target.tv_jingshi_qg = Utils.findRequiredViewAsType(source, R.id.tv_jingshi_qg, "field 'tv_jingshi_qg'", TextView.class);
    target.tv_dengju_qg = Utils.findRequiredViewAsType(source, R.id.tv_dengju_qg, "field 'tv_dengju_qg'", TextView.class);
    target.tv_fangfumu_qg = Utils.findRequiredViewAsType(source, R.id.tv_fangfumu_qg, "field 'tv_fangfumu_qg'", TextView.class);
    target.tv_shineihuahui_qg = Utils.findRequiredViewAsType(source, R.id.tv_shineihuahui_qg, "field 'tv_shineihuahui_qg'", TextView.class);
    target.tv_yuanlinggongju_qg = Utils.findRequiredViewAsType(source, R.id.tv_yuanlinggongju_qg, "field 'tv_yuanlinggongju_qg'", TextView.class);
    target.tv_peitaosheshi_qg = Utils.findRequiredViewAsType(source, R.id.tv_peitaosheshi_qg, "field 'tv_peitaosheshi_qg'", TextView.class);
    target.tv_more_qg = Utils.findRequiredViewAsType(source, R.id.tv_more_qg, "field 'tv_more_qg'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the reference can be cleared before the fields are reset.
    BuyTypeSelectActivity target = this.target;
    // A second unbind throws instead of silently resetting fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; the fields are unusable
    // afterwards until binding runs again.
    target.tv_miaomu_qg = null;
    target.tv_penjing_qg = null;
    target.tv_zaoxinshu_qg = null;
    target.tv_shuishenzhiwu_qg = null;
    target.tv_caopicaozhong_qg = null;
    target.tv_caohuacaozhong_qg = null;
    target.tv_shicai_qg = null;
    target.tv_jingshi_qg = null;
    target.tv_dengju_qg = null;
    target.tv_fangfumu_qg = null;
    target.tv_shineihuahui_qg = null;
    target.tv_yuanlinggongju_qg = null;
    target.tv_peitaosheshi_qg = null;
    target.tv_more_qg = null;
  }
}

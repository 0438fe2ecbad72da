/*
 * Fills each @BindView field of ReportActivity by finding the view with the matching id and
 * type-checking it, then clears the same fields in unbind. The one-argument constructor searches
 * the window's decor view, so the activity's content view must already be set when binding
 * happens. The target reference is the only state, and it is cleared on the first unbind, so the
 * binding can be released only once.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Uses the decor view as the search root, which covers the layout set by setContentView.
   */
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field when the id is missing from the
    // layout or the view is of a different class, so a layout change that drops or retypes one of
    // these views fails at bind time.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_gy = Utils.findRequiredViewAsType(source, R.id.ll_gy, "field 'll_gy'", LinearLayout.class);
    target.ll_qg = Utils.findRequiredViewAsType(source, R.id.ll_qg, "field 'll_qg'", LinearLayout.class);
    target.rl_flag1 = Utils.findRequiredViewAsType(source, R.id.rl_flag1, "field 'rl_flag1'", RelativeLayout.class);
    target.rl_flag2 = Utils.findRequiredViewAsType(source, R.id.rl_flag2, "field 'rl_flag2'", RelativeLayout.class);
    target.rl_flag3 = Utils.findRequiredViewAsType(source, R.id.rl_flag3, "field 'rl_flag3'", RelativeLayout.class);
    target.rl_flag4 = Utils.findRequiredViewAsType(source, R.id.rl_flag4, "field 'rl_flag4'", RelativeLayout.class);
    target.rl_flag1_buy = Utils.findRequiredViewAsType(source, R.id.rl_flag1_buy, "field 'rl_flag1_buy'", RelativeLayout.class);
    target.rl_flag2_buy = Utils.findRequiredViewAsType(source, R.id.rl_flag2_buy, "field 'rl_flag2_buy'", RelativeLayout.class);
    target.rl_flag3_buy = Utils.findRequiredViewAsType(source, R.id.rl_flag3_buy, "field 'rl_flag3_buy'", RelativeLayout.class);
    target.iv_flag1 = Utils.findRequiredViewAsType(source, R.id.iv_flag1, "field 'iv_flag1'", ImageView.class);
    target.iv_flag2 = Utils.findRequiredViewAsType(source, R.id.iv_flag2, "field 'iv_flag2'", ImageView.class);
    target.iv_flag3 = Utils.findRequiredViewAsType(source, R.id.iv_flag3, "field 'iv_flag3'", ImageView.class);
    target.iv_flag4 = Utils.findRequiredViewAsType(source, R.id.iv_flag4, "field 'iv_flag4'", ImageView.class);
    target.iv_flag1_buy = Utils.findRequiredViewAsType(source, R.id.iv_flag1_buy, "field 'iv_flag1_buy'", ImageView.class);
    target.iv_flag2_buy = Utils.findRequiredViewAsType(source, R.id.iv_flag2_buy, "field 'iv_flag2_buy'", ImageView.class);
    target.iv_flag3_buy = Utils.findRequiredViewAsType(source, R.id.iv_flag3_buy, "field 'iv_flag3_buy'", ImageView.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so btnClick or the request builders would
    // throw if they ran after unbind.
    target.iv_back = null;
    target.ll_gy = null;
    target.ll_qg = null;
    target.rl_flag1 = null;
    target.rl_flag2 = null;
    target.rl_flag3 = null;
    target.rl_flag4 = null;
    target.rl_flag1_buy = null;
    target.rl_flag2_buy = null;
    target.rl_flag3_buy = null;
    target.iv_flag1 = null;
    target.iv_flag2 = null;
    target.iv_flag3 = null;
    target.iv_flag4 = null;
    target.iv_flag1_buy = null;
    target.iv_flag2_buy = null;
    target.iv_flag3_buy = null;
    target.et_desc = null;
  }
}

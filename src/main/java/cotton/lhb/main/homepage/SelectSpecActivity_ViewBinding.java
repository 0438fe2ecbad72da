/*
 * Fills the spec-selection activity's view fields from a layout and nulls them on unbind. There
 * are two groups. The first holds the controls: a back image, two RelativeLayouts, and numbered
 * TextView and EditText fields. The second holds nineteen LinearLayouts, ll_f1 to ll_f19. The
 * constructor binds both groups in order against one root. Unbind must follow exactly once, and it
 * clears all fifty fields.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

/**
 * 选择规格
 */
public class SelectSpecActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set at construction and set to null by unbind, which uses it
   * to detect a repeated call.
   */
  private SelectSpecActivity target;

  public SelectSpecActivity_ViewBinding(SelectSpecActivity target) {
    // Uses the window's decor view as the root. The activity's content view must be in place
    // before this constructor runs, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSpecActivity_ViewBinding(SelectSpecActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id throws IllegalStateException, and the message names
    // the quoted field. The view must also be an instance of the class given. EditText extends
    // TextView, so an EditText in the layout satisfies a TextView lookup, but a plain TextView
    // under an et_ id fails the EditText lookup.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_f5 = Utils.findRequiredViewAsType(source, R.id.rl_f5, "field 'rl_f5'", RelativeLayout.class);
    target.rl_confirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rl_confirm'", RelativeLayout.class);
    target.tv_f1 = Utils.findRequiredViewAsType(source, R.id.tv_f1, "field 'tv_f1'", TextView.class);
    // The et_fN and et_fbtN fields for indexes 2, 3, 4, 10, 15 and 16 are separate EditText
    // lookups with separate ids. The layout must contain both views of each pair.
    target.et_f2 = Utils.findRequiredViewAsType(source, R.id.et_f2, "field 'et_f2'", EditText.class);
    target.et_fbt2 = Utils.findRequiredViewAsType(source, R.id.et_fbt2, "field 'et_fbt2'", EditText.class);
    target.et_f3 = Utils.findRequiredViewAsType(source, R.id.et_f3, "field 'et_f3'", EditText.class);
    target.et_fbt3 = Utils.findRequiredViewAsType(source, R.id.et_fbt3, "field 'et_fbt3'", EditText.class);
    target.et_f4 = Utils.findRequiredViewAsType(source, R.id.et_f4, "field 'et_f4'", EditText.class);
    target.et_fbt4 = Utils.findRequiredViewAsType(source, R.id.et_fbt4, "field 'et_fbt4'", EditText.class);
    // Indexes 5 to 9, 11 to 13 and 17 to 18 are bound as TextView, not EditText. Changing one of
    // them to an editable field means changing its type here and in the activity's field.
    target.tv_f5 = Utils.findRequiredViewAsType(source, R.id.tv_f5, "field 'tv_f5'", TextView.class);
    target.tv_f6 = Utils.findRequiredViewAsType(source, R.id.tv_f6, "field 'tv_f6'", TextView.class);
    target.tv_f7 = Utils.findRequiredViewAsType(source, R.id.tv_f7, "field 'tv_f7'", TextView.class);
    target.tv_f8 = Utils.findRequiredViewAsType(source, R.id.tv_f8, "field 'tv_f8'", TextView.class);
    target.tv_f9 = Utils.findRequiredViewAsType(source, R.id.tv_f9, "field 'tv_f9'", TextView.class);
    target.et_f10 = Utils.findRequiredViewAsType(source, R.id.et_f10, "field 'et_f10'", EditText.class);
    target.et_fbt10 = Utils.findRequiredViewAsType(source, R.id.et_fbt10, "field 'et_fbt10'", EditText.class);
    target.tv_f11 = Utils.findRequiredViewAsType(source, R.id.tv_f11, "field 'tv_f11'", TextView.class);
    target.tv_f12 = Utils.findRequiredViewAsType(source, R.id.tv_f12, "field 'tv_f12'", TextView.class);
    target.tv_f13 = Utils.findRequiredViewAsType(source, R.id.tv_f13, "field 'tv_f13'", TextView.class);
    target.et_f14 = Utils.findRequiredViewAsType(source, R.id.et_f14, "field 'et_f14'", EditText.class);
    target.et_f15 = Utils.findRequiredViewAsType(source, R.id.et_f15, "field 'et_f15'", EditText.class);
    target.et_fbt15 = Utils.findRequiredViewAsType(source, R.id.et_fbt15, "field 'et_fbt15'", EditText.class);
    target.et_f16 = Utils.findRequiredViewAsType(source, R.id.et_f16, "field 'et_f16'", EditText.class);
    target.et_fbt16 = Utils.findRequiredViewAsType(source, R.id.et_fbt16, "field 'et_fbt16'", EditText.class);
    // Index 17 has three text views and index 18 has two, each with its own id. All five must
    // exist in the layout.
    target.tv_f171 = Utils.findRequiredViewAsType(source, R.id.tv_f171, "field 'tv_f171'", TextView.class);
    target.tv_f172 = Utils.findRequiredViewAsType(source, R.id.tv_f172, "field 'tv_f172'", TextView.class);
    target.tv_f173 = Utils.findRequiredViewAsType(source, R.id.tv_f173, "field 'tv_f173'", TextView.class);
    target.tv_f181 = Utils.findRequiredViewAsType(source, R.id.tv_f181, "field 'tv_f181'", TextView.class);
    target.tv_f182 = Utils.findRequiredViewAsType(source, R.id.tv_f182, "field 'tv_f182'", TextView.class);
    // Index 19 uses a single EditText without a matching et_fbt partner, unlike the other editable
    // indexes that have pairs.
    target.et_f19 = Utils.findRequiredViewAsType(source, R.id.et_f19, "field 'et_f19'", EditText.class);

    // The nineteen LinearLayouts are bound in index order from 1 to 19. Each id is required even
    // though no other view in this class is looked up through them.
    target.ll_f1 = Utils.findRequiredViewAsType(source, R.id.ll_f1, "field 'll_f1'", LinearLayout.class);
    target.ll_f2 = Utils.findRequiredViewAsType(source, R.id.ll_f2, "field 'll_f2'", LinearLayout.class);
    target.ll_f3 = Utils.findRequiredViewAsType(source, R.id.ll_f3, "field 'll_f3'", LinearLayout.class);
    target.ll_f4 = Utils.findRequiredViewAsType(source, R.id.ll_f4, "field 'll_f4'", LinearLayout.class);
    target.ll_f5 = Utils.findRequiredViewAsType(source, R.id.ll_f5, "field 'll_f5'", LinearLayout.class);
    target.ll_f6 = Utils.findRequiredViewAsType(source, R.id.ll_f6, "field 'll_f6'", LinearLayout.class);
    target.ll_f7 = Utils.findRequiredViewAsType(source, R.id.ll_f7, "field 'll_f7'", LinearLayout.class);
    target.ll_f8 = Utils.findRequiredViewAsType(source, R.id.ll_f8, "field 'll_f8'", LinearLayout.class);
    target.ll_f9 = Utils.findRequiredViewAsType(source, R.id.ll_f9, "field 'll_f9'", LinearLayout.class);
    target.ll_f10 = Utils.findRequiredViewAsType(source, R.id.ll_f10, "field 'll_f10'", LinearLayout.class);
    target.ll_f11 = Utils.findRequiredViewAsType(source, R.id.ll_f11, "field 'll_f11'", LinearLayout.class);
    target.ll_f12 = Utils.findRequiredViewAsType(source, R.id.ll_f12, "field 'll_f12'", LinearLayout.class);
    target.ll_f13 = Utils.findRequiredViewAsType(source, R.id.ll_f13, "field 'll_f13'", LinearLayout.class);
    target.ll_f14 = Utils.findRequiredViewAsType(source, R.id.ll_f14, "field 'll_f14'", LinearLayout.class);
    target.ll_f15 = Utils.findRequiredViewAsType(source, R.id.ll_f15, "field 'll_f15'", LinearLayout.class);
    target.ll_f16 = Utils.findRequiredViewAsType(source, R.id.ll_f16, "field 'll_f16'", LinearLayout.class);
    target.ll_f17 = Utils.findRequiredViewAsType(source, R.id.ll_f17, "field 'll_f17'", LinearLayout.class);
    target.ll_f18 = Utils.findRequiredViewAsType(source, R.id.ll_f18, "field 'll_f18'", LinearLayout.class);
    target.ll_f19 = Utils.findRequiredViewAsType(source, R.id.ll_f19, "field 'll_f19'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectSpecActivity target = this.target;
    // A second unbind throws IllegalStateException instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the check above rejects any later
    // call.
    this.target = null;

    // Nulls the fifty view fields in the same order they were assigned: thirty-one controls and
    // then the nineteen layouts. A field added to the constructor needs a line here as well.
    target.iv_back = null;
    target.rl_f5 = null;
    target.rl_confirm = null;
    target.tv_f1 = null;
    target.et_f2 = null;
    target.et_fbt2 = null;
    target.et_f3 = null;
    target.et_fbt3 = null;
    target.et_f4 = null;
    target.et_fbt4 = null;
    target.tv_f5 = null;
    target.tv_f6 = null;
    target.tv_f7 = null;
    target.tv_f8 = null;
    target.tv_f9 = null;
    target.et_f10 = null;
    target.et_fbt10 = null;
    target.tv_f11 = null;
    target.tv_f12 = null;
    target.tv_f13 = null;
    target.et_f14 = null;
    target.et_f15 = null;
    target.et_fbt15 = null;
    target.et_f16 = null;
    target.et_fbt16 = null;
    target.tv_f171 = null;
    target.tv_f172 = null;
    target.tv_f173 = null;
    target.tv_f181 = null;
    target.tv_f182 = null;
    target.et_f19 = null;
    target.ll_f1 = null;
    target.ll_f2 = null;
    target.ll_f3 = null;
    target.ll_f4 = null;
    target.ll_f5 = null;
    target.ll_f6 = null;
    target.ll_f7 = null;
    target.ll_f8 = null;
    target.ll_f9 = null;
    target.ll_f10 = null;
    target.ll_f11 = null;
    target.ll_f12 = null;
    target.ll_f13 = null;
    target.ll_f14 = null;
    target.ll_f15 = null;
    target.ll_f16 = null;
    target.ll_f17 = null;
    target.ll_f18 = null;
    target.ll_f19 = null;
  }
}

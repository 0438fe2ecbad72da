/*
 * Finds iv_back and lv_offer by id in a source view and assigns them to the activity's fields.
 * findRequiredViewAsType throws if a view is absent or of another type. Unbind clears both fields.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class OfferBussOpporActivity_ViewBinding implements Unbinder {
  private OfferBussOpporActivity target;

  public OfferBussOpporActivity_ViewBinding(OfferBussOpporActivity target) {
    // With no explicit source, views are searched in the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OfferBussOpporActivity_ViewBinding(OfferBussOpporActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.lv_offer = Utils.findRequiredViewAsType(source, R.id.lv_offer, "field 'lv_offer'", CustomListView.class);
  }

  @Override
  public void unbind() {
    OfferBussOpporActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.lv_offer = null;
  }
}

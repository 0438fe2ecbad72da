package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

/**
 * Connects the back button and offer list of OfferListActivity. unbind() nulls them and may be
 * called only once.
 */
public class OfferListActivity_ViewBinding implements Unbinder {
  private OfferListActivity target;

  public OfferListActivity_ViewBinding(OfferListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfferListActivity_ViewBinding(OfferListActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or is bound to a view of another class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.lv_offer_list = Utils.findRequiredViewAsType(source, R.id.lv_offer_list, "field 'lv_offer_list'", CustomListView.class);
  }

  @Override
  public void unbind() {
    OfferListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.lv_offer_list = null;
  }
}

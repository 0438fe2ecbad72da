/*
 * Finds the three views SettleRecordDetailsActivity uses by id under a root view and stores them
 * in its fields; unbind clears those fields again.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class SettleRecordDetailsActivity_ViewBinding implements Unbinder {
  private SettleRecordDetailsActivity target;

  public SettleRecordDetailsActivity_ViewBinding(SettleRecordDetailsActivity target) {
    // Searches the activity's window decor view, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SettleRecordDetailsActivity_ViewBinding(SettleRecordDetailsActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'lv_details'", CustomListView.class);
    target.tv_settleamount = Utils.findRequiredViewAsType(source, R.id.tv_settleamount, "field 'tv_settleamount'", TextView.class);
  }

  @Override
  public void unbind() {
    SettleRecordDetailsActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.lv_details = null;
    target.tv_settleamount = null;
  }
}

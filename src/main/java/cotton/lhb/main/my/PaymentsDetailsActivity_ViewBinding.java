/*
 * Connects a PaymentsDetailsActivity to its layout by finding eleven views by id under a root view
 * and storing each in the matching field. These are the back button, the list, and a container,
 * label and underline for each of the three tabs. unbind sets all eleven fields back to null and
 * drops the activity reference.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class PaymentsDetailsActivity_ViewBinding implements Unbinder {
  private PaymentsDetailsActivity target;

  public PaymentsDetailsActivity_ViewBinding(PaymentsDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentsDetailsActivity_ViewBinding(PaymentsDetailsActivity target, View source) {
    this.target = target;

    // Each typed lookup throws an exception naming the field if the id is missing or the view has
    // another class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.lv_payments = Utils.findRequiredViewAsType(source, R.id.lv_payments, "field 'lv_payments'", CustomListView.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    // The three underline fields are plain View, so they are looked up without a type check.
    target.view_all = Utils.findRequiredView(source, R.id.view_all, "field 'view_all'");
    target.rl_income = Utils.findRequiredViewAsType(source, R.id.rl_income, "field 'rl_income'", RelativeLayout.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.view_income = Utils.findRequiredView(source, R.id.view_income, "field 'view_income'");
    target.rl_outcome = Utils.findRequiredViewAsType(source, R.id.rl_outcome, "field 'rl_outcome'", RelativeLayout.class);
    target.tv_outcome = Utils.findRequiredViewAsType(source, R.id.tv_outcome, "field 'tv_outcome'", TextView.class);
    target.view_outcome = Utils.findRequiredView(source, R.id.view_outcome, "field 'view_outcome'");
  }

  @Override
  public void unbind() {
    PaymentsDetailsActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.lv_payments = null;
    target.rl_all = null;
    target.tv_all = null;
    target.view_all = null;
    target.rl_income = null;
    target.tv_income = null;
    target.view_income = null;
    target.rl_outcome = null;
    target.tv_outcome = null;
    target.view_outcome = null;
  }
}

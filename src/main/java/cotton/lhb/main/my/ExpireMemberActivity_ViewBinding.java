/*
 * Binds the two view fields of ExpireMemberActivity by id from a root view and clears them on
 * unbind; the one-argument constructor uses the window decor view as that root. A missing id or a
 * view of the wrong type throws with the quoted field name, and a second unbind throws.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class ExpireMemberActivity_ViewBinding implements Unbinder {
  private ExpireMemberActivity target;

  public ExpireMemberActivity_ViewBinding(ExpireMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpireMemberActivity_ViewBinding(ExpireMemberActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.lv_expiremember = Utils.findRequiredViewAsType(source, R.id.lv_expiremember, "field 'lv_expiremember'", CustomListView.class);
  }

  @Override
  public void unbind() {
    ExpireMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.lv_expiremember = null;
  }
}

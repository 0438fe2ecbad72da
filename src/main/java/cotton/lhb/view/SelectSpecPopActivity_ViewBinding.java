/*
 * Binds the list container of SelectSpecPopActivity by id from the decor view and clears it on
 * unbind. A missing or wrongly typed view throws during binding, and a second unbind throws
 * IllegalStateException.
 */
package cotton.lhb.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class SelectSpecPopActivity_ViewBinding implements Unbinder {
  private SelectSpecPopActivity target;

  public SelectSpecPopActivity_ViewBinding(SelectSpecPopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectSpecPopActivity_ViewBinding(SelectSpecPopActivity target, View source) {
    this.target = target;

    // initView adds its rows to this container, so binding must finish before initView runs.
    target.ll_item_list = Utils.findRequiredViewAsType(source, R.id.ll_item_list, "field 'll_item_list'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectSpecPopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item_list = null;
  }
}

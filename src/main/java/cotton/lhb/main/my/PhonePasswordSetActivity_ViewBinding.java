/*
 * Connects the annotated fields of PhonePasswordSetActivity to views in its layout. The
 * constructor looks up six ids in the given root view and assigns each to its field. A view that
 * is missing or has the wrong type throws at bind time. unbind nulls those fields and the stored
 * target.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class PhonePasswordSetActivity_ViewBinding implements Unbinder {
  private PhonePasswordSetActivity target;

  public PhonePasswordSetActivity_ViewBinding(PhonePasswordSetActivity target) {
    // With no root given, the lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhonePasswordSetActivity_ViewBinding(PhonePasswordSetActivity target, View source) {
    this.target = target;

    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.lv_agent = Utils.findRequiredViewAsType(source, R.id.lv_agent, "field 'lv_agent'", CustomListView.class);
    target.tv_agent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tv_agent'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  public void unbind() {
    PhonePasswordSetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.lv_agent = null;
    target.tv_agent = null;
    target.ll_search = null;
    target.ll_bottom = null;
    target.et_search = null;
  }
}

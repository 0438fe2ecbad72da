/*
 * Fills PhonePasswordActivity's four annotated view fields with views found by id when
 * ButterKnife.bind runs in onCreate, and sets them to null again on unbind. Each lookup carries
 * its field's name so that a missing or mistyped view can be reported.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class PhonePasswordActivity_ViewBinding implements Unbinder {
  private PhonePasswordActivity target;

  public PhonePasswordActivity_ViewBinding(PhonePasswordActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PhonePasswordActivity_ViewBinding(PhonePasswordActivity target, View source) {
    this.target = target;

    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_agent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tv_agent'", TextView.class);
    target.lv_agent = Utils.findRequiredViewAsType(source, R.id.lv_agent, "field 'lv_agent'", CustomListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    PhonePasswordActivity target = this.target;
    // unbind works only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.tv_agent = null;
    target.lv_agent = null;
    target.searchView = null;
  }
}

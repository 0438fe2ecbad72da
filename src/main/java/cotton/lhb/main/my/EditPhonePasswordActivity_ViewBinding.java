/*
 * Looks up the password field and the OK image of an EditPhonePasswordActivity layout and stores
 * them in its fields, then nulls them on unbind. The one-argument constructor uses the window's
 * decor view as the search root.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class EditPhonePasswordActivity_ViewBinding implements Unbinder {
  private EditPhonePasswordActivity target;

  @UiThread
  public EditPhonePasswordActivity_ViewBinding(EditPhonePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhonePasswordActivity_ViewBinding(EditPhonePasswordActivity target, View source) {
    this.target = target;

    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhonePasswordActivity target = this.target;
    // target is cleared before the fields, so this unbind can succeed only once; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.btn_ok = null;
  }
}

/*
 * Connects the annotated fields of PhonePasswordUpdateActivity to views in its layout. The
 * constructor looks up four ids in the given root view, and a missing or wrong-typed view throws
 * at bind time. unbind nulls those fields and the stored target.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class PhonePasswordUpdateActivity_ViewBinding implements Unbinder {
  private PhonePasswordUpdateActivity target;

  public PhonePasswordUpdateActivity_ViewBinding(PhonePasswordUpdateActivity target) {
    // With no root given, the lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhonePasswordUpdateActivity_ViewBinding(PhonePasswordUpdateActivity target,
      View source) {
    this.target = target;

    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", Button.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
  }

  @Override
  public void unbind() {
    PhonePasswordUpdateActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_code = null;
    target.et_password = null;
    target.et_phone = null;
    target.et_code = null;
  }
}

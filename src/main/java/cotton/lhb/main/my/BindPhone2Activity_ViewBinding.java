/*
 * Connects BindPhone2Activity's three view fields to views in a layout by id, and later clears
 * them. Each lookup throws if the id is missing or the view has the wrong type, so a layout
 * mismatch shows up at bind time. The one-argument constructor searches the activity window's
 * decor view.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class BindPhone2Activity_ViewBinding implements Unbinder
{
  private BindPhone2Activity target;

  public BindPhone2Activity_ViewBinding(BindPhone2Activity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhone2Activity_ViewBinding(BindPhone2Activity target, View source)
  {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", TextView.class);
  }

  @Override
  public void unbind()
  {
    BindPhone2Activity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.btn_code = null;
  }
}

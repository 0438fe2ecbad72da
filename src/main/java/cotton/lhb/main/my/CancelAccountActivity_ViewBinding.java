/*
 * Connects CancelAccountActivity's button and phone text fields to views in a layout by id,
 * throwing at bind time if either id is absent or has the wrong type. unbind sets both fields back
 * to null, and a second unbind throws IllegalStateException because target is already cleared.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class CancelAccountActivity_ViewBinding implements Unbinder
{
  private CancelAccountActivity target;

  public CancelAccountActivity_ViewBinding(CancelAccountActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountActivity_ViewBinding(CancelAccountActivity target, View source)
  {
    this.target = target;

    target.btn_contact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'btn_contact'", Button.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  public void unbind()
  {
    CancelAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_contact = null;
    target.tv_phone = null;
  }
}

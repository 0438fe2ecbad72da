/*
 * Binds FirstPopActivity's three @BindView fields through ButterKnife. Each id is looked up under
 * the window's decor view, or under a given root view, and assigned cast to the field's type.
 * unbind clears the fields again and throws if it is called a second time.
 */
package cotton.lhb.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class FirstPopActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a repeated unbind fail.
   */
  private FirstPopActivity target;

  @UiThread
  public FirstPopActivity_ViewBinding(FirstPopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstPopActivity_ViewBinding(FirstPopActivity target, View source) {
    this.target = target;

    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.tv_use_terms = Utils.findRequiredViewAsType(source, R.id.tv_use_terms, "field 'tv_use_terms'", TextView.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm = null;
    target.tv_use_terms = null;
    target.tv_privacy = null;
  }
}

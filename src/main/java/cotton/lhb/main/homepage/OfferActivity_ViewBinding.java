/*
 * Binds OfferActivity's twelve view fields to the views with matching ids and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any root view given. Utils.findRequiredViewAsType finds each view and casts it to
 * the field's type, and the quoted text names the field.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class OfferActivity_ViewBinding implements Unbinder {
  private OfferActivity target;

  @UiThread
  public OfferActivity_ViewBinding(OfferActivity target) {
    // Uses the whole window as the root, so every id must exist in the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferActivity_ViewBinding(OfferActivity target, View source) {
    // Kept so unbind knows which activity's fields to clear.
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.tv_type1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tv_type1'", TextView.class);
    target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.rv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rv_images'", RecyclerView.class);
    target.tv_pic_hint = Utils.findRequiredViewAsType(source, R.id.tv_pic_hint, "field 'tv_pic_hint'", TextView.class);
    target.iv_userlogo = Utils.findRequiredViewAsType(source, R.id.iv_userlogo, "field 'iv_userlogo'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_buyname = Utils.findRequiredViewAsType(source, R.id.tv_buyname, "field 'tv_buyname'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer holds the activity.
    this.target = null;

    target.iv_back = null;
    target.btn_confirm = null;
    target.et_price = null;
    target.tv_type1 = null;
    target.tv_type2 = null;
    target.tv_area = null;
    target.rv_images = null;
    target.tv_pic_hint = null;
    target.iv_userlogo = null;
    target.tv_username = null;
    target.tv_buyname = null;
    target.tv_unit = null;
  }
}

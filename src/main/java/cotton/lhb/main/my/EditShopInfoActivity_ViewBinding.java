/*
 * Looks up each view field of EditShopInfoActivity by id inside a given root view and assigns it,
 * then nulls the same fields again on unbind. The one-argument constructor uses the activity's
 * window decor view as the root, so it must run after the activity's content view is set or the
 * lookups fail. Each lookup uses the ButterKnife helper, which casts the found view to the
 * requested class and throws an exception naming the quoted field if the id is absent or the view
 * has another type. A binding can be unbound only once.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class EditShopInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared, which the guard
   * in unbind checks.
   */
  private EditShopInfoActivity target;

  public EditShopInfoActivity_ViewBinding(EditShopInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditShopInfoActivity_ViewBinding(EditShopInfoActivity target, View source) {
    this.target = target;

    // Lookups run in field order and the first missing id throws, leaving every later field
    // unassigned, so the layout must contain all twenty ids listed here.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_selectphoto = Utils.findRequiredViewAsType(source, R.id.ll_selectphoto, "field 'll_selectphoto'", LinearLayout.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    target.et_major = Utils.findRequiredViewAsType(source, R.id.et_major, "field 'et_major'", EditText.class);
    target.et_position = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'et_position'", EditText.class);
    target.et_wechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'et_wechat'", EditText.class);
    target.et_qq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'et_qq'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_website = Utils.findRequiredViewAsType(source, R.id.et_website, "field 'et_website'", EditText.class);
    target.tv_recaddress = Utils.findRequiredViewAsType(source, R.id.tv_recaddress, "field 'tv_recaddress'", TextView.class);
    target.et_strength = Utils.findRequiredViewAsType(source, R.id.et_strength, "field 'et_strength'", EditText.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.rl_addr = Utils.findRequiredViewAsType(source, R.id.rl_addr, "field 'rl_addr'", RelativeLayout.class);
    target.rl_recv = Utils.findRequiredViewAsType(source, R.id.rl_recv, "field 'rl_recv'", RelativeLayout.class);
    target.rv_shopimage = Utils.findRequiredViewAsType(source, R.id.rv_shopimage, "field 'rv_shopimage'", RecyclerView.class);
    target.tv_pic_hint = Utils.findRequiredViewAsType(source, R.id.tv_pic_hint, "field 'tv_pic_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    EditShopInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity, and the nulled fields no longer hold its views.
    this.target = null;

    target.iv_back = null;
    target.ll_selectphoto = null;
    target.iv_photo = null;
    target.et_name = null;
    target.tv_phone = null;
    target.tv_addr = null;
    target.et_company = null;
    target.et_major = null;
    target.et_position = null;
    target.et_wechat = null;
    target.et_qq = null;
    target.et_email = null;
    target.et_website = null;
    target.tv_recaddress = null;
    target.et_strength = null;
    target.rl_phone = null;
    target.rl_addr = null;
    target.rl_recv = null;
    target.rv_shopimage = null;
    target.tv_pic_hint = null;
  }
}

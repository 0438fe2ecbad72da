/*
 * Connects ShowBuyInfoActivity's view fields to the views of a layout and later releases them. The
 * one-argument constructor takes the activity window's decor view as the root and hands off to the
 * two-argument one. That constructor looks up each id under the given root and assigns the
 * matching field. unbind clears the same fields and the stored target, and only one unbind per
 * binding is allowed.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class ShowBuyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ShowBuyInfoActivity target;

  public ShowBuyInfoActivity_ViewBinding(ShowBuyInfoActivity target) {
    // Binding against the decor view needs the activity's content to be set first, as onCreate
    // does before calling bind.
    this(target, target.getWindow().getDecorView());
  }

  public ShowBuyInfoActivity_ViewBinding(ShowBuyInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_userlogo = Utils.findRequiredViewAsType(source, R.id.iv_userlogo, "field 'iv_userlogo'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_buynum = Utils.findRequiredViewAsType(source, R.id.tv_buynum, "field 'tv_buynum'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.tv_describes = Utils.findRequiredViewAsType(source, R.id.tv_describes, "field 'tv_describes'", TextView.class);
    target.rv_buyimage = Utils.findRequiredViewAsType(source, R.id.rv_buyimage, "field 'rv_buyimage'", RecyclerView.class);
    target.rl_callphone = Utils.findRequiredViewAsType(source, R.id.rl_callphone, "field 'rl_callphone'", RelativeLayout.class);
    // The rl_price id fills the field named rl_pric.
    target.rl_pric = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rl_pric'", RelativeLayout.class);
    target.rl_inform = Utils.findRequiredViewAsType(source, R.id.rl_inform, "field 'rl_inform'", RelativeLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_buyername = Utils.findRequiredViewAsType(source, R.id.tv_buyername, "field 'tv_buyername'", TextView.class);
    target.tv_buyerphone = Utils.findRequiredViewAsType(source, R.id.tv_buyerphone, "field 'tv_buyerphone'", TextView.class);
    target.ll_buyername = Utils.findRequiredViewAsType(source, R.id.ll_buyername, "field 'll_buyername'", LinearLayout.class);
    // v_buyername and v_buyerphone are plain View fields, so they are looked up without a type
    // check.
    target.v_buyername = Utils.findRequiredView(source, R.id.v_buyername, "field 'v_buyername'");
    target.ll_buyerphone = Utils.findRequiredViewAsType(source, R.id.ll_buyerphone, "field 'll_buyerphone'", LinearLayout.class);
    target.v_buyerphone = Utils.findRequiredView(source, R.id.v_buyerphone, "field 'v_buyerphone'");
  }

  @Override
  public void unbind() {
    ShowBuyInfoActivity target = this.target;
    // A second unbind throws, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped first. Each field below is then set to null, so the activity
    // no longer refers to these views.
    this.target = null;

    target.iv_back = null;
    target.iv_userlogo = null;
    target.tv_username = null;
    target.tv_distance = null;
    target.tv_buynum = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_spec = null;
    target.tv_area = null;
    target.tv_address = null;
    target.tv_endtime = null;
    target.tv_describes = null;
    target.rv_buyimage = null;
    target.rl_callphone = null;
    target.rl_pric = null;
    target.rl_inform = null;
    target.ll_bottom = null;
    target.tv_buyername = null;
    target.tv_buyerphone = null;
    target.ll_buyername = null;
    target.v_buyername = null;
    target.ll_buyerphone = null;
    target.v_buyerphone = null;
  }
}

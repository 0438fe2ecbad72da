/*
 * Assigns each view field of IMAgentActivity from the given root by id and nulls them all again in
 * unbind. The one-argument form uses the window decor view as the root, so the content view must
 * already be set. Each lookup throws an exception naming the quoted field when the id is missing
 * or the view has another type.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class IMAgentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null to detect a second call.
   */
  private IMAgentActivity target;

  public IMAgentActivity_ViewBinding(IMAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IMAgentActivity_ViewBinding(IMAgentActivity target, View source) {
    this.target = target;

    // Lookups stop at the first failure and leave the later fields unset, so the layout must
    // contain all fifteen ids.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_proportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tv_proportion'", TextView.class);
    target.tv_agentadress = Utils.findRequiredViewAsType(source, R.id.tv_agentadress, "field 'tv_agentadress'", TextView.class);
    target.tv_cansettle = Utils.findRequiredViewAsType(source, R.id.tv_cansettle, "field 'tv_cansettle'", TextView.class);
    target.tv_alreadysettle = Utils.findRequiredViewAsType(source, R.id.tv_alreadysettle, "field 'tv_alreadysettle'", TextView.class);
    target.iv_myuser = Utils.findRequiredViewAsType(source, R.id.iv_myuser, "field 'iv_myuser'", ImageView.class);
    target.iv_mymember = Utils.findRequiredViewAsType(source, R.id.iv_mymember, "field 'iv_mymember'", ImageView.class);
    target.iv_expiremember = Utils.findRequiredViewAsType(source, R.id.iv_expiremember, "field 'iv_expiremember'", ImageView.class);
    target.iv_dividedetails = Utils.findRequiredViewAsType(source, R.id.iv_dividedetails, "field 'iv_dividedetails'", ImageView.class);
    target.iv_settlepay = Utils.findRequiredViewAsType(source, R.id.iv_settlepay, "field 'iv_settlepay'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_hint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tv_hint1'", TextView.class);
    target.tv_hint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tv_hint2'", TextView.class);
  }

  @Override
  public void unbind() {
    IMAgentActivity target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields removes the activity's references to its views after unbind.
    target.tv_name = null;
    target.tv_no = null;
    target.tv_status = null;
    target.tv_proportion = null;
    target.tv_agentadress = null;
    target.tv_cansettle = null;
    target.tv_alreadysettle = null;
    target.iv_myuser = null;
    target.iv_mymember = null;
    target.iv_expiremember = null;
    target.iv_dividedetails = null;
    target.iv_settlepay = null;
    target.tv_hint = null;
    target.tv_hint1 = null;
    target.tv_hint2 = null;
  }
}

/*
 * Connects MyAgentActivity's @BindView fields to the views of its layout, and disconnects them
 * again. The one-argument constructor uses the activity's decor view as the search root. The
 * two-argument constructor looks up each id under that root, checks the view's type and assigns
 * the field. unbind nulls every field and the target, so the activity no longer holds the views.
 * This class has no other methods.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class MyAgentActivity_ViewBinding implements Unbinder {
  private MyAgentActivity target;

  public MyAgentActivity_ViewBinding(MyAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAgentActivity_ViewBinding(MyAgentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", Button.class);
    target.iv_userlogo = Utils.findRequiredViewAsType(source, R.id.iv_userlogo, "field 'iv_userlogo'", ImageView.class);
    target.tv_agentname = Utils.findRequiredViewAsType(source, R.id.tv_agentname, "field 'tv_agentname'", TextView.class);
    target.tv_agentno = Utils.findRequiredViewAsType(source, R.id.tv_agentno, "field 'tv_agentno'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.rl_bind = Utils.findRequiredViewAsType(source, R.id.rl_bind, "field 'rl_bind'", RelativeLayout.class);
    target.ll_agent = Utils.findRequiredViewAsType(source, R.id.ll_agent, "field 'll_agent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyAgentActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.btn_bind = null;
    target.iv_userlogo = null;
    target.tv_agentname = null;
    target.tv_agentno = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.rl_bind = null;
    target.ll_agent = null;
  }
}

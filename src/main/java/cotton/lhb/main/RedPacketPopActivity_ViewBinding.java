/*
 * Binds three views of a RedPacketPopActivity to its fields and later releases them. Each id is
 * looked up under a root view with Utils.findRequiredViewAsType, which throws if the view is
 * absent or of another type. unbind nulls the same fields and rejects a second call.
 */
package cotton.lhb.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class RedPacketPopActivity_ViewBinding implements Unbinder {
  private RedPacketPopActivity target;

  /**
   * With no root given, the activity window's decor view is searched, so the content view must
   * already be set.
   */
  public RedPacketPopActivity_ViewBinding(RedPacketPopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketPopActivity_ViewBinding(RedPacketPopActivity target, View source) {
    this.target = target;

    target.ll_redpacket = Utils.findRequiredViewAsType(source, R.id.ll_redpacket, "field 'll_redpacket'", LinearLayout.class);
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPacketPopActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of nulling
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_redpacket = null;
    target.ll_money = null;
    target.tv_money = null;
  }
}

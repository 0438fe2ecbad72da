/*
 * Binds the twelve views of the settings screen to the activity's fields, and sets every one of
 * those fields back to null on unbind. Each lookup is required, so a layout missing any of these
 * ids fails while binding. The single-argument constructor searches the window's decor view, which
 * needs the content view set before binding, as MoreSettingActivity does right after
 * setContentView.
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

/*
*管理系统设置界面，UI组件与java代码的绑定
*
*/

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_aboutus = Utils.findRequiredViewAsType(source, R.id.ll_aboutus, "field 'll_aboutus'", LinearLayout.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.rl_cache = Utils.findRequiredViewAsType(source, R.id.rl_cache, "field 'rl_cache'", RelativeLayout.class);
    target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.ll_myagent = Utils.findRequiredViewAsType(source, R.id.ll_myagent, "field 'll_myagent'", LinearLayout.class);
    target.ll_agent = Utils.findRequiredViewAsType(source, R.id.ll_agent, "field 'll_agent'", LinearLayout.class);
    target.ll_logout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'll_logout'", LinearLayout.class);
    target.ll_edit_pwd = Utils.findRequiredViewAsType(source, R.id.ll_edit_pwd, "field 'll_edit_pwd'", LinearLayout.class);
    // This field is a plain View, so it is looked up without a type cast, unlike the other eleven.
    target.view_edit_pwd = Utils.findRequiredView(source, R.id.view_edit_pwd, "field 'view_edit_pwd'");
  }

  @Override
  public void unbind() {
    MoreSettingActivity target = this.target;
    // A second call to unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ll_aboutus = null;
    target.rl_phone = null;
    target.rl_cache = null;
    target.btn_logout = null;
    target.tv_cache = null;
    target.tv_phone = null;
    target.ll_myagent = null;
    target.ll_agent = null;
    target.ll_logout = null;
    target.ll_edit_pwd = null;
    target.view_edit_pwd = null;
  }
}

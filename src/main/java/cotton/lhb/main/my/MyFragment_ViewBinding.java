/*
 * Connects MyFragment's @BindView fields to views in an inflated layout and disconnects them
 * again. The constructor looks up each view by id in the source view and casts it to the field's
 * type. Utils.findRequiredViewAsType throws when a required view is missing, and the quoted field
 * name goes into that error message. unbind sets every field and the stored target to null, and a
 * second call throws.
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

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.iv_userlogo = Utils.findRequiredViewAsType(source, R.id.iv_userlogo, "field 'iv_userlogo'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_myshop = Utils.findRequiredViewAsType(source, R.id.tv_myshop, "field 'tv_myshop'", TextView.class);
    // The layout id ll_mycollect is bound to the field spelled ll_myconllect, so renaming either
    // one means changing this line too.
    target.ll_myconllect = Utils.findRequiredViewAsType(source, R.id.ll_mycollect, "field 'll_myconllect'", LinearLayout.class);
    target.ll_myfocus = Utils.findRequiredViewAsType(source, R.id.ll_myfocus, "field 'll_myfocus'", LinearLayout.class);
    target.ll_lastcontact = Utils.findRequiredViewAsType(source, R.id.ll_lastcontact, "field 'll_lastcontact'", LinearLayout.class);
    target.tv_collectcount = Utils.findRequiredViewAsType(source, R.id.tv_collectcount, "field 'tv_collectcount'", TextView.class);
    target.tv_followcount = Utils.findRequiredViewAsType(source, R.id.tv_followcount, "field 'tv_followcount'", TextView.class);
    target.tv_contactcount = Utils.findRequiredViewAsType(source, R.id.tv_contactcount, "field 'tv_contactcount'", TextView.class);
    target.btn_mysell = Utils.findRequiredViewAsType(source, R.id.btn_mysell, "field 'btn_mysell'", Button.class);
    target.btn_mybuy = Utils.findRequiredViewAsType(source, R.id.btn_mybuy, "field 'btn_mybuy'", Button.class);
    target.btn_bjsj = Utils.findRequiredViewAsType(source, R.id.btn_bjsj, "field 'btn_bjsj'", Button.class);
    target.btn_ver_update = Utils.findRequiredViewAsType(source, R.id.btn_ver_update, "field 'btn_ver_update'", Button.class);
    target.btn_faq = Utils.findRequiredViewAsType(source, R.id.btn_faq, "field 'btn_faq'", Button.class);
    target.btn_callphone = Utils.findRequiredViewAsType(source, R.id.btn_callphone, "field 'btn_callphone'", Button.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    target.rl_rzfw = Utils.findRequiredViewAsType(source, R.id.rl_rzfw, "field 'rl_rzfw'", RelativeLayout.class);
    target.iv_rm = Utils.findRequiredViewAsType(source, R.id.iv_rm, "field 'iv_rm'", ImageView.class);
    target.iv_hy = Utils.findRequiredViewAsType(source, R.id.iv_hy, "field 'iv_hy'", ImageView.class);
    target.iv_rz = Utils.findRequiredViewAsType(source, R.id.iv_rz, "field 'iv_rz'", ImageView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.btn_mywallet = Utils.findRequiredViewAsType(source, R.id.btn_mywallet, "field 'btn_mywallet'", Button.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Calling unbind a second time is rejected instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, which makes any later unbind fail at the check above.
    this.target = null;

    // Nulling each field drops the fragment's references to the views.
    target.iv_userlogo = null;
    target.tv_username = null;
    target.tv_myshop = null;
    target.ll_myconllect = null;
    target.ll_myfocus = null;
    target.ll_lastcontact = null;
    target.tv_collectcount = null;
    target.tv_followcount = null;
    target.tv_contactcount = null;
    target.btn_mysell = null;
    target.btn_mybuy = null;
    target.btn_bjsj = null;
    target.btn_ver_update = null;
    target.btn_faq = null;
    target.btn_callphone = null;
    target.iv_setting = null;
    target.rl_rzfw = null;
    target.iv_rm = null;
    target.iv_hy = null;
    target.iv_rz = null;
    target.tv_share = null;
    target.btn_mywallet = null;
  }
}

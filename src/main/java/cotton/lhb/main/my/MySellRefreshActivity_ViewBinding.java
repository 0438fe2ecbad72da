/*
 * Binds the six view fields of MySellRefreshActivity by id from a source view and clears them
 * again on unbind. Utils.findRequiredViewAsType fails when an id is missing or has the wrong view
 * type. The one-argument constructor uses the window's decor view as the source, so it needs a
 * content view to be set first. unbind clears the binding's target before nulling the fields, so a
 * second call throws.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class MySellRefreshActivity_ViewBinding implements Unbinder {
  private MySellRefreshActivity target;

  public MySellRefreshActivity_ViewBinding(MySellRefreshActivity target) {
    // Binds against the whole window, which works only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public MySellRefreshActivity_ViewBinding(MySellRefreshActivity target, View source) {
    this.target = target;

    target.ll_mysell = Utils.findRequiredViewAsType(source, R.id.ll_mysell, "field 'll_mysell'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.pb_loadmore = Utils.findRequiredViewAsType(source, R.id.pb_loadmore, "field 'pb_loadmore'", ProgressBar.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.btn_refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MySellRefreshActivity target = this.target;
    // Nulling target first makes any later unbind call fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_mysell = null;
    target.scrollView = null;
    target.pb_loadmore = null;
    target.iv_back = null;
    target.btn_refresh = null;
    target.cb_all = null;
  }
}

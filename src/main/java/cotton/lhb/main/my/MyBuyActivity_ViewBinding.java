/*
 * Connects MyBuyActivity's thirteen view fields to the views found under a root view, and clears
 * them in unbind. The one-argument constructor takes the activity's decor view as the root, and
 * the other constructor does the lookups. Most fields go through a type-checked lookup. unbind
 * nulls both the target reference and every field, so the activity no longer holds the views after
 * it has run. A second call to unbind throws.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class MyBuyActivity_ViewBinding implements Unbinder {
  private MyBuyActivity target;

  public MyBuyActivity_ViewBinding(MyBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBuyActivity_ViewBinding(MyBuyActivity target, View source) {
    this.target = target;

    target.rl_bjz = Utils.findRequiredViewAsType(source, R.id.rl_bjz, "field 'rl_bjz'", RelativeLayout.class);
    target.rl_yjz = Utils.findRequiredViewAsType(source, R.id.rl_yjz, "field 'rl_yjz'", RelativeLayout.class);
    target.tv_bjz = Utils.findRequiredViewAsType(source, R.id.tv_bjz, "field 'tv_bjz'", TextView.class);
    target.tv_yjz = Utils.findRequiredViewAsType(source, R.id.tv_yjz, "field 'tv_yjz'", TextView.class);
    // view_bjz and view_yjz are plain View fields, so they are found without a type check or cast.
    target.view_bjz = Utils.findRequiredView(source, R.id.view_bjz, "field 'view_bjz'");
    target.view_yjz = Utils.findRequiredView(source, R.id.view_yjz, "field 'view_yjz'");
    target.ll_bjz = Utils.findRequiredViewAsType(source, R.id.ll_bjz, "field 'll_bjz'", LinearLayout.class);
    target.ll_yjz = Utils.findRequiredViewAsType(source, R.id.ll_yjz, "field 'll_yjz'", LinearLayout.class);
    target.pb_loadmore = Utils.findRequiredViewAsType(source, R.id.pb_loadmore, "field 'pb_loadmore'", ProgressBar.class);
    // The field name scrollView and the id R.id.scrollview differ in case. The lookup goes by the
    // id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.btn_publish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btn_publish'", Button.class);
    target.btn_publish_daike = Utils.findRequiredViewAsType(source, R.id.btn_publish_daike, "field 'btn_publish_daike'", Button.class);
  }

  @Override
  public void unbind() {
    MyBuyActivity target = this.target;
    // Bindings can be cleared only once; this check makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_bjz = null;
    target.rl_yjz = null;
    target.tv_bjz = null;
    target.tv_yjz = null;
    target.view_bjz = null;
    target.view_yjz = null;
    target.ll_bjz = null;
    target.ll_yjz = null;
    target.pb_loadmore = null;
    target.scrollView = null;
    target.iv_back = null;
    target.btn_publish = null;
    target.btn_publish_daike = null;
  }
}

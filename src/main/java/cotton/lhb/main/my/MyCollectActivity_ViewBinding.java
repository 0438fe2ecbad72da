/*
 * Connects MyCollectActivity's back button and collect list fields to the views found under a root
 * view, which defaults to the activity's decor view. Each lookup checks the view's type. unbind
 * nulls both fields and the target, so the activity stops holding the views. It throws if it is
 * called a second time.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.lv_my_collect = Utils.findRequiredViewAsType(source, R.id.lv_my_collect, "field 'lv_my_collect'", CustomListView.class);
  }

  @Override
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.lv_my_collect = null;
  }
}

/*
 * Finds the required lv_my_collect view in a given root view and assigns it to the fragment's
 * field; unbind nulls that field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package cotton.lhb.main.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class MyCollectFragment_ViewBinding implements Unbinder {
  private MyCollectFragment target;

  @UiThread
  public MyCollectFragment_ViewBinding(MyCollectFragment target, View source) {
    this.target = target;

    target.lv_my_collect = Utils.findRequiredViewAsType(source, R.id.lv_my_collect, "field 'lv_my_collect'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_my_collect = null;
  }
}

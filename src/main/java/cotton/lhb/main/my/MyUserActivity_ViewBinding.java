/*
 * Binds MyUserActivity's back button, list and search view by id, either from a given view or from
 * the window's decor view, and nulls them on unbind. A missing or wrongly typed view makes binding
 * fail. unbind can succeed only once.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class MyUserActivity_ViewBinding implements Unbinder {
  private MyUserActivity target;

  public MyUserActivity_ViewBinding(MyUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyUserActivity_ViewBinding(MyUserActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.lv_my_user = Utils.findRequiredViewAsType(source, R.id.lv_my_user, "field 'lv_my_user'", CustomListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    MyUserActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.lv_my_user = null;
    target.searchView = null;
  }
}

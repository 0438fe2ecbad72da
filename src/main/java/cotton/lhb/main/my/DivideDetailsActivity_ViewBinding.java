/*
 * Wires six views of a DivideDetailsActivity layout into that activity's fields, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set when it runs.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class DivideDetailsActivity_ViewBinding implements Unbinder {
  private DivideDetailsActivity target;

  @UiThread
  public DivideDetailsActivity_ViewBinding(DivideDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DivideDetailsActivity_ViewBinding(DivideDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing from the
    // layout or the view has another type. The binding fails fast instead of leaving a null field.
    target.lv_nodivide = Utils.findRequiredViewAsType(source, R.id.lv_nodivide, "field 'lv_nodivide'", CustomListView.class);
    target.lv_divide = Utils.findRequiredViewAsType(source, R.id.lv_divide, "field 'lv_divide'", CustomListView.class);
    target.tv_wjs = Utils.findRequiredViewAsType(source, R.id.tv_wjs, "field 'tv_wjs'", TextView.class);
    target.view_wjs = Utils.findRequiredView(source, R.id.view_wjs, "field 'view_wjs'");
    target.tv_yjs = Utils.findRequiredViewAsType(source, R.id.tv_yjs, "field 'tv_yjs'", TextView.class);
    target.view_yjs = Utils.findRequiredView(source, R.id.view_yjs, "field 'view_yjs'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DivideDetailsActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_nodivide = null;
    target.lv_divide = null;
    target.tv_wjs = null;
    target.view_wjs = null;
    target.tv_yjs = null;
    target.view_yjs = null;
  }
}

/*
 * Binds the six views of the recent-contacts screen to the activity's fields, and clears those
 * fields again on unbind. Each lookup is required, so a layout lacking one of these ids fails at
 * binding time instead of leaving a null field.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

/*
* 最近联系人界面，UI组件与java代码的绑定
*/
public class LatelyCallActivity_ViewBinding implements Unbinder {
  private LatelyCallActivity target;

  public LatelyCallActivity_ViewBinding(LatelyCallActivity target) {
    // Views are looked up under the window's decor view, so the content view must be set first;
    // the activity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LatelyCallActivity_ViewBinding(LatelyCallActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_count = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'll_count'", LinearLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.lv_latelycall = Utils.findRequiredViewAsType(source, R.id.lv_latelycall, "field 'lv_latelycall'", CustomListView.class);
    target.tv_startdate = Utils.findRequiredViewAsType(source, R.id.tv_startdate, "field 'tv_startdate'", TextView.class);
  }

  @Override
  public void unbind() {
    LatelyCallActivity target = this.target;
    // unbind works only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ll_count = null;
    target.ll_loading = null;
    target.tv_count = null;
    target.lv_latelycall = null;
    target.tv_startdate = null;
  }
}

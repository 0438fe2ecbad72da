/*
 * Looks up the tab strip, pager and back icon in a root view and assigns them to the activity's
 * fields; each lookup is required and checked against the expected class. unbind nulls all three
 * fields and drops the target, so calling it a second time throws IllegalStateException.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import cotton.lhb.R;

public class MyTraceActivity_ViewBinding implements Unbinder {
  private MyTraceActivity target;

  @UiThread
  public MyTraceActivity_ViewBinding(MyTraceActivity target) {
    // Uses the activity window's decor view as the root, so every bound view must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTraceActivity_ViewBinding(MyTraceActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTraceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
    target.iv_back = null;
  }
}

/*
 * Binds ProtocalActivity's back icon, title and WebView fields to their layout views by id,
 * checking each view's type, with the one-argument constructor searching the window decor view.
 * unbind nulls these fields and the target, and a second call throws.
 */
package cotton.lhb.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class ProtocalActivity_ViewBinding implements Unbinder {
  private ProtocalActivity target;

  public ProtocalActivity_ViewBinding(ProtocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProtocalActivity_ViewBinding(ProtocalActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  public void unbind() {
    ProtocalActivity target = this.target;
    // target is nulled first, which is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.web_view = null;
  }
}

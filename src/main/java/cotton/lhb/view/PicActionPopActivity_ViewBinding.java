/*
 * Binds the four option rows of PicActionPopActivity by id and clears them again. The one-argument
 * constructor searches the activity's decor view. Each lookup throws when its id is missing or the
 * view is not a RelativeLayout.
 */
package cotton.lhb.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class PicActionPopActivity_ViewBinding implements Unbinder {
  private PicActionPopActivity target;

  public PicActionPopActivity_ViewBinding(PicActionPopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PicActionPopActivity_ViewBinding(PicActionPopActivity target, View source) {
    this.target = target;

    target.rl_selectphoto = Utils.findRequiredViewAsType(source, R.id.rl_selectphoto, "field 'rl_selectphoto'", RelativeLayout.class);
    target.rl_selectvideo = Utils.findRequiredViewAsType(source, R.id.rl_selectvideo, "field 'rl_selectvideo'", RelativeLayout.class);
    target.rl_takephoto = Utils.findRequiredViewAsType(source, R.id.rl_takephoto, "field 'rl_takephoto'", RelativeLayout.class);
    target.rl_takevideo = Utils.findRequiredViewAsType(source, R.id.rl_takevideo, "field 'rl_takevideo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PicActionPopActivity target = this.target;
    // unbind works once. The target reference is cleared first, so a second call throws instead of
    // touching the released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_selectphoto = null;
    target.rl_selectvideo = null;
    target.rl_takephoto = null;
    target.rl_takevideo = null;
  }
}

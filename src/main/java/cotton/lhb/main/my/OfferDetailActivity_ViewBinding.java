/*
 * Connects an OfferDetailActivity to its layout by finding sixteen views by id under a root view
 * and storing each one in the matching field of the activity. unbind later sets the same sixteen
 * fields back to null and detaches the binding from the activity.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class OfferDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards, which is how a second unbind is
   * detected.
   */
  private OfferDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the search covers the whole window.
   * setContentView must already have run, or the lookups fail.
   */
  public OfferDetailActivity_ViewBinding(OfferDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception if the id is missing under source or the view is not of
   * the given class. The quoted text names the field in that error, so a layout change that drops
   * or retypes a view breaks binding at once instead of leaving a null field.
   */
  public OfferDetailActivity_ViewBinding(OfferDetailActivity target, View source) {
    this.target = target;

    target.cs_appuser = Utils.findRequiredViewAsType(source, R.id.cs_appuser, "field 'cs_appuser'", ConstraintLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_userlogo = Utils.findRequiredViewAsType(source, R.id.iv_userlogo, "field 'iv_userlogo'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_buynum = Utils.findRequiredViewAsType(source, R.id.tv_buynum, "field 'tv_buynum'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_buycount = Utils.findRequiredViewAsType(source, R.id.tv_buycount, "field 'tv_buycount'", TextView.class);
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.tv_myprice = Utils.findRequiredViewAsType(source, R.id.tv_myprice, "field 'tv_myprice'", TextView.class);
    target.tv_myaddress = Utils.findRequiredViewAsType(source, R.id.tv_myaddress, "field 'tv_myaddress'", TextView.class);
    target.rl_callphone = Utils.findRequiredViewAsType(source, R.id.rl_callphone, "field 'rl_callphone'", RelativeLayout.class);
    target.rv_offerimage = Utils.findRequiredViewAsType(source, R.id.rv_offerimage, "field 'rv_offerimage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Takes target into a local and clears the field before nulling the views, so a second call
    // throws instead of clearing again.
    OfferDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cs_appuser = null;
    target.iv_back = null;
    target.iv_userlogo = null;
    target.tv_username = null;
    target.tv_distance = null;
    target.tv_buynum = null;
    target.tv_title = null;
    target.tv_buycount = null;
    target.tv_spec = null;
    target.tv_area = null;
    target.tv_address = null;
    target.tv_endtime = null;
    target.tv_myprice = null;
    target.tv_myaddress = null;
    target.rl_callphone = null;
    target.rv_offerimage = null;
  }
}

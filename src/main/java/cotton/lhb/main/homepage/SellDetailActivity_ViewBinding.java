/*
 * Binds the sell-detail screen's views, by id under one root, into fields of its activity and
 * nulls them on unbind. The root is either supplied or taken from the window's decor view. Every
 * lookup is required and typed. That includes a Banner from the com.youth.banner library and an
 * androidx RecyclerView, so the layout must declare those exact widget classes. Unbind runs once
 * and clears the same twenty-two fields.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import cotton.lhb.R;

/**
 * 信息详情
 */
public class SellDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Unbind sets it to null, which marks the binding as
   * released.
   */
  private SellDetailActivity target;

  public SellDetailActivity_ViewBinding(SellDetailActivity target) {
    // The decor view contains these ids only after the content view is set, so this must be called
    // after that.
    this(target, target.getWindow().getDecorView());
  }

  public SellDetailActivity_ViewBinding(SellDetailActivity target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException naming the quoted field. A view of another class
    // fails the cast. The banner must be a Banner and the recommendation list an androidx
    // RecyclerView.
    target.banner_ad = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'banner_ad'", Banner.class);
    target.ll_image_list = Utils.findRequiredViewAsType(source, R.id.ll_image_list, "field 'll_image_list'", LinearLayout.class);
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);

    target.tv_inform = Utils.findRequiredViewAsType(source, R.id.tv_inform, "field 'tv_inform'", TextView.class);
    target.rl_shop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rl_shop'", RelativeLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);

    target.rl_collect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rl_collect'", RelativeLayout.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_readcount = Utils.findRequiredViewAsType(source, R.id.tv_readcount, "field 'tv_readcount'", TextView.class);
    target.tv_updatetime = Utils.findRequiredViewAsType(source, R.id.tv_updatetime, "field 'tv_updatetime'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.iv_userlogo = Utils.findRequiredViewAsType(source, R.id.iv_userlogo, "field 'iv_userlogo'", ImageView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.tv_describes = Utils.findRequiredViewAsType(source, R.id.tv_describes, "field 'tv_describes'", TextView.class);

    // This is the last required lookup. If any earlier id were missing, construction would already
    // have thrown, and this field would stay unassigned.
    target.ll_selldetail = Utils.findRequiredViewAsType(source, R.id.ll_selldetail, "field 'll_selldetail'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    SellDetailActivity target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the views so that any later unbind is rejected by the check
    // above.
    this.target = null;

    // Nulls the same twenty-two fields the constructor assigned, in the same order, so the
    // activity holds no views after unbinding.
    target.banner_ad = null;
    target.ll_image_list = null;
    target.rv_recommend = null;
    target.ll_recommend = null;
    target.iv_back = null;
    target.iv_more = null;
    target.tv_inform = null;
    target.rl_shop = null;
    target.tv_username = null;
    target.rl_collect = null;
    target.tv_collect = null;
    target.tv_title = null;
    target.tv_address = null;
    target.tv_distance = null;
    target.tv_price = null;
    target.tv_readcount = null;
    target.tv_updatetime = null;
    target.tv_code = null;
    target.iv_userlogo = null;
    target.tv_days = null;
    target.tv_describes = null;
    target.ll_selldetail = null;
  }
}

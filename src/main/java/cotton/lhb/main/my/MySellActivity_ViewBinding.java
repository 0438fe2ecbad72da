/*
 * Fills MySellActivity's 19 view fields from one source view and sets them all back to null on
 * unbind. The fields cover the publish, sold-out and general tab rows, their titles, indicator
 * views, count texts and content panes, plus a progress bar, a scroll view and the back, publish
 * and refresh controls. Either constructor must run before the activity touches these fields, and
 * after unbind they are all null again.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class MySellActivity_ViewBinding implements Unbinder {
    private MySellActivity target;

    /**
     * Uses the activity window's decor view, so the content view must already be set when this is
     * built.
     */
    public MySellActivity_ViewBinding(MySellActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: if an id is missing, or its view cannot be cast to the field's
     * type, the constructor throws and the fields after it stay unset.
     */
    public MySellActivity_ViewBinding(MySellActivity target, View source) {
        this.target = target;

        target.rl_publish = Utils.findRequiredViewAsType(source, R.id.rl_publish, "field 'rl_publish'", RelativeLayout.class);
        target.rl_soldout = Utils.findRequiredViewAsType(source, R.id.rl_soldout, "field 'rl_soldout'", RelativeLayout.class);
        target.rl_general = Utils.findRequiredViewAsType(source, R.id.rl_general, "field 'rl_general'", RelativeLayout.class);
        target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
        target.tv_soldout = Utils.findRequiredViewAsType(source, R.id.tv_soldout, "field 'tv_soldout'", TextView.class);
        target.tv_general = Utils.findRequiredViewAsType(source, R.id.tv_general, "field 'tv_general'", TextView.class);
        // These three views are assigned without a type check, so they may be any View subclass.
        target.view_publish = Utils.findRequiredView(source, R.id.view_publish, "field 'view_publish'");
        target.view_soldout = Utils.findRequiredView(source, R.id.view_soldout, "field 'view_soldout'");
        target.view_general = Utils.findRequiredView(source, R.id.view_general, "field 'view_general'");
        target.tv_publishsum = Utils.findRequiredViewAsType(source, R.id.tv_publishsum, "field 'tv_publishsum'", TextView.class);
        target.tv_soldoutsum = Utils.findRequiredViewAsType(source, R.id.tv_soldoutsum, "field 'tv_soldoutsum'", TextView.class);
        target.ll_publish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'll_publish'", LinearLayout.class);
        target.ll_soldout = Utils.findRequiredViewAsType(source, R.id.ll_soldout, "field 'll_soldout'", LinearLayout.class);
        target.ll_general = Utils.findRequiredViewAsType(source, R.id.ll_general, "field 'll_general'", LinearLayout.class);
        target.pb_loadmore = Utils.findRequiredViewAsType(source, R.id.pb_loadmore, "field 'pb_loadmore'", ProgressBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.btn_publish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btn_publish'", Button.class);
        target.btn_refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
    }

    @Override
    public void unbind() {
        MySellActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target reference first makes a second unbind throw "Bindings already
        // cleared." rather than clear the fields twice.
        this.target = null;

        // The fields are cleared in the order they were bound, so none keeps a reference to the
        // released layout.
        target.rl_publish = null;
        target.rl_soldout = null;
        target.rl_general = null;
        target.tv_publish = null;
        target.tv_soldout = null;
        target.tv_general = null;
        target.view_publish = null;
        target.view_soldout = null;
        target.view_general = null;
        target.tv_publishsum = null;
        target.tv_soldoutsum = null;
        target.ll_publish = null;
        target.ll_soldout = null;
        target.ll_general = null;
        target.pb_loadmore = null;
        target.scrollView = null;
        target.iv_back = null;
        target.btn_publish = null;
        target.btn_refresh = null;
    }
}

/*
 * Binds MyMemberActivity's five view fields to views found by id in a source view, and clears them
 * on unbind. The one-argument constructor uses the activity window's decor view as the source.
 * Each lookup throws if the view is missing or has another type, so a layout without one of these
 * ids fails at bind time.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class MyMemberActivity_ViewBinding implements Unbinder {
    private MyMemberActivity target;

    public MyMemberActivity_ViewBinding(MyMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyMemberActivity_ViewBinding(MyMemberActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.lv_my_member = Utils.findRequiredViewAsType(source, R.id.lv_my_member, "field 'lv_my_member'", CustomListView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", SearchView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyMemberActivity target = this.target;
        // Clearing target first makes a second unbind throw, not pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.lv_my_member = null;
        target.searchView = null;
        target.tv_type = null;
        target.rl_title = null;
    }
}

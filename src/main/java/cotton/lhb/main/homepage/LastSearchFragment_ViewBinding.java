/*
 * Binds LastSearchFragment's list and hint fields to views under the given root, and nulls both on
 * unbind, which may be called only once.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class LastSearchFragment_ViewBinding implements Unbinder {
    private LastSearchFragment target;

    public LastSearchFragment_ViewBinding(LastSearchFragment target, View source) {
        this.target = target;

        // Both fields are package-private in the fragment, which is why they can be assigned here
        // directly.
        target.lv_lastsearch = Utils.findRequiredViewAsType(source, R.id.lv_lastsearch, "field 'lv_lastsearch'", ListView.class);
        target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LastSearchFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_lastsearch = null;
        target.rl_hint = null;
    }
}

/*
 * Looks up SettlePayActivity's list and amount label by id, as required views of the given types,
 * and stores them in its fields. unbind nulls both fields and drops the target, and a second
 * unbind throws IllegalStateException.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class SettlePayActivity_ViewBinding implements Unbinder {
    private SettlePayActivity target;

    public SettlePayActivity_ViewBinding(SettlePayActivity target) {
        // With no root given, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SettlePayActivity_ViewBinding(SettlePayActivity target, View source) {
        this.target = target;

        target.lv_pay = Utils.findRequiredViewAsType(source, R.id.lv_pay, "field 'lv_pay'", CustomListView.class);
        target.tv_cansettle = Utils.findRequiredViewAsType(source, R.id.tv_cansettle, "field 'tv_cansettle'", TextView.class);
    }

    @Override
    public void unbind() {
        SettlePayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_pay = null;
        target.tv_cansettle = null;
    }
}

/*
 * Looks up SettleRecordActivity's back button and record list by id, as required views of the
 * given types, and stores them in its fields. unbind nulls both fields and drops the target, and a
 * second unbind throws IllegalStateException.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class SettleRecordActivity_ViewBinding implements Unbinder {
    private SettleRecordActivity target;

    public SettleRecordActivity_ViewBinding(SettleRecordActivity target) {
        // With no root given, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SettleRecordActivity_ViewBinding(SettleRecordActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.lv_settlerecord = Utils.findRequiredViewAsType(source, R.id.lv_settlerecord, "field 'lv_settlerecord'", CustomListView.class);
    }

    @Override
    public void unbind() {
        SettleRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.lv_settlerecord = null;
    }
}

/*
 * Binds LoginActivity's agreement checkbox by id, searching the window's decor view when no source
 * view is given; unbind clears the field again.
 */
package cotton.lhb.main;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails fast because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb_agree = null;
    }
}

/*
 * Binds RecvAddrActivity's six view fields to the views with matching resource ids and clears them
 * again. The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches any given root. unbind nulls every field and the stored target, so calling it a second
 * time throws IllegalStateException.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class RecvAddrActivity_ViewBinding implements Unbinder {

    private RecvAddrActivity target;

    @UiThread
    public RecvAddrActivity_ViewBinding(RecvAddrActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecvAddrActivity_ViewBinding(RecvAddrActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name in its message if the id is absent or the
        // view is not of the given class.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.rl_addr = Utils.findRequiredViewAsType(source, R.id.rl_addr, "field 'rl_addr'", RelativeLayout.class);
        target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    }

    @Override
    public void unbind() {
        RecvAddrActivity target = this.target;
        // The target reference doubles as the bound/unbound flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.rl_addr = null;
        target.tv_addr = null;
        target.et_address = null;
        target.et_name = null;
        target.et_phone = null;
    }

}

/*
 * Binds an EditBuyInfoActivity's view fields to views looked up by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any root it is given. Each lookup goes through Butter Knife's Utils,
 * which throws when a required view is absent or, for typed lookups, has the wrong class; the
 * quoted field text appears in that error. The binding holds the target until unbind, which may
 * run only once.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class EditBuyInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind and null afterwards; unbind uses the null to detect a
     * second call.
     */
    private EditBuyInfoActivity target;

    public EditBuyInfoActivity_ViewBinding(EditBuyInfoActivity target) {
        // Searches the whole window, so the activity must already have set its content view;
        // otherwise the lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id listed below must exist somewhere under source.
     */
    public EditBuyInfoActivity_ViewBinding(EditBuyInfoActivity target, View source) {
        this.target = target;

        // Each assignment writes straight into the activity's field, so those fields cannot be
        // private; the quoted string is used only in the failure message.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
        target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
        target.et_pricel = Utils.findRequiredViewAsType(source, R.id.et_pricel, "field 'et_pricel'", EditText.class);
        target.et_priceh = Utils.findRequiredViewAsType(source, R.id.et_priceh, "field 'et_priceh'", EditText.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
        target.et_describes = Utils.findRequiredViewAsType(source, R.id.et_describes, "field 'et_describes'", EditText.class);
        target.tv_pic_hint = Utils.findRequiredViewAsType(source, R.id.tv_pic_hint, "field 'tv_pic_hint'", TextView.class);
        target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
        target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", LinearLayout.class);
        target.rv_buyimage = Utils.findRequiredViewAsType(source, R.id.rv_buyimage, "field 'rv_buyimage'", RecyclerView.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        target.tv_unitprice = Utils.findRequiredViewAsType(source, R.id.tv_unitprice, "field 'tv_unitprice'", TextView.class);
        target.ll_buyer = Utils.findRequiredViewAsType(source, R.id.ll_buyer, "field 'll_buyer'", LinearLayout.class);
        // v_buyer and v_buyerphone are bound as plain View with no class check, unlike the typed
        // lookups around them.
        target.v_buyer = Utils.findRequiredView(source, R.id.v_buyer, "field 'v_buyer'");
        target.ll_buyerphone = Utils.findRequiredViewAsType(source, R.id.ll_buyerphone, "field 'll_buyerphone'", LinearLayout.class);
        target.v_buyerphone = Utils.findRequiredView(source, R.id.v_buyerphone, "field 'v_buyerphone'");
        target.et_buyer = Utils.findRequiredViewAsType(source, R.id.et_buyer, "field 'et_buyer'", EditText.class);
        target.et_buyerphone = Utils.findRequiredViewAsType(source, R.id.et_buyerphone, "field 'et_buyerphone'", EditText.class);
    }

    @Override
    public void unbind() {
        EditBuyInfoActivity target = this.target;
        // A repeated unbind is treated as an error, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops referencing the activity even though the
        // fields are still being nulled.
        this.target = null;

        // After this, any activity code that reads these fields gets null, so view access must
        // stop once unbind has run.
        target.iv_back = null;
        target.btn_confirm = null;
        target.et_title = null;
        target.tv_name = null;
        target.tv_spec = null;
        target.et_num = null;
        target.et_pricel = null;
        target.et_priceh = null;
        target.tv_address = null;
        target.tv_endtime = null;
        target.et_describes = null;
        target.tv_pic_hint = null;
        target.tv_add = null;
        target.ll_area = null;
        target.rv_buyimage = null;
        target.tv_unit = null;
        target.tv_unitprice = null;
        target.ll_buyer = null;
        target.v_buyer = null;
        target.ll_buyerphone = null;
        target.v_buyerphone = null;
        target.et_buyer = null;
        target.et_buyerphone = null;
    }
}

/*
 * Binds thirteen fields of an EditSellInfoActivity to views found by id under a root view, and
 * nulls them on unbind. Construction uses either the activity's decor view or a root passed in.
 * Unbind clears the stored target first and then the fields, and may be called only once.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class EditSellInfoActivity_ViewBinding implements Unbinder {
    private EditSellInfoActivity target;

    public EditSellInfoActivity_ViewBinding(EditSellInfoActivity target) {
        // Depends on the content view already being set; an id missing from the window makes a
        // lookup below throw.
        this(target, target.getWindow().getDecorView());
    }

    public EditSellInfoActivity_ViewBinding(EditSellInfoActivity target, View source) {
        this.target = target;

        // Every lookup here is typed, so a view whose class does not match its field throws just
        // as an absent id does.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
        target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
        target.tv_pic_hint = Utils.findRequiredViewAsType(source, R.id.tv_pic_hint, "field 'tv_pic_hint'", TextView.class);
        target.rv_attachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rv_attachment'", RecyclerView.class);
        target.tv_priceunit = Utils.findRequiredViewAsType(source, R.id.tv_priceunit, "field 'tv_priceunit'", TextView.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    }

    @Override
    public void unbind() {
        EditSellInfoActivity target = this.target;
        // Throws on a second unbind instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same fields the constructor bound, so adding a field means adding it to both
        // lists.
        target.iv_back = null;
        target.btn_confirm = null;
        target.tv_spec = null;
        target.et_title = null;
        target.tv_name = null;
        target.et_price = null;
        target.et_num = null;
        target.tv_area = null;
        target.et_desc = null;
        target.tv_pic_hint = null;
        target.rv_attachment = null;
        target.tv_priceunit = null;
        target.tv_unit = null;
    }
}

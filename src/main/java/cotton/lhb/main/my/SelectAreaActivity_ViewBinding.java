/*
 * Binds SelectAreaActivity's seven view fields to the views with matching resource ids, including
 * the three lists and the three header text views, and clears them again. The one-argument
 * constructor searches the activity's decor view, and the two-argument one searches any given
 * root. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class SelectAreaActivity_ViewBinding implements Unbinder {

    private SelectAreaActivity target;

    @UiThread
    public SelectAreaActivity_ViewBinding(SelectAreaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAreaActivity_ViewBinding(SelectAreaActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // Each lookup throws with the quoted field name in its message if the id is absent or the
        // view is not a ListView.
        target.lv_province = Utils.findRequiredViewAsType(source, R.id.lv_province, "field 'lv_province'", ListView.class);
        target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
        target.lv_district = Utils.findRequiredViewAsType(source, R.id.lv_district, "field 'lv_district'", ListView.class);
        target.tv_country_all = Utils.findRequiredViewAsType(source, R.id.tv_country_all, "field 'tv_country_all'", TextView.class);
        target.tv_province_all = Utils.findRequiredViewAsType(source, R.id.tv_province_all, "field 'tv_province_all'", TextView.class);
        target.tv_city_all = Utils.findRequiredViewAsType(source, R.id.tv_city_all, "field 'tv_city_all'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectAreaActivity target = this.target;
        // The target reference doubles as the bound/unbound flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.lv_province = null;
        target.lv_city = null;
        target.lv_district = null;
        target.tv_country_all = null;
        target.tv_province_all = null;
        target.tv_city_all = null;
    }

}

/*
 * Binds SelectUserPhotoActivity's back arrow and photo view fields by resource id and clears them
 * again. The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches any given root. unbind nulls both fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package cotton.lhb.main.my;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;

public class SelectUserPhotoActivity_ViewBinding implements Unbinder {

    private SelectUserPhotoActivity target;

    @UiThread
    public SelectUserPhotoActivity_ViewBinding(SelectUserPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectUserPhotoActivity_ViewBinding(SelectUserPhotoActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectUserPhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.iv_photo = null;
    }

}

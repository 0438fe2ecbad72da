/*
 * Binds the fragment's CustomListView from its inflated view and nulls it in unbind. Only the
 * root-view constructor exists, because the fragment binds against the view it inflated.
 */
package cotton.lhb.main.homepage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

public class BrowseRecordFragment_ViewBinding implements Unbinder {
  private BrowseRecordFragment target;

  public BrowseRecordFragment_ViewBinding(BrowseRecordFragment target, View source) {
    this.target = target;

    target.lv_browse_record = Utils.findRequiredViewAsType(source, R.id.lv_browse_record, "field 'lv_browse_record'", CustomListView.class);
  }

  @Override
  public void unbind() {
    BrowseRecordFragment target = this.target;
    // A second unbind throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_browse_record = null;
  }
}

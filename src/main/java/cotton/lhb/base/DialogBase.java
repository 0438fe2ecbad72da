/*
 * Base dialog that holds a message view and a cancel flag for subclasses, plus a key listener that
 * closes the dialog on back only while cancelling is allowed.
 */
package cotton.lhb.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

public class DialogBase extends Dialog {
    protected Context mContext;
    protected TextView mMessage;
    protected boolean mAllowedcancel = true;

    public DialogBase(Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * Takes effect only once passed to setOnKeyListener. It returns false in every branch, so the
     * key still reaches the dialog's own handling.
     */
    protected DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!mAllowedcancel) {
                    return false;
                } else {
                    dismiss();
                }
            }
            return false;
        }
    };
}

/*
 * Confirm dialog built from a string array with four slots: 0 is the title, 1 the message, and 2
 * and 3 the left and right button labels. A null slot hides its view, and when only one button
 * remains it gets the button_switch background. A missing click listener falls back to one that
 * just dismisses the dialog.
 */
package cotton.lhb.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cotton.lhb.R;

public class DialogConfirm extends DialogBase {
    /**
     * message needs at least four entries, or indexing throws ArrayIndexOutOfBoundsException.
     * allowedCancel false also makes the dialog non-cancelable by back or an outside touch.
     */
    public DialogConfirm(Context context, String[] message, View.OnClickListener leftClick, View.OnClickListener rightClick, boolean allowedCancel) {
        super(context, R.style.Theme_dialog);
        this.mAllowedcancel = allowedCancel;
        // The content view is set before the findViewById calls, which would return null without
        // it.
        setContentView(R.layout.dlg_confirm);

        if (!mAllowedcancel) {
            this.setCancelable(false);
        }
        Window dialogWindow = getWindow();
        TextView title = findViewById(R.id.messgagedialog_text_title);
        mMessage = findViewById(R.id.messgagedialog_text_message);
        LinearLayout titleMessage = findViewById(R.id.messgagedialog_message_title);
        Button Left = findViewById(R.id.messgagedialog_button_left);
        Button Right = findViewById(R.id.messgagedialog_button_right);
        // There are four cases, chosen by which of title and message are null. With both null, the
        // title is hidden and only the message view shows, with fallback text.
        if (message[0] != null && message[1] != null) {
            title.setText(message[0]);
            mMessage.setText(message[1]);
        } else if (message[0] != null && message[1] == null) {
            title.setText(message[0]);
            mMessage.setVisibility(View.GONE);
        } else if (message[0] == null && message[1] != null) {
            mMessage.setText(message[1]);
            title.setVisibility(View.GONE);
        } else {
            mMessage.setText("提示");
            title.setVisibility(View.GONE);
        }
        // A null listener is replaced with one that dismisses, so a visible button always reacts.
        if (leftClick == null) {
            leftClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogConfirm.this.dismiss();
                }
            };
        }
        if (rightClick == null) {
            rightClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogConfirm.this.dismiss();
                }
            };
        }

        // The button cases mirror the text cases. For example, {t, m, "OK", null} hides the right
        // button and restyles the left one. With both labels null, only the right button shows,
        // with fallback text and rightClick.
        if (message[2] != null && message[3] != null) {
            Left.setText(message[2]);
            Right.setText(message[3]);
            Left.setOnClickListener(leftClick);
            Right.setOnClickListener(rightClick);
        } else if (message[2] != null && message[3] == null) {
            Left.setText(message[2]);
            Right.setVisibility(View.GONE);
            Left.setBackgroundResource(R.drawable.button_switch);
            Left.setOnClickListener(leftClick);
        } else if (message[2] == null && message[3] != null) {
            Right.setText(message[3]);
            Left.setVisibility(View.GONE);
            Right.setBackgroundResource(R.drawable.button_switch);
            Right.setOnClickListener(rightClick);
        } else {
            Right.setText("取消");
            Left.setVisibility(View.GONE);
            Right.setBackgroundResource(R.drawable.button_switch);
            Right.setOnClickListener(rightClick);
        }
        // Centres the dialog by editing the window attributes in place.
        dialogWindow.getAttributes().gravity = Gravity.CENTER;
    }
}

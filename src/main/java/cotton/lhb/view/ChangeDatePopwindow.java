/*
 * Shows a DatePicker in a full-width popup. setDate presets the picker, and OK passes the chosen
 * date to the listener before the popup closes.
 */
package cotton.lhb.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import cotton.lhb.R;

/**
 * 底部弹出的日期选择框，确定时把年、月、日（4位、2位、2位数字）交给监听者
 */
public class ChangeDatePopwindow extends PopupWindow implements View.OnClickListener {
    private DatePicker dp_change_date;
    private OnBirthListener onBirthListener;

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    public ChangeDatePopwindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_date, null);
        dp_change_date = view.findViewById(R.id.dp_change_date);
        view.findViewById(R.id.btn_change_date_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_change_date_ok).setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    //设置初始日期，月份为1-12
    public void setDate(String year, String month, String day) {
        // DatePicker months are 0-based, so "03" becomes 2. A part that is not a number throws
        // NumberFormatException.
        dp_change_date.updateDate(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_change_date_ok && onBirthListener != null) {
            // getMonth is 0-based, so index 0 becomes "01". Padding gives day 5 as "05".
            onBirthListener.onClick(String.format("%04d", dp_change_date.getYear()),
                    String.format("%02d", dp_change_date.getMonth() + 1),
                    String.format("%02d", dp_change_date.getDayOfMonth()));
        }
        // Both buttons close the popup; only OK with a listener set reports a date.
        dismiss();
    }
}

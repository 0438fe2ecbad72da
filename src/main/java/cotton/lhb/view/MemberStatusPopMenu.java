/*
 * Shows a small popup with three member-status choices and writes the tapped choice back into the
 * TextView it was opened from. The caller opens it with showAtItemTop, which records that TextView
 * and places the popup. onClick then copies the tapped option's text into the recorded view and
 * dismisses. Because onClick relies on that recorded view, showAtItemTop must run before any
 * option can be tapped.
 */
package cotton.lhb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cotton.lhb.R;

/*选商会的会员状态选择弹出窗口*/
public class MemberStatusPopMenu extends PopupWindow implements OnClickListener{
	private Context context;
	private View view;
	private TextView tv_all,tv_valid,tv_invalid;
	private TextView tv_type;

	public MemberStatusPopMenu(Context context){
		super(context);
		this.context=context;
		initalize();
	}
	private void initalize() {
		view=LayoutInflater.from(context).inflate(R.layout.menu_member_status_select_layout, null);
		tv_all=view.findViewById(R.id.tv_all);
		tv_valid=view.findViewById(R.id.tv_valid);
		tv_invalid=view.findViewById(R.id.tv_invalid);

		setContentView(view);
		setOutsideTouchable(true);
		setFocusable(true);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setClickListener(this);
	}

	/**
	 * The constructor passes this popup itself, so giving another listener here replaces the
	 * write-back that onClick performs.
	 */
	public void setClickListener(OnClickListener listener){
		tv_all.setOnClickListener(listener);
		tv_valid.setOnClickListener(listener);
		tv_invalid.setOnClickListener(listener);
	}

	/**
	 * The anchor must be a TextView because it is cast and kept as the target for the chosen text.
	 * p gives x and y offsets from the top-left of the window.
	 */
	public void showAtItemTop(View parent, Point p){
		tv_type=(TextView) parent;//保存点击的文本，选中项的文字将写回到这里
		showAtLocation(parent, Gravity.TOP|Gravity.LEFT, p.x, p.y);//显示在view的顶部
	}
	@Override
	public void onClick(View v) {
		tv_type.setText(((TextView) v).getText());
		dismiss();
	}
}

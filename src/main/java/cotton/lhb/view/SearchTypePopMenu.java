/*
 * Shows a two-option popup for choosing between supply and purchase search and writes the tapped
 * option's text into the TextView that opened it. showAtItemTop records that TextView and
 * positions the popup. onClick copies the text and dismisses, so it depends on showAtItemTop
 * having run first.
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

/*搜索类型（供应/求购）选择弹出窗口*/
public class SearchTypePopMenu extends PopupWindow implements OnClickListener{
	private Context context;
	private View view;
	private TextView sell,buy;
	/**
	 * Target for the chosen text; it is null until showAtItemTop is called.
	 */
	private TextView tv_type;

	public SearchTypePopMenu(Context context){
		super(context);
		this.context=context;
		initalize();
	}
	private void initalize() {
		view=LayoutInflater.from(context).inflate(R.layout.menu_type_select_layout, null);
		sell=view.findViewById(R.id.tv_sell);
		buy=view.findViewById(R.id.tv_buy);

		setContentView(view);
		setOutsideTouchable(true);
		setFocusable(true);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setClickListener(this);
	}

	/**
	 * Both options share one listener; passing another listener here replaces the write-back done
	 * in onClick.
	 */
	public void setClickListener(OnClickListener listener){
		sell.setOnClickListener(listener);
		buy.setOnClickListener(listener);
	}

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

/*
 * Shows a three-item navigation popup for the supply detail screen and forwards each tap to the
 * host. The host must be a SellDetailActivity because every branch casts to it. The host serves
 * both as the context for inflating the layout and as the receiver of the navigation calls. Each
 * branch dismisses the popup before calling the host.
 */
package cotton.lhb.view;

import android.app.Activity;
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
import cotton.lhb.main.homepage.SellDetailActivity;

/**供应详情页的导航弹出菜单**/
public class SellDetailPopMenu extends PopupWindow implements OnClickListener{
	private Activity mActivity;
	private View view;
	private TextView tv_back_homepage,tv_buymall,tv_mytrace;
	public SellDetailPopMenu(Activity activity){
		super(activity);
		this.mActivity=activity;
		initalize();
	}
	private void initalize() {
		view=LayoutInflater.from(mActivity).inflate(R.layout.menu_sell_detail_layout, null);
		tv_back_homepage=view.findViewById(R.id.tv_back_homepage);
		tv_buymall=view.findViewById(R.id.tv_buymall);
		tv_mytrace=view.findViewById(R.id.tv_mytrace);
		setContentView(view);
		setOutsideTouchable(true);
		setFocusable(true);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setClickListener(this);
	}
	/**
	 * The constructor passes this popup itself, so a different listener set later bypasses the
	 * host calls in onClick.
	 */
	public void setClickListener(OnClickListener listener){
		tv_back_homepage.setOnClickListener(listener);
		tv_buymall.setOnClickListener(listener);
		tv_mytrace.setOnClickListener(listener);
	}
	/**
	 * 显示在锚的顶部
	 * @param parent
	 * @param p
	 */
	public void showAtItemTop(View parent, Point p){
		showAtLocation(parent, Gravity.TOP|Gravity.LEFT, p.x, p.y);//显示在view的顶部
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back_homepage:
				dismiss();
				((SellDetailActivity)mActivity).backHomePage();
				break;
			case R.id.tv_buymall:
				dismiss();
				((SellDetailActivity)mActivity).backBuyMall();
				break;
			case R.id.tv_mytrace:
				dismiss();
				((SellDetailActivity)mActivity).backMyTrace();
				break;
		}
	}
}

/*
 * Shows a three-item navigation popup on a search result screen and forwards each tap to the
 * hosting activity. The isSell flag chooses both the label of the middle item and the class the
 * host is cast to: SearchSellResultActivity when true, SearchBuyResultActivity otherwise. The
 * activity passed in must therefore match the flag. Each tap calls the host's method and then
 * dismisses the popup.
 */
package cotton.lhb.view;

import android.app.Activity;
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
import cotton.lhb.main.homepage.SearchBuyResultActivity;
import cotton.lhb.main.homepage.SearchSellResultActivity;

/*搜索结果页的导航弹出菜单*/
public class SearchPopMenu extends PopupWindow implements OnClickListener{
	private Context context;
	private View view;
	private TextView tv_back_homepage,tv_mall,tv_my_trace;
	private Activity mAcitivity;
	private Boolean isSell;
	public SearchPopMenu(Context context, Activity activity, boolean isSell){
		super(context);
		this.context=context;
		this.mAcitivity = activity;
		// Must be set before initalize, which reads it to choose the mall label.
		this.isSell = isSell;
		initalize();
	}
	private void initalize() {
		view=LayoutInflater.from(context).inflate(R.layout.search_popmenu, null);
		tv_back_homepage=view.findViewById(R.id.tv_back_homepage);
		tv_mall=view.findViewById(R.id.tv_mall);
		tv_my_trace=view.findViewById(R.id.tv_my_trace);
		if(isSell){
			tv_mall.setText("求购大厅");
		}else{
			tv_mall.setText("供应大厅");
		}
		setContentView(view);
		setOutsideTouchable(true);
		setFocusable(true);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setClickListener(this);
	}

	public void setClickListener(OnClickListener listener){
		tv_back_homepage.setOnClickListener(listener);
		tv_mall.setOnClickListener(listener);
		tv_my_trace.setOnClickListener(listener);
	}

	/**
	 * p gives offsets from the top-left corner of the parent's window. For example, (20, 150) puts
	 * the popup's corner 20 pixels right and 150 pixels down.
	 */
	public void showAtItemTop(View parent, Point p){
		showAtLocation(parent, Gravity.TOP|Gravity.LEFT, p.x, p.y);//显示在view的顶部
	}
	@Override
	public void onClick(View v) {
		// Ids not listed below fall through, and the popup stays open.
		switch (v.getId()){
			case R.id.tv_back_homepage:
				if(isSell){
					((SearchSellResultActivity)mAcitivity).backHomepage();
				}else{
					((SearchBuyResultActivity)mAcitivity).backHomepage();
				}
				dismiss();
				break;
			case R.id.tv_mall:
				if(isSell){
					((SearchSellResultActivity)mAcitivity).backMall();
				}else{
					((SearchBuyResultActivity)mAcitivity).backMall();
				}
				dismiss();
				break;
			case R.id.tv_my_trace:
				if(isSell){
					((SearchSellResultActivity)mAcitivity).backMyTrace();
				}else{
					((SearchBuyResultActivity)mAcitivity).backMyTrace();
				}
				dismiss();
				break;

		}
	}
}

/*
 * Popup anchored to the bottom of the screen, offering two publishing choices that open the
 * sell-info or buy-info editor. Either choice needs a logged-in user (LhbApp.userInfo not null)
 * and closes the popup after starting the editor. Releasing a touch above the button panel closes
 * it with RESULT_OK.
 */
package cotton.lhb.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.main.homepage.EditBuyInfoActivity;
import cotton.lhb.main.homepage.EditSellInfoActivity;

public class PublishBtnPopActivity extends FragmentActivity {
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_btn_pop_layout);
		mContext = this;

		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.MyAnimation);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The touch's y is compared with the panel's top. Example: panel top 800, release at y 300
		// closes the popup. The event is still passed on to super in every case.
		View overall = findViewById(R.id.ll_fb_btn);
		int top = overall.getTop();
		int y = (int) ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				back();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Sets RESULT_OK with an empty intent, then plays the dialog animations as the popup closes.
	 */
	private void back(){
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		finish();
		this.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
	}


	public void btnClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_fbgy:
			// With no logged-in user, a toast is shown and the popup stays open.
			if(LhbApp.userInfo ==null){
				Toast.makeText(mContext," 请先登录  ", Toast.LENGTH_LONG).show();
				return;
			}
			// 发布供应
			intent = new Intent(mContext,EditSellInfoActivity.class);
			startActivity(intent);
			finish();
			break;
			case R.id.rl_fbqg:
				if(LhbApp.userInfo ==null){
					Toast.makeText(mContext," 请先登录  ", Toast.LENGTH_LONG).show();
					return;
				}
			// 发布求购
			intent = new Intent(mContext,EditBuyInfoActivity.class);
			startActivity(intent);
			finish();
				break;
			default:
				break;
		}
	}

}

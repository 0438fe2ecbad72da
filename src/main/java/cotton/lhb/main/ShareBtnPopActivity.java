/*
 * Shows a bottom-anchored share sheet that sends a fixed app-introduction webpage to WeChat.
 * onCreate places the window at the bottom with a custom animation. dispatchTouchEvent closes the
 * sheet when a touch is released above the button area. btnClick handles the two share buttons: if
 * a user is logged in, it builds the page through WechatShareManager, passes 0 for the friend
 * button or 1 for the moments button, and finishes.
 */
package cotton.lhb.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.wxapi.WechatShareManager;

public class ShareBtnPopActivity extends FragmentActivity {
	private Context mContext;
	WechatShareManager.ShareContentWebpage mShareContentWebpag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_btn_pop_layout);
		mContext = this;
		Window win = getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.MyAnimation); //设置窗口弹出动画
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The boundary is read again on every event, so it follows the current layout of
		// ll_fb_btn.
		int top = findViewById(R.id.ll_fb_btn).getTop();//按钮区域顶部y坐标
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				back();//点击按钮区域上方时关闭
			}
		}
		// The event is always passed on, so touches inside the sheet still reach the buttons.
		return super.dispatchTouchEvent(event);
	}

	private void back() {
		// An OK result with an empty intent is set before finish, so the caller sees RESULT_OK on
		// an outside tap.
		setResult(RESULT_OK, new Intent());
		finish();
		// Called after finish so the dialog animations replace the default close transition.
		overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
	}

	public void btnClick(View view) {
		switch (view.getId()) {
			case R.id.rl_friend://分享给朋友
				// Without a logged-in user, only a toast is shown and the sheet stays open.
				if (LhbApp.userInfo == null) {
					Toast.makeText(mContext, " 请先登录  ", Toast.LENGTH_LONG).show();
					return;
				}
				String desc = "";
				String url = GlobalVar.url + "/lhbms/static/appshare/index.html";//分享网页的连接
				String title = "欢迎使用绿化宝APP";
				// Builds the share content from the title, an empty description, the URL under
				// GlobalVar.url and a mipmap resource id.
				mShareContentWebpag = (WechatShareManager.ShareContentWebpage) WechatShareManager.getInstance(mContext).getShareContentWebpag(title, desc, url, R.mipmap.common_back);
				WechatShareManager.getInstance(mContext).shareByWebchat(mShareContentWebpag, 0);
				// Finishes directly, without back(), so no result is set and no custom exit
				// animation runs.
				finish();
				break;
			case R.id.rl_friends://分享到朋友圈
				if (LhbApp.userInfo == null) {
					Toast.makeText(mContext, " 请先登录  ", Toast.LENGTH_LONG).show();
					return;
				}

				String desc2 = "";
				String url2 = GlobalVar.url + "/lhbms/static/appshare/index.html";//分享网页的连接
				String title2 = "欢迎使用绿化宝APP";
				mShareContentWebpag = (WechatShareManager.ShareContentWebpage) WechatShareManager.getInstance(mContext).getShareContentWebpag(title2, desc2, url2, R.mipmap.common_back);
				// Same content as the friend case; only the scene argument differs, 1 instead of
				// 0.
				WechatShareManager.getInstance(mContext).shareByWebchat(mShareContentWebpag, 1);
				finish();
				break;
			default:
				break;
		}
	}
}

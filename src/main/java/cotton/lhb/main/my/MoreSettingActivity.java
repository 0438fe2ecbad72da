/*
 * Settings screen showing the bound phone number and cache size, with entries for about, password
 * change, agent pages, logout, account cancellation and phone binding. onCreate makes the status
 * bar transparent, binds the views and requests the user's own agent record; initView fills the
 * views only when that request succeeds and again after a confirmed cache clear. Logout and cache
 * clearing each pass through a confirm dialog kept in the dialog field, and phone binding reports
 * back through onActivityResult with request code 0 so the phone text can be refreshed.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.bean.AgentSelf;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.DataCleanManager;

/*
*--------系统设置----------
*/
public class MoreSettingActivity extends AppCompatActivity {
	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.ll_aboutus)
	LinearLayout ll_aboutus;
	@BindView(R.id.ll_edit_pwd)
	LinearLayout ll_edit_pwd;
	@BindView(R.id.view_edit_pwd)
	View view_edit_pwd;
	@BindView(R.id.tv_cache)
	TextView tv_cache;
	@BindView(R.id.tv_phone)
	TextView tv_phone;
	@BindView(R.id.rl_cache)
	RelativeLayout rl_cache;
	@BindView(R.id.rl_phone)
	RelativeLayout rl_phone;
	@BindView(R.id.ll_myagent)
	LinearLayout ll_myagent;
	@BindView(R.id.ll_agent)
	LinearLayout ll_agent;
	@BindView(R.id.btn_logout)
	Button btn_logout;
	@BindView(R.id.ll_logout)
	LinearLayout ll_logout;

	private Context mContext;
	/**
	 * Holds the current confirm dialog so its button listeners can dismiss it; logoutSys and
	 * clearCache each replace it with a new one.
	 */
	private DialogConfirm dialog;
	private String TAG="MoreSettingActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On Lollipop and later the layout extends under a transparent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		setContentView(R.layout.activity_more_setting);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();//隐藏系统默认ActionBar
		}
		mContext = this;
		ButterKnife.bind(this);
		// The views are only filled in once this request succeeds; on error only a toast is shown.
		getAgentSelfInfo();
	}
	//初始化界面
	private void initView(){
		// Users logged in through WeChat get neither the password row nor its divider.
		if(GlobalVar.isWeiXinLogin){//微信登录的不显示修改密码
			ll_edit_pwd.setVisibility(View.GONE);
			view_edit_pwd.setVisibility(View.GONE);
		}

		// The agent row starts hidden and shows only for status "1" or "2"; a missing record,
		// empty status or any other value such as "3" keeps it hidden.
		ll_agent.setVisibility(View.GONE);
		//代理状态为1或2时显示
		if(LhbApp.agentSelf !=null&& !TextUtils.isEmpty(LhbApp.agentSelf.getAgentstatus())&&(LhbApp.agentSelf.getAgentstatus().equals("1")||LhbApp.agentSelf.getAgentstatus().equals("2"))){
			ll_agent.setVisibility(View.VISIBLE);
		}

		if(!TextUtils.isEmpty(LhbApp.userInfo.getMobile()))//已经绑定手机号，不为空
			tv_phone.setText(LhbApp.userInfo.getMobile());//显示绑定的手机号
		else
			tv_phone.setText("");

		// If reading the cache size throws, the stack trace is printed and the text keeps its
		// previous value.
		try {
			tv_cache.setText(DataCleanManager.getTotalCacheSize(mContext));//手机内部总的缓存大小
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void btnClick(View v) {//点击响应
		switch (v.getId()){
			case R.id.iv_back://返回
				finish();
				break;
			case R.id.ll_aboutus://关于我们
				startActivity(new Intent(mContext, AboutUsActivity.class));
				break;
			case R.id.ll_edit_pwd://修改密码
				startActivity(new Intent(mContext, PhonePasswordUpdateActivity.class));
				break;
			case R.id.ll_agent://转为默认代理商
				startActivity(new Intent(mContext, IMAgentActivity.class));
				break;
			case R.id.ll_myagent://我的代理商
				startActivity(new Intent(mContext, MyAgentActivity.class));
				break;
			case R.id.btn_logout://退出登录
				logoutSys();
				break;
			case R.id.ll_logout://注销账号
				startActivity(new Intent(mContext, CancelAccountActivity.class));
				break;
			case R.id.rl_phone://绑定手机号
				// Request code 0 is the one onActivityResult checks when updating the phone text.
				startActivityForResult(new Intent(mContext, BindPhone2Activity.class), 0);//请求码0
				break;
			case R.id.rl_cache://清除缓存
				// The saved phone is blanked before the confirm dialog opens, so it is cleared
				// whether or not the user confirms.
				SharedPreferences settings = mContext.getSharedPreferences("setting", MODE_PRIVATE);//重新获取系统配置
				settings.edit().putString("phone","").commit();//登录的手机号置为空
				clearCache();
				break;
		}
	}
	//弹出对话框提示：确认退出登录
	private void logoutSys() {//退出登录
		dialog = new DialogConfirm(mContext, new String[] { "提示","是否确认退出绿化宝登录？","取消","确定"},
				new View.OnClickListener() {//点击取消监听事件
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				},
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						logout();
					}
				},true);
		dialog.show();
	}
	//清除手机个人信息登录信息（注销当前用户）
	private void logout(){
		// The in-memory user info is nulled first, so the serialized form of that null value is
		// what gets written over the saved entry.
		GlobalVar.isWeiXinLogin=false;//微信用户退出登录
		LhbApp.userInfo = null;

		String jsonUserInfo=LhbApp.gson.toJson(LhbApp.userInfo);
		SharedPreferences settings = mContext.getSharedPreferences("userInfo", MODE_PRIVATE);
		settings.edit().putString("userInfo", jsonUserInfo).commit();

		finish();
	}

	//清除缓存弹出对话框提醒
	private void clearCache() {//缓存包括应用缓存，图片缓存等
		dialog = new DialogConfirm(mContext, new String[] { "提示","是否确认清除缓存？","取消","确定"},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				},
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// initView runs after clearing so the cache size shown is read again.
						DataCleanManager.clearAllCache(mContext);//清除全部缓存
						initView();
					}
				},true);
		dialog.show();
	}

	//绑定手机解绑手机调的方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with request code 0 updates the phone text; any other result changes
		// nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0://绑定手机页面传回来的
					if(!TextUtils.isEmpty(LhbApp.userInfo.getMobile()))//已经绑定手机号，不为空
						tv_phone.setText(LhbApp.userInfo.getMobile());
					else
						tv_phone.setText("");
					break;
			}
		}
	}

	/*
	*获取代理商本人信息
	*/
	private void getAgentSelfInfo(){
		Api.getDefaultService().getAgentSelf("a/app/imagent;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId())
				.map(new RxFunction<AgentSelf>())
				.compose(RxSchedulers.io_main())
				.subscribeWith(new RxObserver<AgentSelf>(mContext, TAG, 1, false) {
					@Override
					public void onSuccess(int key, AgentSelf response) {
						// A null response keeps the previous agent record, but initView still
						// runs.
						if(response!=null){
							LhbApp.agentSelf=response;
						}
						initView();

					}

					@Override
					public void onError(int key, Throwable e) {
						Toast.makeText(mContext, "  获取代理商本人信息异常！原因：  " + String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
					}
				});
	}

}

/*
 * Shows the signed-in user's bound agent, or a prompt to bind one. On create, a non-empty agent id
 * in LhbApp.userInfo triggers loadMyAgent; an empty one shows the bind panel. loadMyAgent fetches
 * the agent on an IO thread and hands the result to showMyAgent on the main thread. showMyAgent
 * fills the agent panel and stores nothing itself; mMyAgent is set only in the success callback.
 * Returning from BindAgentActivity with an agent id reloads the agent, and tapping the phone text
 * asks for confirmation and then dials the agent's number.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.bean.MyAgent;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;

public class MyAgentActivity extends Activity{

	/**
	 * Passed to RxObserver as its tag.
	 */
	String TAG = "MyAgentActivity";
	private Context mContext;

	@BindView(R.id.iv_back)
	ImageView iv_back;

	@BindView(R.id.tv_title)
	TextView tv_title;

	@BindView(R.id.btn_bind)
	Button btn_bind;

	@BindView(R.id.iv_userlogo)
	ImageView iv_userlogo;

	@BindView(R.id.tv_agentname)
	TextView tv_agentname;

	@BindView(R.id.tv_agentno)
	TextView tv_agentno;

	@BindView(R.id.tv_phone)
	TextView tv_phone;

	@BindView(R.id.tv_address)
	TextView tv_address;

	@BindView(R.id.rl_bind)
	RelativeLayout rl_bind;

	@BindView(R.id.ll_agent)
	LinearLayout ll_agent;

	/**
	 * Set only when loadMyAgent succeeds with a non-null agent, and read by the phone click. It
	 * stays null until then.
	 */
	private MyAgent mMyAgent;

	/**
	 * Kept in a field so that the anonymous listeners can dismiss the same dialog they belong to.
	 */
	private DialogConfirm dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_my_agent);
		mContext = this;
		// Must come after setContentView, because the views are looked up in the window's decor
		// view.
		ButterKnife.bind(this);

		initView();
	}

	private void initView(){
		//显示是否绑定了代理
		if (!TextUtils.isEmpty(LhbApp.userInfo.getAgentid())){
			// Both panels stay hidden while the request is out, so neither the bind prompt nor an
			// empty agent panel flashes before the response.
			rl_bind.setVisibility(View.GONE);
			ll_agent.setVisibility(View.GONE);
			loadMyAgent();
		}else {
			rl_bind.setVisibility(View.VISIBLE);
			ll_agent.setVisibility(View.GONE);
		}
	}

	public void btnClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_bind://去绑定
				// Request code 0 is the only code that onActivityResult acts on.
				startActivityForResult(new Intent(this, BindAgentActivity.class), 0);
				break;
			case R.id.tv_phone://拨打电话
				if (TextUtils.isEmpty(mMyAgent.getAgentmobile())){
					Toast.makeText(mContext,"电话号码为空！",Toast.LENGTH_LONG).show();
				}else {
					// The first listener only dismisses the dialog. The second dismisses it and
					// then dials the agent's number through Common.callPhone.
					dialog = new DialogConfirm(mContext,
							new String[]{"拔打电话",mMyAgent.getAgentmobile(), "取消","确定"},
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {//给代理拨打打电话
							dialog.dismiss();//关闭窗口
							Common.callPhone(mMyAgent.getAgentmobile(),MyAgentActivity.this);
						}
					},true);
					dialog.show();
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Only a successful result with request code 0 is handled, and data is read only in that
		// case.
		if (resultCode == RESULT_OK){
			if (requestCode == 0){
				// A non-empty agentId extra is taken as a successful bind. The agent details are
				// then fetched from the server rather than read from the extra.
				if (!TextUtils.isEmpty(data.getStringExtra("agentId"))){//成功绑定了
					loadMyAgent();//重新加载
				}
			}
		}
	}

	private void showMyAgent(MyAgent myAgent){
		// A null agent switches back to the bind prompt.
		if (myAgent != null){
			rl_bind.setVisibility(View.GONE);
			ll_agent.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(myAgent.getUserlogo())) {
				iv_userlogo.setImageResource(R.mipmap.me_nav_login_n);
			}
			else {
				String sUrl = myAgent.getUserlogo();
				// A logo without "http" anywhere in it is treated as a server-relative path and
				// prefixed with GlobalVar.url. For example, "/img/a.png" becomes GlobalVar.url +
				// "/img/a.png".
				if(sUrl.indexOf("http") == -1)
					sUrl = GlobalVar.url + sUrl;
				Common.showImage(mContext, sUrl,GlobalVar.optionsUserLogo, iv_userlogo);
			}
			tv_agentname.setText(myAgent.getAgentname());
			tv_agentno.setText("工号："+myAgent.getAgentno());
			tv_phone.setText("手机："+myAgent.getAgentmobile());
			tv_address.setText("代理区域："+myAgent.getAgentadress());
		}else {
			rl_bind.setVisibility(View.VISIBLE);
			ll_agent.setVisibility(View.GONE);
		}
	}

	private void loadMyAgent(){

    	// The session id goes into the path as ";JSESSIONID=…" after "a/app/findmyagent", so the
    	// request is tied to the current login session.
    	String sJSESSIONID = "JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
    	String  sUserId = LhbApp.userInfo.getId();

		Api.getDefaultService().findMyAgent("a/app/findmyagent;"+sJSESSIONID,sUserId)
				.map(new RxFunction<MyAgent>())
				.compose(RxSchedulers.io_main())
				.subscribeWith(new RxObserver<MyAgent>(mContext,TAG,1,false) {
					@Override
					public void onSuccess(int key, MyAgent myAgent) {
						// A null result leaves the screen as it was, so after initView both panels
						// stay hidden.
						if (myAgent != null){
							mMyAgent = myAgent;
							showMyAgent(mMyAgent);
						}
					}

					@Override
					public void onError(int key, Throwable e) {
						// String.valueOf turns a null exception message into the text "null"
						// before it is parsed.
						Toast.makeText(mContext,"  取数据失败！原因：  "+ Common.parseMessage(String.valueOf(e.getMessage())),Toast.LENGTH_LONG).show();
					}
				});
	}
}

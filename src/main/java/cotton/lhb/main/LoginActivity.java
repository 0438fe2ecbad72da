/*
 * Offers the login choices: a protocol page, phone login in PhoneLoginActivity, and an OAuth
 * request through LhbApp.mWxApi that is gated by the agreement checkbox. The OAuth outcome is
 * handled by MyReceiver through two broadcast actions. On success it sends the stored coordinates
 * to the server, then either asks for a phone number in BindPhoneActivity or finishes. Completed
 * paths return RESULT_OK with a success extra to whoever started this activity.
 */
package cotton.lhb.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanRetRegion;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;

public class LoginActivity extends Activity {

    private String TAG = "LoginActivity";
    private Context mContext;
    private MyReceiver myReceiver;
    @BindView(R.id.cb_agree) CheckBox cb_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wxlogin.success.action");
        filter.addAction("wxlogin.failed.action");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // cannot reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    /**
     * Switches on the clicked view's id; request code 1 marks phone login, and 0 is used later for
     * phone binding.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            // 协议
            case R.id.tv_protocal:
                Intent i = new Intent(mContext, ProtocalActivity.class);
                i.putExtra("fileName", "用户注册协议");
                startActivity(i);
                break;
            // 手机登录
            case R.id.tv_phone:
                startActivityForResult(new Intent(mContext, PhoneLoginActivity.class), 1);
                break;
            // 微信登录
            case R.id.iv_login_btn_weixin:
                //判断是否同意注册协议
                if (!cb_agree.isChecked()) {
                    Toast.makeText(mContext, "  请先同意注册协议！  ", Toast.LENGTH_LONG).show();
                    break;
                }

                // The scope and state are fixed values, and nothing in this method waits for the
                // reply; MyReceiver handles the success and failure actions.
                if(LhbApp.mWxApi.isWXAppInstalled()) {
                    // send oauth request
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "cotton.lhb";
                    LhbApp.mWxApi.sendReq(req);
                }
                else {
                    Toast.makeText(this, "用户没有安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0 comes from BindPhoneActivity and code 1 from PhoneLoginActivity.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                Intent intent = new Intent();
                intent.putExtra("success", true);
                setResult(RESULT_OK, intent);
                LoginActivity.this.finish();
            } else if (requestCode == 1) {
                // Phone login must both return OK and set success to true; otherwise this screen
                // stays open.
                boolean success = data.getBooleanExtra("success", false);
                if (success) {
                    Intent intent = new Intent();
                    intent.putExtra("success", true);
                    setResult(RESULT_OK, intent);
                    LoginActivity.this.finish();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Backing out of phone binding still counts as a completed login, so the caller gets
            // the same success result as when binding succeeds.
            if (requestCode == 0) {
                Intent intent = new Intent();
                intent.putExtra("success", true);
                setResult(RESULT_OK, intent);
                LoginActivity.this.finish();
            }
        }
    }

    private void reverseGeocoding(String lon, String lat, String id){
        // Reads the session id from LhbApp.userInfo, so that must be set by the time the success
        // broadcast arrives.
        Api.getDefaultService().reverseGeocoding("a/app/reversegeocoding" + ";JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), lon, lat, id)
                .map(new RxFunction())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanRetRegion>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanRetRegion data) {
                        // A user without a mobile number is sent to bind one first, and the
                        // outcome is handled under request code 0.
                        if (TextUtils.isEmpty(LhbApp.userInfo.getMobile())) {
                            // 跳转到绑定手机界面
                            Intent intent = new Intent(mContext, BindPhoneActivity.class);
                            startActivityForResult(intent, 0);
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("success", true);
                            setResult(RESULT_OK, intent);
                            LoginActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // On failure the screen stays open with only a toast.
                        Toast.makeText(mContext, "  获取经纬度编码失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Non-static inner class so it can call the activity's reverseGeocoding and finish.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("wxlogin.success.action")) {
                reverseGeocoding(String.valueOf(GlobalVar.longitude), String.valueOf(GlobalVar.latitude), LhbApp.userInfo.getId());
            }
            else if(intent.getAction().equals("wxlogin.failed.action")) {
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
            }
        }
    }
}

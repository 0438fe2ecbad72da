/*
 * Lets a user log in by phone number with either an SMS verification code or a password, with
 * tv_type's tag (0 for code, 1 for password) deciding which checks and request btnClick runs. A
 * successful login stores the returned BeanLogin in LhbApp.userInfo and in the "userInfo"
 * preferences, then chains reverseGeocoding and then isNewLogin. That last step either finishes
 * with RESULT_OK and a "success" extra, or opens PhonePasswordSetActivity, whose return also
 * finishes this screen the same way. Requesting a code starts a countdown in secMax, and btnClick
 * ignores the code button until it reaches zero.
 */
package cotton.lhb.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.bean.BeanRetEmptyBody;
import cotton.lhb.bean.BeanRetRegion;
import cotton.lhb.main.my.PhonePasswordSetActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.ToolFunc;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneLoginActivity extends Activity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_code)
    Button btn_code;
    @BindView(R.id.tv_type)
    TextView tv_type;

    private Context mContext;
    String TAG = "PhoneLoginActivity";
    /**
     * Seconds left before another code may be requested; zero or below means the code button is
     * active. startTimer sets it to 60, and each timer tick lowers it by one on the main thread.
     */
    private int secMax = 0;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        mContext = this;

        ButterKnife.bind(this);

        // The phone saved by an earlier password login (default "") picks the starting mode: empty
        // opens code mode (tag 0), anything else opens password mode (tag 1). The saved number is
        // not put into et_phone.
        String account =mContext.getSharedPreferences("setting",Context.MODE_PRIVATE).getString("phone", "");
        if (TextUtils.isEmpty(account)) {
            // Code mode shows the typed text in plain form, clears the field and shows the code
            // button, the same setup as the toggle branch below.
            tv_type.setTag(0);

            et_code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_code.setText("");
            btn_code.setVisibility(View.VISIBLE);
            et_code.setHint("请输入验证码");
            tv_type.setText("用户密码登录");
        } else {
            tv_type.setTag(1);
            et_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_code.setText("");
            btn_code.setVisibility(View.GONE);
            et_code.setHint("请输入6-8位密码");
            tv_type.setText("验证码登录");
        }

    }

    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // getTag returns the Integer boxed by setTag, so equals(0) matches only the
                // Integer 0 of code mode.
                if (tv_type.getTag().equals(0)) {
                    // Code mode checks only that a code was typed before sending phone and code.
                    if (TextUtils.isEmpty(et_code.getText().toString())) {
                        Toast.makeText(mContext, "  请获取验证码！  ", Toast.LENGTH_LONG).show();
                        return;
                    }

                    loginByVerifyCode(et_phone.getText().toString(), et_code.getText().toString());
                } else {
                    // Password mode checks in order that a phone is present, that it passes
                    // ToolFunc.isMobileNO, and that a password is present; the first failure shows
                    // a toast and returns without a request.
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        Toast.makeText(mContext, "  请输入手机号！  ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!ToolFunc.isMobileNO(et_phone.getText().toString())) {
                        Toast.makeText(mContext, "  请输入正确的手机号！  ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(et_code.getText().toString())) {
                        Toast.makeText(mContext, "  请输入密码！  ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    loginByPassword(et_phone.getText().toString(), et_code.getText().toString());
                }
                break;
            case R.id.tv_type:
                // Each tap flips the mode and clears et_code, so text typed in one mode is never
                // sent in the other; password mode masks the input and hides the code button.
                if (tv_type.getTag().equals(0)) {
                    tv_type.setTag(1);

                    et_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_code.setText("");
                    btn_code.setVisibility(View.GONE);
                    et_code.setHint("请输入6-8位密码");
                    tv_type.setText("验证码登录");

                } else {
                    tv_type.setTag(0);
                    et_code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_code.setText("");
                    btn_code.setVisibility(View.VISIBLE);
                    et_code.setHint("请输入验证码");
                    tv_type.setText("用户密码登录");
                }
                break;
            case R.id.btn_code:
                // While a countdown runs (secMax > 0), taps are ignored, and the phone is checked
                // only when a new code is actually requested.
                if (secMax <= 0) {
                    if (!ToolFunc.isMobileNO(et_phone.getText().toString())) {
                        Toast.makeText(mContext, "  请输入正确的手机号！  ", Toast.LENGTH_LONG).show();
                        return;
                    }

                    getLoginVerifyCode(et_phone.getText().toString());
                }
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked: however the password-set screen returns,
        // this screen reports success to its caller and closes.
        super.onActivityResult(requestCode, resultCode, data);
        Intent dataIntent = new Intent();
        dataIntent.putExtra("success", true);
        setResult(RESULT_OK, dataIntent);
        finish();

    }

    /**
     * 密码登录
     */
    public void loginByPassword(String account, String pwd) {
        // The request runs on an io thread and its callbacks run on the main thread, so onSuccess
        // and onError may update views and show toasts.
        Api.getDefaultService().loginByPassword("a/app/loginbymobileandpwd", account, pwd)
            .map(new RxFunction<BeanLogin>())
            //在io线程进行网络请求，在主线程执行回调
            .compose(RxSchedulers.<BeanLogin>io_main())
            .subscribeWith(new RxObserver<BeanLogin>(this, TAG, 1, false) {

                @Override
                public void onSuccess(int key, BeanLogin bean) {
                    // Empty collect, attention and contact counts are replaced with "0" before the
                    // object is turned into JSON with Gson and saved under "userInfo".
                    LhbApp.userInfo = bean;
                    if (TextUtils.isEmpty(LhbApp.userInfo.getMycollect())) {
                        LhbApp.userInfo.setMycollect("0");
                    }
                    if (TextUtils.isEmpty(LhbApp.userInfo.getMyattention())) {
                        LhbApp.userInfo.setMyattention("0");
                    }
                    if (TextUtils.isEmpty(LhbApp.userInfo.getMycontact())) {
                        LhbApp.userInfo.setMycontact("0");
                    }
                    String info = LhbApp.gson.toJson(LhbApp.userInfo);
                    // commit writes synchronously, so the login is stored before the location
                    // request below is sent.
                    mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userInfo", info).commit();
                    Toast.makeText(mContext, "  登录成功！ ", Toast.LENGTH_LONG).show();
                    SharedPreferences shared = mContext.getSharedPreferences(
                            "setting", Context.MODE_PRIVATE);
                    // The phone saved here starts the next log-in screen in password mode.
                    shared.edit().putString("phone", account).commit();

                    // GlobalVar's coordinates are turned into strings with String.valueOf and sent
                    // with the new user id; the chain goes on to isNewLogin only if this call
                    // returns a body.
                    reverseGeocoding(String.valueOf(GlobalVar.longitude), String.valueOf(GlobalVar.latitude), LhbApp.userInfo.getId());
                }

                @Override
                public void onError(int key, Throwable e) {
                    Toast.makeText(mContext, "  登录失败，请重新登录！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();

                }
            });
    }

    /**
     * 验证码登录
     */
    public void loginByVerifyCode(String account, String code) {
        // Same steps as loginByPassword, except the phone is not written to "setting", so this
        // login does not change the mode the next log-in screen opens in.
        Api.getDefaultService().loginByVerifyCode("a/app/loginbymobileandverifycode", account, code)
            .map(new RxFunction<BeanLogin>())
            //在io线程进行网络请求，在主线程执行回调
            .compose(RxSchedulers.<BeanLogin>io_main())
            .subscribeWith(new RxObserver<BeanLogin>(this, TAG, 1, false) {

                @Override
                public void onSuccess(int key, BeanLogin bean) {
                    LhbApp.userInfo = bean;
                    if (TextUtils.isEmpty(LhbApp.userInfo.getMycollect())) {
                        LhbApp.userInfo.setMycollect("0");
                    }
                    if (TextUtils.isEmpty(LhbApp.userInfo.getMyattention())) {
                        LhbApp.userInfo.setMyattention("0");
                    }
                    if (TextUtils.isEmpty(LhbApp.userInfo.getMycontact())) {
                        LhbApp.userInfo.setMycontact("0");
                    }
                    String info = LhbApp.gson.toJson(LhbApp.userInfo);
                    mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userInfo", info).commit();
                    Toast.makeText(mContext, "  登录成功！ ", Toast.LENGTH_LONG).show();
                    reverseGeocoding(String.valueOf(GlobalVar.longitude), String.valueOf(GlobalVar.latitude), LhbApp.userInfo.getId());



                }

                @Override
                public void onError(int key, Throwable e) {
                    Toast.makeText(mContext, "  登录失败，请重新登录！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();


                }
            });
    }

    private void getLoginVerifyCode(String phone) {
        Api.getDefaultService().getLoginVerifyCode("a/app/getloginverifycode", phone)
            .map(new RxFunction<BeanRetEmptyBody>())
            .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
            .subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext, TAG, 1, false) {

                @Override
                public void onSuccess(int key, BeanRetEmptyBody bean) {

                    // A null body starts no countdown, and the code button stays usable.
                    if (bean != null) {
                        startTimer();


                    }
                }

                @Override
                public void onError(int key, Throwable e) {
                    Toast.makeText(mContext, "  获取验证码失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                }
            });
    }

    /**
     * 判断是否是新注册用户
     */
    private void isNewLogin() {

        // The session id is appended to the path as a ";JSESSIONID=" segment. A failure shows a
        // message and leaves the screen open.
        Api.getDefaultService().isNewUser("a/app/ifnewuser;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId())
            .map(new RxFunction<BeanRetEmptyBody>())
            //在io线程进行网络请求，在主线程执行回调
            .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
            .subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext, TAG, 1, false) {

                @Override
                public void onSuccess(int key, BeanRetEmptyBody bean) {
                    // A new user ("1") sets a password first, and its result ends this screen as
                    // a success (onActivityResult).
                    if ("1".equals(bean.getMessage())) {
                        startActivityForResult(new Intent(mContext, PhonePasswordSetActivity.class).putExtra("phone", et_phone.getText().toString()), 0);
                    } else {
                        Intent dataIntent = new Intent();
                        dataIntent.putExtra("success", true);
                        setResult(RESULT_OK, dataIntent);
                        finish();
                    }
                }

                @Override
                public void onError(int key, Throwable e) {
                    Toast.makeText(mContext, "  判断是否新用户失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();

                }
            });
    }

    private void startTimer() {
        // Each request creates its own Timer; the Handler below cancels it once secMax reaches
        // zero.
        final Timer timer = new Timer();
        secMax = 60;

        // A Handler built without a Looper binds to the current thread's looper; startTimer is
        // called from onSuccess on the main thread, so handleMessage may change btn_code.
        @SuppressLint("HandlerLeak") final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Example: secMax starts at 60; the tick at 1 s shows 59, the tick at 60 s
                    // shows 0, and the tick at 61 s restores the label and cancels the timer. Taps
                    // are accepted again from about 60 s, once secMax is 0.
                    if (secMax <= 0) {
                        btn_code.setText("获取验证码");
                        timer.cancel();
                    }else {
                        --secMax;

                        btn_code.setText("倒计时(" + String.valueOf(secMax) + ")秒");
                    }
                }
                super.handleMessage(msg);
            }
        };

        // The TimerTask runs on the Timer's own thread, so it only sends a message and never
        // touches views.
        TimerTask task = new TimerTask() {
            public void run() {

                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        // The first tick comes after one second and then every second until the Handler cancels
        // the timer.
        timer.schedule(task, 1000, 1000);

    }

    /**
     * Next to last login step: the new-user check follows. On error the screen stays open, but the
     * user is already logged in and saved.
     */
    private void reverseGeocoding(String longitude,String latitude,String id) {
        Api.getDefaultService().reverseGeocoding("a/app/reversegeocoding;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), longitude,latitude,id).map(new RxFunction<BeanRetRegion>())
            .compose(RxSchedulers.<BeanRetRegion>io_main())
            .subscribeWith(new RxObserver<BeanRetRegion>(mContext, TAG, 1, false) {

                @Override
                public void onSuccess(int key, BeanRetRegion body) {

                    // A null body ends the chain here, with no message, leaving the screen open.
                    if (body != null) {
                        isNewLogin();
                    }

                }

                @Override
                public void onError(int key, Throwable e) {
                    Toast.makeText(mContext, "  获取经纬度编码失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                }
            });
    }


}
